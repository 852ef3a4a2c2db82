/*
 * Loads the user's courses from the server and shows them as up to three collapsible sections (in
 * progress, not started, ended) that share one RecyclerView, so only one section's rows are
 * visible at a time. getMyCouseData fetches and parses the response, sorts the courses into
 * mlistStart, mlistNoStart and mlistEnds, and sets a has-flag for each. showBtn then picks one of
 * seven layouts from those flags, or the empty view when all three are false. Each layout routine
 * copies the chosen category into mlistShow and calls oneBtnClick, twoBtnClick or threeBtnClick,
 * which rewrite the RelativeLayout rules of the headers and the list at runtime and open or close
 * the list. Header taps set the selector fields before calling the same routines, and
 * pull-to-refresh or a REFRESH_LIST broadcast reloads everything.
 */
package cn.wx.rtcs.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.wx.net.WXClient;
import cn.wx.net.bean.ListCsResp;
import cn.wx.net.bean.MyListCSResp;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.BaseFragment;
import cn.wx.rtcs.ui.classs.ClassDetailActivity;
import cn.wx.rtcs.ui.classs.ClassListsActivity;
import cn.wx.rtcs.ui.main.adapter.CsListAdapter;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.configer.Configer;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The network result is observed on the main thread, the same thread as clicks and broadcast
 * delivery, so the list and flag fields below are read and written without locking.
 */
public class CsListFragment extends BaseFragment {
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;//列表
    @BindView(R.id.tv_empty)
    FrameLayout tvEmpty;
    @BindView(R.id.tv_1)
    TextView btnTv1;
    @BindView(R.id.tv_2)
    TextView btnTv2;
    @BindView(R.id.tv_3)
    TextView btnTv3;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;//刷新
    private Context context;
    private Activity aty;
    private CsListAdapter adapter;
    /**
     * Every section switch clears and refills this same list object and then notifies the adapter
     * that was built over it in init().
     */
    private List<ListCsResp> mlistShow = new ArrayList<>();//最终展示的list
    private List<ListCsResp> mlistStart = new ArrayList<>();//进行中的
    private List<ListCsResp> mlistNoStart = new ArrayList<>();//未开始的
    private List<ListCsResp> mlistEnds = new ArrayList<>();//已结束的
    /**
     * Set to 128 in init(). The doBtn routines convert this many dp, plus 30 for each extra
     * visible header, and subtract it from screenHeight to get leftHeight.
     */
    private int idp = 0;
    private boolean hasEnd = false;
    private boolean hasStart = false;
    private boolean hasNoStart = false;
    /**
     * Open category: 1 in progress, 2 not started, 3 ended, -1 none. oneBtnClick reads it to
     * choose between opening and closing, and showBtn resets it to -1 so the first call after a
     * load opens the list.
     */
    private int iBtnSelect = 1;//需要展示的 同一时刻只能看见一个
    private boolean mbDdlClick = false;
    private int iWidth, iHeight;
    /**
     * Selectors for the two-header layouts. doBtn2_12 shows in-progress when is212 is true and
     * not-started when false; doBtn2_13 shows in-progress or ended; doBtn2_23 shows not-started or
     * ended. Each call flips its flag, so the header handlers set it just before calling, and a
     * successful load resets all three to true.
     */
    private boolean is212 = true, is213 = true, is223 = true;
    /**
     * Category the next doBtn3_3 call loads: 0 in progress, 1 not started, 2 ended. doBtn3_3
     * advances it 0→1→2→0 after use, the header handlers overwrite it first, and a successful load
     * resets it to 0.
     */
    private int ibtn3ck = 0;
    private int screenWidth;
    private int screenHeight;
    private int leftHeight;
    /**
     * Header height in pixels for 30 dp. Every header's LayoutParams is rebuilt with this height.
     */
    private int iBtnH;
    /**
     * Used only as a reference for ConstantState comparison. The arrows actually on the headers
     * are fresh instances from setDrawable.
     */
    private Drawable drawableUP;
    private Drawable drawableDown;
    /**
     * Minimum gap in milliseconds between two taps handled by onClicked.
     */
    private static final int DB_CLICK_TIME = 1000;
    /**
     * Holds the in-flight course request. clear() rather than dispose() is used on teardown, so
     * the same container accepts new requests when the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding has to come before init(), which dereferences every bound view.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        aty = (MainActivity) getActivity();
        // onDestroyView sets all four lists to null together, so when this fragment instance gets
        // a new view they are rebuilt here. Checking mlistShow alone is enough because of that.
        if (mlistShow == null) {
            mlistShow = new ArrayList<>();
            mlistStart = new ArrayList<>();
            mlistNoStart = new ArrayList<>();
            mlistEnds = new ArrayList<>();
        }
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with registerBoradcastReceiver() in init(), which runs on every onCreateView,
        // so each view lifetime registers once and unregisters once through the same context.
        context.unregisterReceiver(mBroadcastReceiver);
        // Cancels a pending getMyCourse call before the views are unbound, so its callbacks cannot
        // reach refreshLayout, tvEmpty or the adapter afterwards.
        disposables.clear();
        unbinder.unbind();
        // Nulling the lists is what triggers onCreateView to rebuild them for the next view.
        if (mlistStart != null) {
            mlistStart.clear();
            mlistStart = null;
        }
        if (mlistNoStart != null) {
            mlistNoStart.clear();
            mlistNoStart = null;
        }
        if (mlistEnds != null) {
            mlistEnds.clear();
            mlistEnds = null;
        }
        if (mlistShow != null) {
            mlistShow.clear();
            mlistShow = null;
        }
    }

    /**
     * Wires the view once per onCreateView: the refresh spinner, measured sizes, the adapter over
     * mlistShow, and the item and header clicks. It then issues the first silent load and
     * registers the refresh receiver. screenHeight, idp and iBtnH are set before the request, so
     * showBtn can use them when the response arrives.
     */
    private void init() {
        // 设置进度条的颜色变化
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing 0 also shows the loading dialog on top of the spinner. Both are closed
                // by either callback of getMyCouseData.
                refreshLayout.setRefreshing(true);
                getMyCouseData(0);
            }
        });
        UIUtil.initScreenWidthAndHeight(context);
        iWidth = UIUtil.getScreenWidth(context);
        iHeight = UIUtil.getScreenHeight(context);
        iBtnH = ScreenUtils.dip2px(context, 30.0F);
        // Kept hidden until a load finds no courses.
        tvEmpty.setVisibility(View.GONE);
        drawableUP = getResources().getDrawable(R.drawable.listup);
        drawableDown = getResources().getDrawable(R.drawable.listdown);
        // Base height from which leftHeight is computed in every doBtn routine.
        screenHeight = UIUtil.getScreenHeight(context);
        idp = 128;
        recyclerView.setLayoutManager(new LinearLayoutManager(aty));
        adapter = new CsListAdapter(R.layout.item_ftcs_list, mlistShow);
        recyclerView.setAdapter(adapter);
        // position indexes mlistShow, so it refers to whichever category is currently copied in,
        // not to the full data.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_csitem://整个item都是可点击的
                    // A ClassPeriod of 1 opens ClassDetailActivity with ShowPop false. Any other
                    // value opens ClassListsActivity with From 1. Both receive the item's
                    // DeliverId.
                    if (mlistShow.get(position).getClassPeriod() == 1) {//单节课
                        Intent intent = new Intent(context, ClassDetailActivity.class);
                        intent.putExtra("DeliverId", mlistShow.get(position).getDeliverId());
                        intent.putExtra("ShowPop", false);
                        startActivity(intent);
                    } else {//大课 跳转大课详情
                        Intent intent = new Intent(context, ClassListsActivity.class);
                        intent.putExtra("DeliverId", mlistShow.get(position).getDeliverId());
                        intent.putExtra("From", 1);
                        startActivity(intent);
                    }
                    break;
            }
        });
        // These direct listeners replace the ones ButterKnife attached for onClicked during
        // bind(). Header taps therefore reach the handlers straight away, without the
        // DB_CLICK_TIME debounce.
        btnTv1.setOnClickListener(view -> doBtnJXZ());
        btnTv2.setOnClickListener(view -> doBtnWKS());
        // Both branches go to doBtnYJS, which sets ibtn3ck itself before any doBtn3_3 call.
        btnTv3.setOnClickListener(view -> {
            if (ibtn3ck == 1) {
                doBtnYJS();
            } else {
                doBtnYJS();
            }
        });
        // Passing 1 loads without the loading dialog. The response is handled later on the main
        // thread, after the receiver below is registered.
        getMyCouseData(1);/*注册广播*/
        registerBoradcastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads silently on Configer.REFRESH_LIST. The getView() check skips broadcasts that
            // arrive while no view exists, because the reload touches bound views.
            if (getView() != null && intent.getAction().equals(Configer.REFRESH_LIST)) {
                getMyCouseData(1);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Configer.REFRESH_LIST);
        // Registered on the host context, not the fragment, so onDestroyView must unregister it
        // through that same context.
        context.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 发送获取课表列表请求
     *
     * @param what 布局加载形式
     */
    private void getMyCouseData(final int what) {
        // Without network only a toast is shown. No request is made, and the current lists and
        // layout stay as they are.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        } else {
            // 0 is the pull-to-refresh path and adds the loading dialog. Any other value, such as
            // the 1 passed from init and the receiver, loads silently.
            if (what == 0) {
                showLoadingDialog(context, getString(R.string.loading));
            }
        }
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch views and the shared lists directly. The Disposable is kept so onDestroyView
        // can cancel it.
        disposables.add(WXClient
                .getMyCourse()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The dialog and the spinner are stopped first, whatever the outcome.
                    closeLoadingDialog();
                    refreshLayout.setRefreshing(false);
                    LogUtils.e("jsj", "getMyCourse 接口返回：" + response);
                    // The body is parsed twice: first as ResultResp only to read code, then, on
                    // 200, as MyListCSResp for the course data.
                    ResultResp rs = JSON.parseObject(response, ResultResp.class);
                    if (rs.getCode() == 200) {
                        // A successful answer resets every has-flag, selector and arrow. After
                        // this, each selector points at its first category and every arrow points
                        // down, so the toggle inside the chosen layout routine opens the list.
                        hasEnd = false;
                        hasStart = false;
                        hasNoStart = false;
                        is212 = true;
                        is213 = true;
                        is223 = true;
                        ibtn3ck = 0;
                        setDrawable(false, btnTv1);
                        setDrawable(false, btnTv2);
                        setDrawable(false, btnTv3);
                        MyListCSResp bean = JSON.parseObject(response, MyListCSResp.class);
                        // Non-empty data replaces all four lists. In the else branch only
                        // mlistShow is cleared; because the flags were just reset to false,
                        // showBtn then shows the empty view.
                        if (EmptyUtil.isNotEmpty(bean.getData())) {
                            mlistShow.clear();
                            mlistStart.clear();
                            mlistNoStart.clear();
                            mlistEnds.clear();
                            tvEmpty.setVisibility(View.GONE);
                            MyListCSResp.DataEntity data = bean.getData();
                            // noEndList holds both pending and running courses. A courseStatus of
                            // 0 goes to not started and 1 to in progress; items with any other
                            // status are copied but added to neither list. A has-flag becomes true
                            // only when at least one item lands in its list.
                            if (data.getNoEndList() != null) {
                                for (MyListCSResp.DataEntity.NoEndListEntity temp : data.getNoEndList()) {
                                    // ListCsResp is the adapter's item type, so each field is
                                    // copied across from the response entity. The ended loop below
                                    // repeats the same copy for EndListEntity.
                                    ListCsResp item = new ListCsResp();
                                    item.setDeliverId(temp.getDeliverId());
                                    item.setCourseSectionId(temp.getCourseSectionId());
                                    item.setSchoolId(temp.getSchoolId());
                                    item.setCourseName(temp.getCourseName());
                                    item.setCourseLength(temp.getCourseLength());
                                    item.setLengthString(temp.getLengthString());
                                    item.setTeachStime(temp.getTeachStime());
                                    item.setTeachEtime(temp.getTeachEtime());
                                    item.setClassPeriod(temp.getClassPeriod());
                                    item.setAutoOnstageFlag(temp.getAutoOnstageFlag());
                                    item.setAutoSilentFlag(temp.getAutoSilentFlag());
                                    item.setPasswordFlag(temp.getPasswordFlag());
                                    item.setCoursePassword(temp.getCoursePassword());
                                    item.setScheduleRemindFlag(temp.getScheduleRemindFlag());
                                    item.setCourseType(temp.getCourseType());
                                    item.setCourseNumber(temp.getCourseNumber());
                                    item.setCourseSourceType(temp.getCourseSourceType());
                                    item.setClassroomId(temp.getClassroomId());
                                    item.setTeacherId(temp.getTeacherId());
                                    item.setLecturerName(temp.getLecturerName());
                                    item.setCreator(temp.getCreator());
                                    item.setCreatetime(temp.getCreatetime());
                                    item.setStatus(temp.getStatus());
                                    item.setCourseStatus(temp.getCourseStatus());
                                    item.setIsLecturer(temp.getIsLecturer());
                                    item.setIsCreator(temp.getIsCreator());
                                    item.setIsAreaAdmin(temp.getIsAreaAdmin());
                                    item.setSectionCount(temp.getSectionCount());
                                    item.setJumpUrl(temp.getJumpUrl());
                                    item.setStartGapTime(temp.getStartGapTime());
                                    item.setListenMemberListMap(temp.getListenMemberListMap());
                                    item.setCourseSectionListMap(temp.getCourseSectionListMap());
                                    if (temp.getCourseStatus() == 0) {
                                        hasNoStart = true;//未开始
                                        mlistNoStart.add(item);
                                    } else if (temp.getCourseStatus() == 1) {
                                        hasStart = true;//进行中
                                        mlistStart.add(item);
                                    }
                                }
                            }
                            if (data.getEndList() != null) {
                                // Every endList item goes to mlistEnds regardless of its
                                // courseStatus, so hasEnd depends only on whether the list is
                                // non-empty.
                                hasEnd = !data.getEndList().isEmpty();
                                for (MyListCSResp.DataEntity.EndListEntity temp : data.getEndList()) {
                                    ListCsResp item = new ListCsResp();
                                    item.setDeliverId(temp.getDeliverId());
                                    item.setCourseSectionId(temp.getCourseSectionId());
                                    item.setSchoolId(temp.getSchoolId());
                                    item.setCourseName(temp.getCourseName());
                                    item.setCourseLength(temp.getCourseLength());
                                    item.setLengthString(temp.getLengthString());
                                    item.setTeachStime(temp.getTeachStime());
                                    item.setTeachEtime(temp.getTeachEtime());
                                    item.setClassPeriod(temp.getClassPeriod());
                                    item.setAutoOnstageFlag(temp.getAutoOnstageFlag());
                                    item.setAutoSilentFlag(temp.getAutoSilentFlag());
                                    item.setPasswordFlag(temp.getPasswordFlag());
                                    item.setCoursePassword(temp.getCoursePassword());
                                    item.setScheduleRemindFlag(temp.getScheduleRemindFlag());
                                    item.setCourseType(temp.getCourseType());
                                    item.setCourseNumber(temp.getCourseNumber());
                                    item.setCourseSourceType(temp.getCourseSourceType());
                                    item.setClassroomId(temp.getClassroomId());
                                    item.setTeacherId(temp.getTeacherId());
                                    item.setLecturerName(temp.getLecturerName());
                                    item.setCreator(temp.getCreator());
                                    item.setCreatetime(temp.getCreatetime());
                                    item.setStatus(temp.getStatus());
                                    item.setCourseStatus(temp.getCourseStatus());
                                    item.setIsLecturer(temp.getIsLecturer());
                                    item.setIsCreator(temp.getIsCreator());
                                    item.setIsAreaAdmin(temp.getIsAreaAdmin());
                                    item.setSectionCount(temp.getSectionCount());
                                    item.setJumpUrl(temp.getJumpUrl());
                                    item.setStartGapTime(temp.getStartGapTime());
                                    item.setListenMemberListMap(temp.getListenMemberListMap());
                                    item.setCourseSectionListMap(temp.getCourseSectionListMap());
                                    mlistEnds.add(item);
                                }
                            }
                            // showBtn fills mlistShow and lays out the headers, so the adapter is
                            // notified after it.
                            showBtn();
                            adapter.notifyDataSetChanged();
                        } else {
                            mlistShow.clear();
                            showBtn();
                            adapter.notifyDataSetChanged();
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any code other than 200 leaves the lists and layout as they were and
                        // only shows the server's msg.
                        ToastUtils.showToast(context, rs.getMsg());
                    }
                }, e -> {
                    closeLoadingDialog();
                    refreshLayout.setRefreshing(false);
                    // The error is matched by its message text. A message containing "Unable to"
                    // shows nonet1, one containing "HTTP " shows servererror, and anything else is
                    // shown as is. String.valueOf turns a null message into the text "null", so
                    // these checks cannot throw.
                    if (String.valueOf(e.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(context, getString(R.string.nonet1));
                    } else if (String.valueOf(e.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, e.getMessage());
                    }
                }));
    }

    /**
     * 只显示一个按钮时的点击事件
     */
    private void oneBtnClick(final TextView mbtnClick, int idBtn, int ibtn) {
        // The single header is pinned to the top with a fresh MATCH_PARENT by iBtnH LayoutParams,
        // and the list is placed below it. Rules are added after setLayoutParams; this works
        // because getLayoutParams returns that same object, which is read on the next layout pass.
        try {
            RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mbtnClick.getLayoutParams();
            mlp.removeRule(RelativeLayout.BELOW);
            mbtnClick.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
            mlp = (RelativeLayout.LayoutParams) mbtnClick.getLayoutParams();
            mlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            mlp.removeRule(RelativeLayout.BELOW);
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // Jump back to the first row so the newly copied category starts at its top.
            recyclerView.scrollToPosition(0);
            mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            mlp.addRule(RelativeLayout.BELOW, idBtn);
            adapter.notifyDataSetChanged();
            // Open or close is decided by iBtnSelect, not by the arrow. If the tapped category is
            // already open, the list is hidden and the arrow turned down; otherwise the list is
            // shown and the arrow turned up. Example: after a load iBtnSelect is -1, so the first
            // call opens category 1 and stores 1, and the next tap finds 1 and closes it.
            if (ibtn == 1) {
                if (iBtnSelect == 1) {
                    iBtnSelect = -1;
                    setDrawable(false, btnTv1);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    iBtnSelect = 1;
                    setDrawable(true, btnTv1);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else if (ibtn == 2) {
                if (iBtnSelect == 2) {
                    iBtnSelect = -1;
                    setDrawable(false, btnTv2);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    iBtnSelect = 2;
                    setDrawable(true, btnTv2);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (iBtnSelect == 3) {
                    iBtnSelect = -1;
                    setDrawable(false, btnTv3);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    iBtnSelect = 3;
                    setDrawable(true, btnTv3);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同时只能有一个展示
     */
    private void twoBtnClick(final TextView mbtn1, int idbtn1, final TextView mbtn2, int idbtn2, int ibtnclick, boolean bup) {
        // ibtnclick 1 selects mbtn1 and 2 selects mbtn2; mbtn1 is the upper header in both cases.
        // bup is read only when ibtnclick is 1. True means the list is long: it is bounded between
        // the two headers and mbtn2 is pinned to the parent's bottom. False lets mbtn2 follow
        // directly under the list.
        try {
            if (ibtnclick == 1) {
                RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mbtn1.getLayoutParams();
                mlp.removeRule(RelativeLayout.BELOW);
                mbtn1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                mlp = (RelativeLayout.LayoutParams) mbtn1.getLayoutParams();
                mlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                mlp.removeRule(RelativeLayout.BELOW);
                recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                recyclerView.scrollToPosition(0);
                // With both BELOW and ABOVE set, the list's height becomes the gap between the two
                // headers. Long content then scrolls inside that gap while mbtn2 stays visible at
                // the bottom.
                if (bup) {
                    mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, idbtn1);
                    mlp.addRule(RelativeLayout.ABOVE, idbtn2);
                    mlp = (RelativeLayout.LayoutParams) mbtn2.getLayoutParams();
                    mlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    mbtn2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) mbtn2.getLayoutParams();
                    mlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    // Short list: mbtn2 sits right under the recycler's wrapped content.
                    mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, idbtn1);
                    mlp = (RelativeLayout.LayoutParams) mbtn2.getLayoutParams();
                    mlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    mbtn2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) mbtn2.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.recycler);
                }
                // The selected header's right compound drawable (index 2) is compared by
                // ConstantState with drawableUP, which tells whether it came from the listup
                // resource. Up means the list is open, so it is closed and the arrow turned down;
                // otherwise the list is opened and the arrow turned up.
                if (mbtn1.getCompoundDrawables() != null) {
                    if (mbtn1.getCompoundDrawables()[2].getConstantState().equals(drawableUP.getConstantState())) {//up
                        recyclerView.setVisibility(View.GONE);
                        setDrawable(false, mbtn1);
                    } else {//down 可以展示
                        recyclerView.setVisibility(View.VISIBLE);
                        setDrawable(true, mbtn1);
                    }
                }
                // The unselected header always shows the down arrow, so tapping it next time opens
                // its list.
                setDrawable(false, mbtn2);
            } else {
                // Second header selected: it moves directly under mbtn1 and the list goes below
                // it. Both headers stay at the top, so bup has no effect here.
                RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mbtn2.getLayoutParams();
                mlp.removeRule(RelativeLayout.BELOW);
                mbtn2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                mlp = (RelativeLayout.LayoutParams) mbtn2.getLayoutParams();
                mlp.addRule(RelativeLayout.BELOW, idbtn1);
                mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                mlp.removeRule(RelativeLayout.BELOW);
                recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                recyclerView.scrollToPosition(0);
                mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                mlp.addRule(RelativeLayout.BELOW, idbtn2);
                setDrawable(false, mbtn1);
                if (mbtn2.getCompoundDrawables() != null) {
                    if (mbtn2.getCompoundDrawables()[2].getConstantState().equals(drawableUP.getConstantState())) {//up
                        recyclerView.setVisibility(View.GONE);
                        setDrawable(false, mbtn2);
                    } else {//down 可以展示
                        recyclerView.setVisibility(View.VISIBLE);
                        setDrawable(true, mbtn2);
                    }
                }
            }
            // The caller has already replaced mlistShow's content, so the adapter is refreshed
            // after the layout change.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three-header layout: btnTv1 is always at the top and the other headers are stacked below or
     * around the list. ibtnclick 1, 2 or 3 picks tv_1, tv_2 or tv_3 as the selected header. As in
     * twoBtnClick, bup pins tv_3 to the bottom and bounds the list above the next header. It is
     * ignored when tv_3 is selected, because no header lies below the list then.
     */
    private void threeBtnClick(int ibtnclick, boolean bup) {
        try {
            RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) btnTv1.getLayoutParams();
            mlp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnTv1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
            mlp = (RelativeLayout.LayoutParams) btnTv1.getLayoutParams();
            mlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The list's params are replaced here for every branch, so each branch only adds its
            // own rules.
            mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            mlp.removeRule(RelativeLayout.BELOW);
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            recyclerView.scrollToPosition(0);
            if (ibtnclick == 1) {
                // Long list: tv_3 is pinned to the bottom and tv_2 sits just above it. The list
                // fills the space between tv_1 and tv_2.
                if (bup) {
                    mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.tv_1);
                    mlp.addRule(RelativeLayout.ABOVE, R.id.tv_2);
                    mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                    mlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    btnTv3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                    mlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                    mlp.removeRule(RelativeLayout.BELOW);
                    btnTv2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                    mlp.addRule(RelativeLayout.ABOVE, R.id.tv_3);
                } else {
                    // Short list: tv_2 follows the list and tv_3 follows tv_2.
                    mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.tv_1);
                    mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                    mlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    btnTv2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.recycler);
                    mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                    mlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    btnTv3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.tv_2);
                }
                // Both unselected headers show the down arrow. The selected one is toggled by the
                // same drawableUP comparison as in twoBtnClick.
                setDrawable(false, btnTv2);
                setDrawable(false, btnTv3);
                if (btnTv1.getCompoundDrawables() != null) {
                    if (btnTv1.getCompoundDrawables()[2].getConstantState().equals(drawableUP.getConstantState())) {//up
                        recyclerView.setVisibility(View.GONE);
                        setDrawable(false, btnTv1);
                    } else {//down 可以展示
                        recyclerView.setVisibility(View.VISIBLE);
                        setDrawable(true, btnTv1);
                    }
                }
            } else if (ibtnclick == 2) {
                // tv_2 selected: it sits under tv_1 and the list sits under tv_2. With bup the
                // list ends above tv_3, which is pinned to the bottom; otherwise tv_3 follows the
                // list.
                if (bup) {
                    mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                    mlp.removeRule(RelativeLayout.BELOW);
                    btnTv2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.tv_1);
                    mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.tv_2);
                    mlp.addRule(RelativeLayout.ABOVE, R.id.tv_3);
                    mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                    mlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    btnTv3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                    mlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                    mlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    btnTv2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.tv_1);
                    mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.tv_2);
                    mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                    mlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    btnTv3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                    mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                    mlp.addRule(RelativeLayout.BELOW, R.id.recycler);
                }
                setDrawable(false, btnTv1);
                setDrawable(false, btnTv3);
                if (btnTv2.getCompoundDrawables() != null) {
                    if (btnTv2.getCompoundDrawables()[2].getConstantState().equals(drawableUP.getConstantState())) {//up
                        recyclerView.setVisibility(View.GONE);
                        setDrawable(false, btnTv2);
                    } else {//down 可以展示
                        recyclerView.setVisibility(View.VISIBLE);
                        setDrawable(true, btnTv2);
                    }
                }
            } else {
                // tv_3 selected: all three headers stack at the top in order, and the list goes
                // below tv_3.
                mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                mlp.removeRule(RelativeLayout.BELOW);
                btnTv2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                mlp = (RelativeLayout.LayoutParams) btnTv2.getLayoutParams();
                mlp.addRule(RelativeLayout.BELOW, R.id.tv_1);
                mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                mlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                btnTv3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iBtnH));
                mlp = (RelativeLayout.LayoutParams) btnTv3.getLayoutParams();
                mlp.addRule(RelativeLayout.BELOW, R.id.tv_2);
                mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                mlp.removeRule(RelativeLayout.BELOW);
                recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                recyclerView.scrollToPosition(0);
                mlp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                mlp.addRule(RelativeLayout.BELOW, R.id.tv_3);
                setDrawable(false, btnTv1);
                setDrawable(false, btnTv2);
                if (btnTv3.getCompoundDrawables() != null) {
                    if (btnTv3.getCompoundDrawables()[2].getConstantState().equals(drawableUP.getConstantState())) {//up
                        recyclerView.setVisibility(View.GONE);
                        setDrawable(false, btnTv3);
                    } else {//down 可以展示
                        recyclerView.setVisibility(View.VISIBLE);
                        setDrawable(true, btnTv3);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawable处理
     *
     * @param up
     * @param mbtn
     */
    private void setDrawable(boolean up, TextView mbtn) {
        // A new drawable is loaded on each call, from listup when up is true and from listdown
        // otherwise.
        Drawable drawable = null;
        if (up) {
            drawable = getResources().getDrawable(R.drawable.listup);
        } else {
            drawable = getResources().getDrawable(R.drawable.listdown);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size. Without this the bounds would be empty and the arrow would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片宽高
        // Only the right slot is filled. This is index 2 of getCompoundDrawables, the slot that
        // twoBtnClick and threeBtnClick read back.
        mbtn.setCompoundDrawables(null, null, drawable, null);
    }

    private void testList(int inum) {
        mlistShow.clear();
        for (int i = 0; i < inum; i++) {
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Layout for when only in-progress courses exist. It copies mlistStart into mlistShow, shows
     * only tv_1 and lets oneBtnClick open or close the list. A single header has no bottom-pinning
     * choice, so no size comparison is made.
     */
    private void doBtn1_1() {
        mlistShow.clear();
        mlistShow.addAll(mlistStart);
        leftHeight = screenHeight - UIUtil.dp2px(idp);
        UIUtil.dp2px(84.0F);
        btnTv1.setVisibility(View.VISIBLE);
        btnTv2.setVisibility(View.GONE);
        btnTv3.setVisibility(View.GONE);
        oneBtnClick(btnTv1, R.id.tv_1, 1);
    }

    /**
     * Same as doBtn1_1 for the case where only not-started courses exist, using mlistNoStart and
     * tv_2.
     */
    private void doBtn1_2() {
        mlistShow.clear();
        mlistShow.addAll(mlistNoStart);
        leftHeight = screenHeight - UIUtil.dp2px(idp);
        UIUtil.dp2px(84.0F);
        btnTv1.setVisibility(View.GONE);
        btnTv2.setVisibility(View.VISIBLE);
        btnTv3.setVisibility(View.GONE);
        oneBtnClick(btnTv2, R.id.tv_2, 2);
    }

    /**
     * Same as doBtn1_1 for the case where only ended courses exist, using mlistEnds and tv_3.
     */
    private void doBtn1_3() {
        mlistShow.clear();
        mlistShow.addAll(mlistEnds);
        leftHeight = screenHeight - UIUtil.dp2px(idp);
        UIUtil.dp2px(84.0F);
        btnTv1.setVisibility(View.GONE);
        btnTv2.setVisibility(View.GONE);
        btnTv3.setVisibility(View.VISIBLE);
        oneBtnClick(btnTv3, R.id.tv_3, 3);
    }

    /**
     * Two-header layout for in-progress plus not-started courses. is212 true loads mlistStart and
     * selects tv_1; false loads mlistNoStart and selects tv_2. The flag is then flipped and the
     * category recorded in iBtnSelect.
     */
    private void doBtn2_12() {
        int ibtnshow = 0;
        if (!is212) {
            mlistShow.clear();
            mlistShow.addAll(mlistNoStart);
            ibtnshow = 1;
            is212 = true;
            iBtnSelect = 2;
        } else {
            mlistShow.clear();
            mlistShow.addAll(mlistStart);
            ibtnshow = 0;
            is212 = false;
            iBtnSelect = 1;
        }
        // The extra 30 dp matches the second header's iBtnH height.
        leftHeight = screenHeight - UIUtil.dp2px(idp + 30);
        int iceil = UIUtil.dp2px(84.0F);
        btnTv1.setVisibility(View.VISIBLE);
        btnTv2.setVisibility(View.VISIBLE);
        btnTv3.setVisibility(View.GONE);
        // If leftHeight divided by iceil (84 dp) exceeds the item count, the short layout (bup
        // false) is used. Example: with leftHeight 1604 px and iceil 168 px the ratio is about
        // 9.55, so 9 items take the short layout and 10 items take the bottom-pinned one.
        if ((float) leftHeight / iceil > mlistShow.size()) {
            twoBtnClick(btnTv1, R.id.tv_1, btnTv2, R.id.tv_2, ibtnshow + 1, false);
        } else {
            twoBtnClick(btnTv1, R.id.tv_1, btnTv2, R.id.tv_2, ibtnshow + 1, true);
        }
    }

    /**
     * Two-header layout for in-progress plus ended courses. is213 true loads mlistStart under
     * tv_1; false loads mlistEnds under tv_3.
     */
    private void doBtn2_13() {
        int ibtnshow = 0;
        if (!is213) {
            mlistShow.clear();
            mlistShow.addAll(mlistEnds);
            ibtnshow = 1;
            is213 = true;
            iBtnSelect = 3;
        } else {
            mlistShow.clear();
            mlistShow.addAll(mlistStart);
            ibtnshow = 0;
            is213 = false;
            iBtnSelect = 1;
        }
        leftHeight = screenHeight - UIUtil.dp2px(idp + 30);
        int iceil = UIUtil.dp2px(84.0F);
        btnTv1.setVisibility(View.VISIBLE);
        btnTv2.setVisibility(View.GONE);
        btnTv3.setVisibility(View.VISIBLE);
        if ((float) leftHeight / iceil > mlistShow.size()) {
            twoBtnClick(btnTv1, R.id.tv_1, btnTv3, R.id.tv_3, ibtnshow + 1, false);
        } else {
            twoBtnClick(btnTv1, R.id.tv_1, btnTv3, R.id.tv_3, ibtnshow + 1, true);
        }
    }

    /**
     * Two-header layout for not-started plus ended courses. is223 true loads mlistNoStart under
     * tv_2; false loads mlistEnds under tv_3.
     */
    private void doBtn2_23() {
        int ibtnshow = 0;
        if (!is223) {
            mlistShow.clear();
            mlistShow.addAll(mlistEnds);
            ibtnshow = 1;
            is223 = true;
            iBtnSelect = 3;
        } else {
            mlistShow.clear();
            mlistShow.addAll(mlistNoStart);
            ibtnshow = 0;
            is223 = false;
            iBtnSelect = 2;
        }
        leftHeight = screenHeight - UIUtil.dp2px(idp + 30);
        int iceil = UIUtil.dp2px(84.0F);
        btnTv1.setVisibility(View.GONE);
        btnTv2.setVisibility(View.VISIBLE);
        btnTv3.setVisibility(View.VISIBLE);
        if ((float) leftHeight / iceil > mlistShow.size()) {
            twoBtnClick(btnTv2, R.id.tv_2, btnTv3, R.id.tv_3, ibtnshow + 1, false);
        } else {
            twoBtnClick(btnTv2, R.id.tv_2, btnTv3, R.id.tv_3, ibtnshow + 1, true);
        }
    }

    /**
     * Three-header layout for when every category has courses. ibtn3ck picks the category and is
     * then advanced, wrapping from 2 back to 0. ibtnshow + 1 becomes the header index passed to
     * threeBtnClick.
     */
    private void doBtn3_3() {
        int ibtnshow = 0;
        if (ibtn3ck == 0) {
            ibtn3ck++;
            iBtnSelect = 1;
            mlistShow.clear();
            mlistShow.addAll(mlistStart);
            ibtnshow = 0;
        } else if (ibtn3ck == 1) {
            ibtn3ck++;
            iBtnSelect = 2;
            mlistShow.clear();
            mlistShow.addAll(mlistNoStart);
            ibtnshow = 1;
        } else {
            ibtn3ck = 0;
            iBtnSelect = 3;
            mlistShow.clear();
            mlistShow.addAll(mlistEnds);
            ibtnshow = 2;
        }
        // With two extra headers, 60 dp more is subtracted than idp alone.
        leftHeight = screenHeight - UIUtil.dp2px(idp + 30 + 30);
        int iceil = UIUtil.dp2px(84.0F);
        btnTv1.setVisibility(View.VISIBLE);
        btnTv2.setVisibility(View.VISIBLE);
        btnTv3.setVisibility(View.VISIBLE);
        if ((float) leftHeight / iceil > mlistShow.size()) {
            threeBtnClick(ibtnshow + 1, false);
        } else {
            threeBtnClick(ibtnshow + 1, true);
        }
    }

    /**
     * Time of the last handled onClicked tap. It starts at 0, so the first tap always passes.
     */
    private long dbclickTime = 0;

    /**
     * Debounced dispatcher bound by ButterKnife: a tap is handled only if more than DB_CLICK_TIME
     * has passed since the last handled one. Example: after a tap handled at 5000 ms, a tap at
     * 5800 ms is dropped (800 is not above 1000) and one at 6001 ms is handled. The btn ids jump
     * to a fixed layout routine, and the tv ids go to the header handlers.
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.btnxiao, R.id.btnda, R.id.btn3_3, R.id.btn1_1, R.id.btn1_2, R.id.btn1_3, R.id.btn2_12, R.id.btn2_13, R.id.btn2_23})
    public void onClicked(View btnClicked) {
        if ((System.currentTimeMillis() - dbclickTime) > DB_CLICK_TIME) {
            dbclickTime = System.currentTimeMillis();
            switch (btnClicked.getId()) {
                case R.id.btnxiao:
                    testList(3);
                    break;
                case R.id.btnda:
                    testList(100);
                    break;
                case R.id.btn1_1:
                    doBtn1_1();
                    break;
                case R.id.btn1_2:
                    doBtn1_2();
                    break;
                case R.id.btn1_3:
                    doBtn1_3();
                    break;
                case R.id.btn2_12:
                    doBtn2_12();
                    break;
                case R.id.btn2_13:
                    doBtn2_13();
                    break;
                case R.id.btn2_23:
                    doBtn2_23();
                    break;
                case R.id.btn3_3:
                    doBtn3_3();
                    break;
                case R.id.tv_1:
                    doBtnJXZ();
                    break;
                case R.id.tv_2:
                    doBtnWKS();
                    break;
                case R.id.tv_3:
                    doBtnYJS();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * In-progress header tap. It picks the routine that matches the current flags and presets its
     * selector so the in-progress list is loaded. Tapping the open header reloads the same list
     * and closes it because its arrow is up; a second tap finds the arrow down and reopens it.
     * Every case requires hasStart, which is also the only time tv_1 is visible.
     */
    private void doBtnJXZ() {
        if (hasNoStart && hasStart && hasEnd) {//3/3
            ibtn3ck = 0;
            doBtn3_3();
        } else if (!hasNoStart && hasStart && !hasEnd) {//1/1
            doBtn1_1();
        } else if (hasNoStart && hasStart && !hasEnd) {//2/1,2
            is212 = true;
            doBtn2_12();
        } else if (!hasNoStart && hasStart && hasEnd) {//2/1,3
            is213 = true;
            doBtn2_13();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Not-started header tap. ibtn3ck 1, is212 false and is223 true each steer the shared routine
     * to mlistNoStart. Every case requires hasNoStart.
     */
    private void doBtnWKS() {
        if (hasNoStart && hasStart && hasEnd) {//3/1
            ibtn3ck = 1;
            doBtn3_3();
        } else if (hasNoStart && !hasStart && !hasEnd) {//1/2
            doBtn1_2();
        } else if (hasNoStart && hasStart && !hasEnd) {//2/1,2
            is212 = false;
            doBtn2_12();
        } else if (hasNoStart && !hasStart && hasEnd) {//2/2,3
            is223 = true;
            doBtn2_23();
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Ended header tap. ibtn3ck 2, is213 false and is223 false each steer the shared routine to
     * mlistEnds. Every case requires hasEnd.
     */
    private void doBtnYJS() {
        if (hasNoStart && hasStart && hasEnd) {//3/2
            ibtn3ck = 2;
            doBtn3_3();
        } else if (!hasNoStart && !hasStart && hasEnd) {//1/3
            doBtn1_3();
        } else if (!hasNoStart && hasStart && hasEnd) {//2/1,3
            is213 = false;
            doBtn2_13();
        } else if (hasNoStart && !hasStart && hasEnd) {//2/2,3
            is223 = false;
            doBtn2_23();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses the layout after a successful load from the three has-flags. With none set, the
     * empty view is shown and the headers and list are hidden; otherwise one of the seven doBtn
     * routines runs with the default selection left by the reset in getMyCouseData. iBtnSelect is
     * set to -1 first so that oneBtnClick treats the category as closed and opens it.
     */
    private void showBtn() {
        iBtnSelect = -1;
        if (!hasNoStart && !hasStart && !hasEnd) {//都没有数据
            tvEmpty.setVisibility(View.VISIBLE);
            btnTv1.setVisibility(View.GONE);
            btnTv2.setVisibility(View.GONE);
            btnTv3.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else if (hasNoStart && hasStart && hasEnd) {//3/3
            doBtn3_3();
        } else if (!hasNoStart && hasStart && !hasEnd) {//1/1
            doBtn1_1();
        } else if (hasNoStart && !hasStart && !hasEnd) {//1/2
            doBtn1_2();
        } else if (!hasNoStart && !hasStart && hasEnd) {//1/3
            doBtn1_3();
        } else if (hasNoStart && hasStart && !hasEnd) {//2/1,2
            doBtn2_12();
        } else if (!hasNoStart && hasStart && hasEnd) {//2/1,3
            doBtn2_13();
        } else if (hasNoStart && !hasStart && hasEnd) {//2/2,3
            doBtn2_23();
        }
    }

}
