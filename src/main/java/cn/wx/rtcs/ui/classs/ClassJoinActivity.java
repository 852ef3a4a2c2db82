/*
 * Lets the user find a course either by a course number typed into the search box or by a
 * deliverId passed in the intent, then shows its details and runs the join flow for it.
 * doSearchClass asks the server for the course and stores it in the shared data field; for a
 * course whose classPeriod is not 1 and that has a section id, getSectionCourse is chained to fill
 * in the time fields before setData shows them. setData picks the join button's label and enabled
 * state from course status and role, and a tap on it goes to dojoinClass, which either enters the
 * room through gotoClass, opens the password popup leading to passwordValid and then courseApply,
 * or calls courseApply directly. Every request is added to one CompositeDisposable that onDestroy
 * clears.
 */
package cn.wx.rtcs.ui.classs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.GetSimpleCourseResp;
import cn.wx.net.bean.MySectionDetailResp;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.rtcs.view.JoinPwdPop;
import cn.wx.rtcs.view.MyEditView;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ClassJoinActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @BindView(R.id.et_search)
    MyEditView etSearch;  // 查询编辑框
    @BindView(R.id.rl_list)
    RelativeLayout rlList;  // 查询内容视图
    @BindView(R.id.tv_empty)
    FrameLayout tvEmpty;  // 查询内容为空提示
    @BindView(R.id.tv_search)
    TextView tvSearch;  // 查询按钮

    @BindView(R.id.tv_csname)
    TextView tvCsname;  // 课程名称
    @BindView(R.id.tv_master)
    TextView tvMaster;  // 授课老师
    @BindView(R.id.tv_kcno)
    TextView tvKcno;  // 课程号
    @BindView(R.id.tv_join1)
    TextView tvJoin1;  // 开课时间／课节数量
    @BindView(R.id.tv_join2)
    TextView tvJoin2;  // 开课时间
    @BindView(R.id.tv_csstart)
    TextView tvCsstart;  // 开课时间
    @BindView(R.id.tv_cstime)
    TextView tvCstime;  // 开课时间
    @BindView(R.id.btn_join)
    TextView btnJoin;  // 进教室按钮

    private Context context;
    private GetSimpleCourseResp resp;
    /**
     * Null until the first successful search; setData, gotoClass, dojoinClass, passwordValid and
     * courseApply all read it, and each later successful search replaces it.
     */
    private GetSimpleCourseResp.DataBean data;
    /**
     * Created on the first password-protected join and reused afterwards; passwordValid dismisses
     * it on success or shows its error line on a wrong password.
     */
    private JoinPwdPop joinPwdPop;

    /**
     * Trimmed box text from the last call to doSearchClass; this is the course number sent when
     * the search is not started from a deliverId.
     */
    private String strSearch = "";
    private static final int DB_CLICK_TIME = 1 * 1000;  // 点击间隔
    private long dbclickTime = 0;  // 最后点击时间
    /**
     * Holds every pending request so onDestroy can cancel them and no callback runs against a
     * destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class);
        // Binding must happen before init, which reads the bound views straight away.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    // 页面初始化
    private void init() {
        tvBarTitle.setText("加入课程");

        // Set before the search button styling below, which reads colors through context.
        context = this;
        setNoData();

        // 搜索按钮初始化：不可用
        tvSearch.setEnabled(false);
        // The box starts empty and the text watcher only reacts to changes, so the disabled look
        // has to be applied here once.
        tvSearch.setBackgroundResource(R.drawable.bg_search4_yes);
        tvSearch.setTextColor(context.getResources().getColor(R.color.color_999999));

        etSearch.getView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true; other actions
                // fall through to the default handling.
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  // 用户点击搜索按钮
                    // 发起网络请求，获取查询数据
                    doSearchClass(false);
                    ret = true;
                }
                return ret;
            }
        });

        // 添加监听，检测搜索内容
        etSearch.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Also runs when the text is cleared in code; clearing hides any shown result and
                // reopens the keyboard on the box.
                if (s.length() == 0) {  // 搜索内容为0，搜索按钮不可用
                    tvSearch.setEnabled(false);
                    tvSearch.setBackgroundResource(R.drawable.bg_search4_yes);
                    tvSearch.setTextColor(context.getResources().getColor(R.color.color_999999));

                    // 清空后，查询内容置空
                    setNoData();
                    // 输入框获取焦点，唤起软键盘
                    etSearch.getView().requestFocus();
                    ScreenUtils.showInput(etSearch.getView());
                } else {  // 否则，搜索按钮可用
                    // Any non-empty text, even only spaces, enables the button; doSearchClass
                    // trims the text and rejects it if nothing is left.
                    tvSearch.setEnabled(true);
                    tvSearch.setBackgroundResource(R.drawable.bg_search4_yes_red);
                    tvSearch.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                }
            }
        });

        // 判断是否含有deliverId数据
        if (getIntent().hasExtra("deliverId")) {
            // A non-empty deliverId starts a search by that id, without looking at the search box.
            if (EmptyUtil.isNotEmpty(getIntent().getStringExtra("deliverId"))) {  // 包含编号，则直接发起查询
                doSearchClass(true);
            }
        }
        // If both extras are present, both searches are started and whichever response arrives
        // last fills data.
        if (getIntent().hasExtra("courseNumber")) {
            String courseNumber = getIntent().getStringExtra("courseNumber");
            if (EmptyUtil.isNotEmpty(courseNumber)) {
                // The number is put into the box first because doSearchClass(false) reads its
                // query from the box; the non-empty text also enables the search button through
                // the watcher.
                etSearch.setText(courseNumber);
                doSearchClass(false);
            }
        }
    }

    // 搜索失败，设置空提示
    private void setNoData() {
        // All three views are hidden, including the empty hint, so this gives a blank area; the
        // empty hint appears only after a failed search or a missing section.
        rlList.setVisibility(View.GONE);
        btnJoin.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
    }

    // 设置数据
    private void setData() {
        // 设置课程数据为可见
        rlList.setVisibility(View.VISIBLE);
        btnJoin.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);

        // Requires data to be set, which doSearchClass does before calling this.
        tvCsname.setText(data.getCourseName());
        tvMaster.setText(data.getLecturerName());
        tvKcno.setText(data.getCourseNumber());
        // 课程类型为普通课程时，有开课时间数据
        tvCsstart.setText(data.getTeachStime());
        tvCstime.setText(data.getLengthString());
        // For classPeriod 1 the two rows show start time and length; otherwise the first row is
        // relabelled as the section count, the count goes into tvCsstart, and the second row is
        // hidden.
        if(data.getClassPeriod() == 1){
            tvJoin1.setVisibility(View.VISIBLE);
            tvJoin2.setVisibility(View.VISIBLE);
            tvCsstart.setVisibility(View.VISIBLE);
            tvCstime.setVisibility(View.VISIBLE);
            tvJoin1.setText("开课时间");
        }else{
            tvJoin2.setVisibility(View.GONE);
            tvCstime.setVisibility(View.GONE);
            tvJoin1.setText("课节数量");
            tvCsstart.setText(data.getSectionCount() + "");
        }

        // 课程状态，0-未开始、1-进行中、2-已结束
        if(data.getCourseStatus() == 0){  // 未开始
            if(data.getIsLecturer() == 1){ // 是讲课老师，可备课
                btnJoin.setText("备课");
                btnJoin.setBackgroundResource(R.drawable.bg_button_bottom);
                btnJoin.setEnabled(true);
            }else{
                if(data.getIsApply() == 1){ // 是已报名学生,不可进教室
                    btnJoin.setText("未开始");
                    btnJoin.setBackground(getResources().getDrawable(R.color.color_cccccc));
                    btnJoin.setEnabled(false);
                }else{  // 非讲课老师、非已报名学生，显示报名按钮
                    btnJoin.setText("报名参加");
                    btnJoin.setBackgroundResource(R.drawable.bg_button_bottom);
                    btnJoin.setEnabled(true);
                }
            }
        }else if(data.getCourseStatus() == 1){  // 课程进行中
            btnJoin.setText("开始上课");
            btnJoin.setBackgroundResource(R.drawable.bg_button_bottom);
            btnJoin.setEnabled(true);
        }else if(data.getCourseStatus() == 2){  // 课程状态已经结束
            btnJoin.setText("已结束");
            btnJoin.setBackground(getResources().getDrawable(R.color.color_cccccc));
            btnJoin.setEnabled(false);
        }
    }

    // 跳转课程
    private void gotoClass() {
        // Passes the course to the room preview; role is the string "1" for the lecturer and "2"
        // otherwise, and the stage and mute flags become true only when the server value is
        // exactly 1.
        Intent intent = new Intent(context, RoomPreviewActivity.class);
        intent.putExtra("deliverId", data.getDeliverId());  // 部署ID
        intent.putExtra("role", data.getIsLecturer() == 1 ? "1" : "2");  // 角色
        intent.putExtra("roomType", data.getCourseType());  // 课程类型
        intent.putExtra("roomId", data.getCourseSectionId());  // 课程ID
        intent.putExtra("isRoomStage", data.getAutoOnstageFlag() == 1 ? true : false);  // 是否上台
        intent.putExtra("isRoomMute", data.getAutoSilentFlag() == 1 ? true : false);  // 是否静音
        intent.putExtra("startTime", data.getTeachStime());
        intent.putExtra("endTime", data.getTeachEtime());
        intent.putExtra("lengthString", data.getLengthString());
        intent.putExtra("teacherName", data.getLecturerName());
        intent.putExtra("className", data.getCourseName());
        intent.putExtra("classNumber", data.getCourseNumber());
        // role: 角色，讲课老师为1，否则为2
        startActivity(intent);
        // This screen is closed so that going back from the room does not return to the search.
        finish();
    }

    // 加入课程
    private void dojoinClass() {
        // The lecturer and an applied student go straight to the room with a "start" track event;
        // the button state from setData decides whether this tap is possible at all.
        if(data.getIsLecturer() == 1){  // 讲课老师
            // 网络点埋点
            TrackUtil.sendAppTrack(context, TrackUtil.CS_BAOMING, "start", data.getDeliverId());
            gotoClass();  // 直接进教室
        }else{
            if(data.getIsApply() == 1){  // 学生已报名
                TrackUtil.sendAppTrack(context, TrackUtil.CS_BAOMING, "start", data.getDeliverId());
                gotoClass();
            }else{
                // 网络点埋点
                TrackUtil.sendAppTrack(context, TrackUtil.CS_BAOMING, "enroll", data.getDeliverId());

                // 未报名，判断是否需要输入密码。密码报名标识：1-需要密码
                if(data.getPasswordFlag() == 1){ // 需要输入密码
                    if (joinPwdPop == null) {
                        joinPwdPop = new JoinPwdPop(this, new JoinPwdPop.JoinCallback() {
                            @Override
                            public void btnJoinClick(String pwd) {
                                // An empty password only shows a toast; the popup stays open so
                                // the user can type again.
                                if(EmptyUtil.isEmpty(pwd)){
                                    ToastUtils.showToast(context, "密码不能为空");
                                    return;
                                }else{
                                    passwordValid(pwd);  // 验证密码
                                }
                            }
                        });
                        joinPwdPop.setFocusable(true);
                        // The popup must be closed by its own actions, not by tapping outside it.
                        joinPwdPop.setOutsideTouchable(false);  // 点击外部不可关闭
                    }
                    // The popup is anchored to the search box.
                    joinPwdPop.showPop(etSearch);
                }else{
                    courseApply();  // 课程报名
                }
            }
        }
    }

    // 密码验证接口
    private void passwordValid(String password) {
        // The network check comes before the loading dialog, so no dialog is left open when there
        // is no connection.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        showLoadingDialog(this, getString(R.string.loading));

        disposables.add(WXClient.passwordValid(data.getDeliverId(), password)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                closeLoadingDialog(this);
                LogUtils.e("jsj", "passwordValid 接口返回：" + response);

                // Code 200 closes the popup and moves on to sign-up, 1002 means a wrong password
                // and keeps the popup open with its error line shown, and any other code shows the
                // server's message.
                ResultResp resp = JSON.parseObject(response, ResultResp.class);
                if (resp.getCode() == 200) {
                    joinPwdPop.setDismiss();
                    courseApply();
                } else if (resp.getCode() == 1002) {
                    joinPwdPop.setShowErr(View.VISIBLE);
                    ToastUtils.showToast(context, "密码不正确");
                } else {
                    ToastUtils.showToast(context, resp.getErrorMsg());
                }
            }, throwable -> {
                closeLoadingDialog(this);
                // A message containing "Unable to" is shown as a connectivity failure and "HTTP "
                // as a server error; anything else is shown as is.
                if(throwable.getMessage() != null && throwable.getMessage().contains("Unable to"))
                    ToastUtils.showToast(context, getString(R.string.nonet1));
                else if(throwable.getMessage() != null && throwable.getMessage().contains("HTTP "))
                    ToastUtils.showToast(context, getString(R.string.servererror));
                else
                    ToastUtils.showToast(context, throwable.getMessage());
            }));

    }

    // 准备报名
    private void courseApply() {
        // Reached from dojoinClass with no password, or from passwordValid after code 200; in both
        // cases the user is neither the lecturer nor applied.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        showLoadingDialog(this, getString(R.string.loading));

        disposables.add(WXClient.courseApply(data.getDeliverId())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                closeLoadingDialog(this);
                LogUtils.e("jsj", "courseApply 接口返回：" + response);

                ResultResp resp = JSON.parseObject(response, ResultResp.class);
                // After sign-up, a running course (status 1) sends the student straight into the
                // room, while a course not yet started (status 0) shows a success toast and opens
                // ClassDetailActivity for it; for status 2 only the dialog is closed.
                if (resp.getCode() == 200) {
                    // 课程状态，0-未开始、1-进行中、2-已结束
                    if(data.getCourseStatus() == 1){  // 课程进行中
                        if(data.getIsLecturer() != 1 && data.getIsApply() == 0){  // 尚未报名的学生，进教室
                            gotoClass();
                            finish();
                        }
                    }else if(data.getCourseStatus() == 0){  // 未开始
                        if(data.getIsLecturer() != 1 && data.getIsApply() != 1){  // 非讲课老师、非已报名学生
                            // 报名成功
                            ToastUtils.showToast(context, "报名成功");
                            Intent intent = new Intent(context, ClassDetailActivity.class);
                            // ClassDetailActivity receives the deliver and section ids under keys
                            // with capitalised names, unlike the lower-case keys used by
                            // gotoClass.
                            intent.putExtra("ShowPop", false);
                            intent.putExtra("DeliverId", data.getDeliverId());
                            intent.putExtra("CourseSectionId", data.getCourseSectionId());
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    ToastUtils.showToast(context, resp.getErrorMsg());
                }
            }, throwable -> {
                closeLoadingDialog(this);
                if(throwable.getMessage() != null && throwable.getMessage().contains("Unable to"))
                    ToastUtils.showToast(context, getString(R.string.nonet1));
                else if(throwable.getMessage() != null && throwable.getMessage().contains("HTTP "))
                    ToastUtils.showToast(context, getString(R.string.servererror));
                else
                    ToastUtils.showToast(context, throwable.getMessage());
            }));
    }

    // 搜索课程
    private void doSearchClass(boolean isQr) {
        // 隐藏输入法软键盘
        ScreenUtils.hideInput(etSearch.getView());

        // 注意，此处分为两种情况。
        // 1、带deliverId进入：传入deliverId参数
        // 2、用户搜索：传入courseNumber参数
        strSearch = etSearch.getText().toString().trim();
        // The empty-box check applies only to a typed search; a search by deliverId takes its id
        // from the intent.
        if (!isQr && EmptyUtil.isEmpty(strSearch)) {
            ToastUtils.showToast(this, getString(R.string.inputkechenghao));
            return;
        }

        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        showLoadingDialog(this, getString(R.string.loading));

        // Exactly one of courseNumber and deliverId is non-null, chosen by isQr; the password is
        // always sent as null from here.
        String qrDeliverId = getIntent().getStringExtra("deliverId");  // 赋值部署ID
        final String courseNumber = isQr ? null : strSearch;
        final String deliverId = isQr ? qrDeliverId : null;
        final String password = null;

        disposables.add(WXClient.getSimpleCourse(courseNumber, deliverId, password)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                LogUtils.e("jsj", "getSimpleCourse 接口返回：" + response);
                // The body is parsed twice: first as ResultResp to read the code, then, only on
                // 200, as GetSimpleCourseResp to get the course.
                ResultResp resp = JSON.parseObject(response, ResultResp.class);
                if (resp.getCode() == 200) {
                    // 查询到数据
                    GetSimpleCourseResp bean = JSON.parseObject(response, GetSimpleCourseResp.class);
                    data = bean.getData();
                    if(isQr){
                        // For a deliverId search, the found course number is written into the box,
                        // which also enables the search button through the watcher.
                        etSearch.setText(data.getCourseNumber());
                    }

                    // 课程类型为普通课程时，有开课时间数据
                    if (data.getClassPeriod() == 1) {
                        closeLoadingDialog(this);
                        setData();
                    } else {
                        // With no section id there is nothing more to fetch, so the course is
                        // shown with the times it came with.
                        if (EmptyUtil.isEmpty(data.getCourseSectionId())) {
                            closeLoadingDialog(this);
                            setData();
                        } else {
                            getSectionCourse(data.getCourseSectionId());
                        }
                    }
                } else {
                    closeLoadingDialog(this);
                    // 搜索失败，显示无数据界面
                    tvEmpty.setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.GONE);
                    btnJoin.setVisibility(View.GONE);
                    ToastUtils.showToast(context, resp.getErrorMsg());
                }
            }, throwable -> {
                closeLoadingDialog(this);
                if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to"))
                    ToastUtils.showToast(context, getString(R.string.nonet1));
                else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP "))
                    ToastUtils.showToast(context, getString(R.string.servererror));
                else
                    ToastUtils.showToast(context, throwable.getMessage());
            }));
    }

    // 获取部片课程详情
    private void getSectionCourse(String courseSectionId) {
        // The loading dialog was opened by doSearchClass, so it is closed here before returning.
        if (!PackageUtil.isNetWork(context)) {
            closeLoadingDialog(this);
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }

        disposables.add(WXClient.getSectionCourse(courseSectionId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    closeLoadingDialog(this);
                    LogUtils.e("jsj", "getMyDayCourse 接口返回：" + response);
                    ResultResp resp = JSON.parseObject(response, ResultResp.class);
                    // On code 200 the section's length and period start and end times overwrite
                    // those fields in data before it is shown; if the response has no data object,
                    // nothing is shown.
                    if (resp.getCode() == 200) {
                        MySectionDetailResp ret = JSON.parseObject(response, MySectionDetailResp.class);
                        if (ret.getData() != null) {
                            MySectionDetailResp.DataEntity dataEntity = ret.getData();
                            data.setLengthString(dataEntity.getLengthString());
                            data.setTeachStime(dataEntity.getPeriodStime());
                            data.setTeachEtime(dataEntity.getPeriodEtime());
                            setData();
                        }
                    } else if(resp.getMsg().contains("不存在")){
                        closeLoadingDialog(this);
                        rlList.setVisibility(View.GONE);
                        btnJoin.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, resp.getMsg());
                    }
                },
                throwable -> {
                    closeLoadingDialog(this);
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to"))
                        ToastUtils.showToast(context, getString(R.string.nonet1));
                    else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP "))
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    else
                        ToastUtils.showToast(context, throwable.getMessage());
                }));
    }

    // btn 点击监听
    @OnClick({R.id.iv_bar_back, R.id.btn_join, R.id.rl_list, R.id.tv_search})
    public void onClicked(View view) {
        // 防止一定时间内快速点击，造成重复操作
        if (System.currentTimeMillis() - dbclickTime > DB_CLICK_TIME) {
            // Clicks closer than DB_CLICK_TIME are dropped: a click at 5000 ms stores 5000, a
            // click at 5800 ms (800 ms later) is ignored, and one at 6001 ms (1001 ms later) is
            // accepted and stores 6001.
            dbclickTime = System.currentTimeMillis();
        } else {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_bar_back:  // 返回
                finish();
                break;

            case R.id.tv_search:  // 搜索按钮
                // 网络统计
                TrackUtil.sendAppTrack(context, TrackUtil.CS_SERACH, "1", "");

                // 发起网络请求，获取查询数据
                doSearchClass(false);
                break;
            case R.id.btn_join:
                // 课程状态，未开始、进行中、已结束
                dojoinClass();
                break;
            case R.id.rl_list:
                if(tvEmpty.getVisibility() == View.VISIBLE){
                    ScreenUtils.hideInput(tvEmpty);
                }
                break;
        }
    }
}
