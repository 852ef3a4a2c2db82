/*
 * Shows one course's details and its list of course sections, loaded from the server with a
 * delivery id passed in the starting intent. onCreate binds the views, then init reads the intent
 * extras, sets up the recycler and starts the request. The response fills the header, rebuilds the
 * section list and recomputes a progress figure from the sections that have ended. Tapping a
 * section opens its detail page, a recording page or a room preview page, chosen by the section's
 * status and the user's lecturer flag. onDestroy disposes the request subscription.
 */
package cn.wx.rtcs.ui.classs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.CSListsResp;
import cn.wx.net.bean.MyCourseDetailResp;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.classs.adapter.CsListsAdapter;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.rtcs.view.MyProgressBar;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds both the header views and the section list; ButterKnife injects the views during onCreate.
 */
public class ClassListsActivity extends BaseActivity {
    private Context context;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.iv_localqr)
    ImageView ivMore;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_cstitle)
    TextView tvCstitle;
    @BindView(R.id.tv_csmaster)
    TextView tvCsmaster;
    @BindView(R.id.tv_csno)
    TextView tvCsno;
    @BindView(R.id.tv_cspwd)
    TextView tvCsPwd;
    @BindView(R.id.pb_cs)
    MyProgressBar progresscs;
    @BindView(R.id.tv_cslen)
    TextView tvCslen;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;
    @BindView(R.id.vline)
    View vline;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Rows shown by the recycler; each successful load clears this list and refills it in place.
     */
    private List<CSListsResp> mlist = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel the pending course request.
     */
    private Disposable courseDisposable;
    private CsListsAdapter adapter;
    /**
     * Read from the "From" extra, defaulting to 1 when the extra is absent.
     */
    private int inFrom = 1;//列表来源
    private String inDeliverId;         //课程渠道id
    /**
     * Section count reported by the server, used as the denominator of the progress figure.
     */
    private int iTotal = 0;
    /**
     * Number of entries in the ended list, counted while the list is rebuilt; each successful load
     * resets it to zero.
     */
    private int iOver = 0;


    private MyCourseDetailResp.DataEntity mInfo;

    private int csType;          //课程类型：0未开始，1：正在开始，2：已结束
    private int csStatus;        //课程状态，0：课程取消，1：正常，2：草稿
    private boolean isLecturer;         // 是否是主讲人
    private boolean isCreator;         // 是否是课程创建者
    private int courseType;             //课件类型

    /**
     * Minimum gap in milliseconds between two accepted clicks in onClicked.
     */
    private static final int DB_CLICK_TIME = 1000;
    /**
     * Time of the last accepted click; because it starts at zero, the first click always passes,
     * as the current time is far larger.
     */
    private long dbclickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_lists);
        // Binding must follow setContentView, because the bindings search the window's decor view,
        // and must precede init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The activity is stored as context for the lambdas and helper calls below.
        context = this;
        tvBarTitle.setText("课程详情");
        inFrom = getIntent().getIntExtra("From", 1);
        // This is null if the caller passed no "DeliverId"; it is passed to the request unchanged.
        inDeliverId = getIntent().getStringExtra("DeliverId");

        ivMore.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);

        // Progress starts at zero until the server response sets it.
        progresscs.setProgress(0);// 课程学习总进度
        initRecycler();
        // The recycler must be set up before the request, because the response handler calls
        // notifyDataSetChanged on the adapter.
        getDeliverCourse();
    }

    private void initRecycler() {
        // Clearing first keeps the list empty until the server data arrives.
        mlist.clear();
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // mlist is passed to the adapter here; the response handler later adds rows to mlist and
        // then calls notifyDataSetChanged.
        adapter = new CsListsAdapter(R.layout.item_cssets_list, mlist);
        recycler.setAdapter(adapter);
        // Child clicks arrive with the row position, which is used to index mlist directly.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            //上课 、回顾
            if (view.getId() == R.id.rl_btn) {
                // Status is checked before the lecturer flag, so a finished section opens the
                // recording page even for the lecturer.
                if (mlist.get(position).getCourseSectionStatus() == 2) {// 已经上完--查看课程回顾
                    Intent recordIntent = new Intent(context, ClassRecordActivity.class);
                    recordIntent.putExtra("courseSectionId", mlist.get(position).getCourseSectionId());//课程id
                    recordIntent.putExtra("isLecturer", mlist.get(position).getIsLecturer());
                    startActivity(recordIntent);
                } else if (mlist.get(position).getIsLecturer() == 1) { // 主讲人备课--点击进入备课预览页
                    //备课埋点
                    TrackUtil.sendAppTrack(context, TrackUtil.CS_BEIKE, "1", mlist.get(position).getDeliverId());
                    // Reached only for a section that has not finished and whose user is its
                    // lecturer; the extras carry the room settings and times from the section row.
                    Intent preview = new Intent(context, RoomPreviewActivity.class);
                    preview.putExtra("deliverId", mlist.get(position).getDeliverId());//渠道id
                    // getIsLecturer() is 1 in this branch, so the role is always "1".
                    preview.putExtra("role", mlist.get(position).getIsLecturer() == 1 ? "1" : "2");// 角色
                    preview.putExtra("roomType", mlist.get(position).getCourseType());// 房间模式，1 大班课，2 小班课，3 直播课
                    preview.putExtra("roomId", mlist.get(position).getCourseSectionId());// 房间id
                    // Both flags are sent as booleans, true only when the server value is exactly
                    // 1.
                    preview.putExtra("isRoomStage", mlist.get(position).getAutoOnstageFlag() == 1);// 上台开关
                    preview.putExtra("isRoomMute", mlist.get(position).getAutoSilentFlag() == 1);// 自动下麦
                    preview.putExtra("startTime", mlist.get(position).getPeriodStime());// 开始时间毫秒
                    preview.putExtra("endTime", mlist.get(position).getPeriodEtime());// 结束时间毫秒
                    preview.putExtra("lengthString", mlist.get(position).getLengthString());//课时格式
                    preview.putExtra("teacherName", mlist.get(position).getLecturerName());//主讲人姓名
                    preview.putExtra("className", mlist.get(position).getCourseSectionName());//课节名称
                    preview.putExtra("classNumber", mlist.get(position).getCourseNumber());//课程编号
                    startActivity(preview);
                } else if (mlist.get(position).getCourseSectionStatus() == 1) {// 非主讲人加入房间--跳到预览页
                    //进入埋点
                    TrackUtil.sendAppTrack(context, TrackUtil.CS_JOIN, "1", mlist.get(position).getDeliverId());
                    // Reached only for a section with status 1 whose user is not the lecturer,
                    // after the tracking call records a join.
                    Intent preview = new Intent(context, RoomPreviewActivity.class);
                    preview.putExtra("deliverId", mlist.get(position).getDeliverId());//渠道id
                    // The lecturer branch above has already caught the value 1, so the role here
                    // is always "2".
                    preview.putExtra("role", mlist.get(position).getIsLecturer() == 1 ? "1" : "2");// 角色
                    preview.putExtra("roomType", mlist.get(position).getCourseType());// 房间模式，1 大班课，2 小班课，3 直播课
                    preview.putExtra("roomId", mlist.get(position).getCourseSectionId());// 房间id
                    preview.putExtra("isRoomStage", mlist.get(position).getAutoOnstageFlag() == 1);// 上台开关
                    preview.putExtra("isRoomMute", mlist.get(position).getAutoSilentFlag() == 1);// 自动下麦
                    preview.putExtra("startTime", mlist.get(position).getPeriodStime());// 开始时间毫秒
                    preview.putExtra("endTime", mlist.get(position).getPeriodEtime());// 结束时间毫秒
                    preview.putExtra("lengthString", mlist.get(position).getLengthString());//课时格式
                    preview.putExtra("teacherName", mlist.get(position).getLecturerName());//主讲人姓名
                    preview.putExtra("className", mlist.get(position).getCourseSectionName());//课节名称
                    preview.putExtra("classNumber", mlist.get(position).getCourseNumber());//课程编号
                    startActivity(preview);
                } else if (mlist.get(position).getCourseSectionStatus() == 0) {
                    //未开始不能上课
                }
            } else if (view.getId() == R.id.rl_item) {
                // Tapping the row body opens the section detail page whatever the section's
                // status.
                Intent cs = new Intent(context, CSectionDetailActivity.class);
                cs.putExtra("SectionId", mlist.get(position).getCourseSectionId());
                startActivity(cs);
            }
        });
    }

    private void getDeliverCourse() {
        // Without a network the method returns before showing the loading dialog, so the screen
        // keeps its empty list and zero progress.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context,getString(R.string.nonet));
            return;
        }
        this.showLoadingDialog(this, getString(R.string.loading));
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // view updates in the callbacks must run.
        courseDisposable = WXClient.getDeliverCourse(inDeliverId).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The dialog is closed first, so it goes away on every outcome of the success
                    // callback.
                    closeLoadingDialog(this);
                    LogUtils.e("jsj", "getDeliverCourse 接口返回：" + s);

                    // The body is parsed twice: first only for the result code and message, then
                    // as the full detail type once the code is 200.
                    ResultResp rp = JSON.parseObject(s, ResultResp.class);
                    if (rp.getCode() == 200) {
                        MyCourseDetailResp mcdetail = JSON.parseObject(s, MyCourseDetailResp.class);
                        // A 200 response without data leaves the screen unchanged apart from the
                        // closed dialog.
                        if (mcdetail.getData() != null) {
                            mInfo = mcdetail.getData();
                            iTotal = mInfo.getSectionCount();//总课节数
                            // Reset before counting, so a reload does not add to an earlier count.
                            iOver = 0;//已学习

                            tvCstitle.setText(mInfo.getCourseName());          //课程名称
                            tvCsmaster.setText(mInfo.getLecturerName());       //主讲人
                            tvCsno.setText(mInfo.getCourseNumber());           //课程编号
                            // The progress text set further down replaces this text.
                            tvCslen.setText(mInfo.getLengthString());


                            csType = mInfo.getClassPeriod();      //课程类型：0未开始，1：正在开始，2：已结束
                            csStatus = mInfo.getCourseStatus();     //课程状态，0：课程取消，1：正常，2：草稿
                            isLecturer = mInfo.getIsLecturer() == 1;     // 是否是主讲人
                            isCreator = mInfo.getIsCreator() == 1;      // 是否是课程创建者

                            csType = mInfo.getClassPeriod();      //课程类型：0未开始，1：正在开始，2：已结束
                            csStatus = mInfo.getCourseStatus();     //课程状态，0：课程取消，1：正常，2：草稿
                            isLecturer = mInfo.getIsLecturer() == 1;     // 是否是主讲人
                            isCreator = mInfo.getIsCreator() == 1;      // 是否是课程创建者
                            courseType = mInfo.getCourseType();//（1：大班课，2小班课，3直播课
                            // Cleared in place rather than replaced by a new list, so the adapter
                            // keeps the same list object.
                            mlist.clear();
                            //课节信息
                            MyCourseDetailResp.DataEntity.CourseSectionListMapEntity sectionList = mcdetail.getData().getCourseSectionListMap();
                            // Rows are appended in a fixed order: started sections first, then
                            // those not started, then those ended; a missing group is skipped.
                            if (sectionList != null) {
                                if (sectionList.getStartList() != null) {
                                    for (MyCourseDetailResp.DataEntity.CourseSectionListMapEntity.StartListEntity item : sectionList.getStartList()) {
                                        // Each row copies the same set of fields from the server
                                        // entity into a CSListsResp, the row type the adapter was
                                        // given.
                                        CSListsResp tmp = new CSListsResp();
                                        tmp.setCourseSectionId(item.getCourseSectionId());
                                        tmp.setCourseSectionName(item.getCourseSectionName());
                                        tmp.setCourseSectionLength(item.getCourseSectionLength());
                                        tmp.setLengthString(item.getLengthString());
                                        tmp.setCourseSectionStatus(item.getCourseSectionStatus());
                                        tmp.setPeriodStime(item.getPeriodStime());
                                        tmp.setPeriodEtime(item.getPeriodEtime());
                                        tmp.setDeliverId(item.getDeliverId());
                                        tmp.setLecturerName(item.getLecturerName());
                                        tmp.setIsCreator(item.getIsCreator());
                                        tmp.setIsLecturer(item.getIsLecturer());
                                        tmp.setCourseType(item.getCourseType());
                                        tmp.setAutoOnstageFlag(item.getAutoOnstageFlag());
                                        tmp.setAutoSilentFlag(item.getAutoSilentFlag());
                                        tmp.setCourseNumber(item.getCourseNumber());
                                        mlist.add(tmp);
                                    }
                                }
                                if (sectionList.getNoStartList() != null) {
                                    for (MyCourseDetailResp.DataEntity.CourseSectionListMapEntity.NoStartListEntity item : sectionList.getNoStartList()) {
                                        CSListsResp tmp = new CSListsResp();
                                        tmp.setCourseSectionId(item.getCourseSectionId());
                                        tmp.setCourseSectionName(item.getCourseSectionName());
                                        tmp.setCourseSectionLength(item.getCourseSectionLength());
                                        tmp.setLengthString(item.getLengthString());
                                        tmp.setCourseSectionStatus(item.getCourseSectionStatus());
                                        tmp.setPeriodStime(item.getPeriodStime());
                                        tmp.setPeriodEtime(item.getPeriodEtime());
                                        tmp.setDeliverId(item.getDeliverId());
                                        tmp.setLecturerName(item.getLecturerName());
                                        tmp.setIsCreator(item.getIsCreator());
                                        tmp.setIsLecturer(item.getIsLecturer());
                                        tmp.setCourseType(item.getCourseType());
                                        tmp.setAutoOnstageFlag(item.getAutoOnstageFlag());
                                        tmp.setAutoSilentFlag(item.getAutoSilentFlag());
                                        tmp.setCourseNumber(item.getCourseNumber());
                                        mlist.add(tmp);
                                    }
                                }
                                if (sectionList.getEndList() != null) { //已结束
                                    for (MyCourseDetailResp.DataEntity.CourseSectionListMapEntity.EndListEntity item : sectionList.getEndList()) {
                                        // Only the ended group counts toward progress.
                                        iOver++;
                                        CSListsResp tmp = new CSListsResp();
                                        tmp.setCourseSectionId(item.getCourseSectionId());
                                        tmp.setCourseSectionName(item.getCourseSectionName());
                                        tmp.setCourseSectionLength(item.getCourseSectionLength());
                                        tmp.setLengthString(item.getLengthString());
                                        tmp.setCourseSectionStatus(item.getCourseSectionStatus());
                                        tmp.setPeriodStime(item.getPeriodStime());
                                        tmp.setPeriodEtime(item.getPeriodEtime());
                                        tmp.setDeliverId(item.getDeliverId());
                                        tmp.setLecturerName(item.getLecturerName());
                                        tmp.setIsCreator(item.getIsCreator());
                                        tmp.setIsLecturer(item.getIsLecturer());
                                        tmp.setCourseType(item.getCourseType());
                                        tmp.setAutoOnstageFlag(item.getAutoOnstageFlag());
                                        tmp.setAutoSilentFlag(item.getAutoSilentFlag());
                                        tmp.setCourseNumber(item.getCourseNumber());
                                        mlist.add(tmp);
                                    }
                                }
                            }
                            //课程学习进度
                            if (iOver == 0) {
                                // With nothing ended the bar is at zero and the text reads
                                // "0/total", for example "0/8".
                                progresscs.setProgress(0);
                                tvCslen.setText("0" + "/" + iTotal);
                            } else {
                                // The percentage is an integer and truncates: 3 ended out of 8
                                // gives 300 / 8 = 37, and the text reads "3/8".
                                int rate = iOver * 100 / iTotal;
                                progresscs.setProgress(rate);
                                tvCslen.setText(iOver + "/" + iTotal);
                            }
                            // A single full refresh follows the rebuilt list.
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        // A non-200 response shows the server's message and leaves the current
                        // data in place.
                        ToastUtils.showToast(context, rp.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    // Objects.toString turns a null message into an empty string, so the contains
                    // checks do not throw. A message containing "Unable to" shows the no-network
                    // text, one containing "HTTP " shows the server-error text, and any other
                    // message is shown unchanged.
                    if (Objects.toString(throwable.getMessage(), "").contains("Unable to")) {
                        ToastUtils.showToast(context,getString(R.string.nonet1));
                    } else if (Objects.toString(throwable.getMessage(), "").contains("HTTP ")) {
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels the request, so its callbacks cannot touch views after destruction;
        // the field is null if getDeliverCourse returned early without a network.
        if (courseDisposable != null) {
            courseDisposable.dispose();
        }
        super.onDestroy();
        // The list is cleared and dropped after super.onDestroy.
        if (mlist != null) {
            mlist.clear();
            mlist = null;
        }
    }

    @OnClick({R.id.iv_bar_back})
    public void onClicked(View view) {
        // A click is accepted only if more than 1000 ms have passed since the last accepted one: a
        // tap at 5000 ms followed by one at 5800 ms drops the second, because 800 is not greater
        // than 1000. This check runs on top of the binding's own debouncing listener.
        if (System.currentTimeMillis() - dbclickTime > DB_CLICK_TIME) {
            dbclickTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.iv_bar_back:
                    finish();
                    break;
            }
        }
    }

}
