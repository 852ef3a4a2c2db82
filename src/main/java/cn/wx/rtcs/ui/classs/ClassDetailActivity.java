/*
 * Shows one delivered course, loaded by the delivery id from the launching intent, and lets the
 * user enter or review it, share it and, depending on role, edit it, cancel an enrollment or
 * cancel the course. init reads the extras and calls getDeliverCourse, and onRestart calls it
 * again. Each successful response replaces mInfo and the role, type and status fields, and the
 * click handlers and popups read those fields later. Sharing runs from ClassSharePop through
 * showSharePop to LinkQrPop, whose callback copies a link or saves a QR bitmap after a permission
 * check. The callbacks of that check, run through PermissionHelper, set isPremission and save the
 * image. Every network subscription goes into one CompositeDisposable, which onDestroy disposes.
 */
package cn.wx.rtcs.ui.classs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.MemberBean;
import cn.wx.net.bean.MyCourseDetailResp;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.classs.adapter.MemberAdapter;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.rtcs.utils.FileUtils;
import cn.wx.rtcs.utils.permission.OnRequestPermissionsCallback;
import cn.wx.rtcs.utils.permission.PermissionHelper;
import cn.wx.rtcs.utils.permission.PermissionStringUtil;
import cn.wx.rtcs.view.ClassMorePop;
import cn.wx.rtcs.view.ClassSharePop;
import cn.wx.rtcs.view.LinkQrPop;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.TimeUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the permission callback so that PermissionHelper can report back here whether the
 * permission request from the QR save path was granted or refused.
 */
public class ClassDetailActivity extends BaseActivity implements OnRequestPermissionsCallback {

    /**
     * Smallest gap in milliseconds between two accepted taps on the detail button. A tap at 5000
     * followed by one at 5800 is ignored, because 800 is not greater than 1000.
     */
    private static final int TIME_OUT = 1000;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    /**
     * Bound to the iv_localqr view, but init replaces its image with the more icon. It opens the
     * more menu and is the anchor for all three popups.
     */
    @BindView(R.id.iv_localqr)
    ImageView ivMore;

    @BindView(R.id.tv_cstitle)
    TextView tvCstitle;
    @BindView(R.id.tv_csmaster)
    TextView tvCsmaster;
    @BindView(R.id.tv_csno)
    TextView tvCsno;
    @BindView(R.id.tv_csstart)
    TextView tvCsstart;
    @BindView(R.id.tv_cslen)
    TextView tvCslen;

    @BindView(R.id.ll_members)
    LinearLayout llMembers;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.recycler_teas)
    RecyclerView recycler;

    @BindView(R.id.btn_detail)
    TextView btnDetail;
    @BindView(R.id.vline)
    View vline;
    @BindView(R.id.rl_csno)
    RelativeLayout rlCsNo;
    @BindView(R.id.v_csno)
    View vCsNo;
    @BindView(R.id.rl_create)
    RelativeLayout rlCreate;

    /**
     * Delivery id from the intent. Every request on this screen uses it, and so does the edit
     * screen.
     */
    private String inDeliverId;
    /**
     * Section id from the intent. It is used only as the room id when the loaded course has an
     * empty section id.
     */
    private String inCourseSectionId;
    private MemberAdapter adapter;
    /**
     * Backing list handed to MemberAdapter. It holds real members plus blank padding entries, so
     * each group fills whole rows of the 4-column grid.
     */
    private List<MemberBean> mList = new ArrayList<>();
    private Context context;
    private ClassMorePop classMorePop;
    private LinkQrPop linkQrPop;
    /**
     * Taken from the "ShowPop" extra. When true, the share popup opens by itself after the first
     * successful load.
     */
    private boolean isShowPop = false;
    private MyCourseDetailResp.DataEntity mInfo;//课程信息
    private boolean isLecturer;//是否主讲人
    private boolean isCreator;//是否创建者
    /**
     * Comes from getClassPeriod. A value of 2 hides both header icons, and editing is allowed only
     * when it is 1.
     */
    private int csType;//课程类型
    /**
     * Comes from getCourseType. It is passed as roomType to the room preview.
     */
    private int courseType;//课程类型
    /**
     * Comes from getCourseStatus. Values 0, 1 and 2 choose the button label and the icon
     * visibility, and 2 sends the detail button to the record screen.
     */
    private int csStatus;//课程状态
    /**
     * Cleared on the first successful load that opens the share popup. Refetches from onRestart
     * therefore never open it again.
     */
    private boolean isFirst = true;
    private ClassSharePop classSharePop;
    /**
     * True only after a grant callback and false after any refusal. It decides whether a QR save
     * runs at once or asks for permission first.
     */
    private boolean isPremission = false;
    private PermissionHelper permissionHelper;
    /**
     * Last QR image handed over by LinkQrPop. It stays here so that a save after a later grant can
     * use it, and onDestroy recycles it.
     */
    private Bitmap bitmap;
    /**
     * Time in milliseconds of the last accepted tap on the detail button. It starts at 0, so the
     * first tap always passes.
     */
    private final long[] lastTime = {0L};
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only the detail button is debounced. Back, more and share act on every tap.
     */
    @OnClick({R.id.iv_bar_back, R.id.btn_detail, R.id.iv_localqr, R.id.iv_share})
    public void onClicked(View v) {
        long time = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.btn_detail:
                if (time - lastTime[0] > TIME_OUT) {
                    lastTime[0] = time;
                    // Nothing happens until a load has filled mInfo.
                    if (null != mInfo) {
                        // Status 2 opens the record screen. Every other status opens the room
                        // preview, with role "1" for a lecturer and "2" for anyone else.
                        if (csStatus == 2) {
                            Intent intent = new Intent(context, ClassRecordActivity.class);
                            intent.putExtra("courseSectionId", mInfo.getCourseSectionId());
                            intent.putExtra("isLecturer", mInfo.getIsLecturer());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, RoomPreviewActivity.class);
                            intent.putExtra("deliverId", mInfo.getDeliverId());//课程deliverid
                            intent.putExtra("role", isLecturer ? "1" : "2");//角色
                            intent.putExtra("roomType", courseType);//课程类型
                            // Falls back to the intent's section id when the response has an empty
                            // one.
                            intent.putExtra("roomId", EmptyUtil.isEmpty(mInfo.getCourseSectionId()) ? inCourseSectionId : mInfo.getCourseSectionId());
                            intent.putExtra("isRoomStage", mInfo.getAutoOnstageFlag() == 1);//默认上台
                            intent.putExtra("isRoomMute", mInfo.getAutoSilentFlag() == 1 ? true : false);//默认静音
                            intent.putExtra("startTime", mInfo.getTeachStime());
                            intent.putExtra("endTime", mInfo.getTeachEtime());
                            intent.putExtra("lengthString", mInfo.getLengthString());
                            intent.putExtra("teacherName", mInfo.getLecturerName());
                            intent.putExtra("className", mInfo.getCourseName());
                            intent.putExtra("classNumber", mInfo.getCourseNumber());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.iv_localqr:
                doMorePop();
                break;
            case R.id.iv_share:
                doSharePop();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The permission helper and its callback are set up before anything can request a permission.
     * context is assigned before getDeliverCourse, because that method passes it to the network
     * check.
     */
    private void init() {
        permissionHelper = PermissionHelper.newInstance(this);
        permissionHelper.setOnRequestPermissionsCallback(this);
        context = this;
        isShowPop = getIntent().getBooleanExtra("ShowPop", false);
        inDeliverId = getIntent().getStringExtra("DeliverId");
        inCourseSectionId = getIntent().getStringExtra("CourseSectionId");
        tvBarTitle.setText("课程详情");
//        头像
        recycler.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new MemberAdapter(R.layout.item_members, mList);
        /*  设置适配器  */
        recycler.setAdapter(adapter);

        ivMore.setImageResource(R.drawable.more);

        getDeliverCourse();
    }

    /**
     * Fetches again whenever the user comes back to this screen, so changes made on screens opened
     * from here show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getDeliverCourse();
    }


    /**
     * With no network it shows a toast and returns before the loading dialog opens. Otherwise the
     * request runs on the io scheduler and the result is handled on the main thread, so views are
     * updated directly.
     */
    private void getDeliverCourse() {
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        showLoadingDialog(this, getString(R.string.loading));
        disposables.add(WXClient.getDeliverCourse(inDeliverId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(respStr -> {
            closeLoadingDialog(this);
            LogUtils.e("jsj", "getMyDayCourse 接口返回：" + respStr);
            // Parsed once for the shared code and message, then again as the full detail type only
            // when the code is 200.
            ResultResp respResult = JSON.parseObject(respStr, ResultResp.class);
            if (respResult.getCode() == 200) {
                MyCourseDetailResp myCourseDetailResp = JSON.parseObject(respStr, MyCourseDetailResp.class);
                if (null != myCourseDetailResp.getData()) {
                    mInfo = myCourseDetailResp.getData();
                    tvCstitle.setText(mInfo.getCourseName());

                    // Waits 100 ms so the TextView has laid out the new title before getLineCount
                    // is read. A wrapped title is aligned left and a one-line title is aligned
                    // right.
                    new Handler().postDelayed(() -> {
                        if (tvCstitle.getLineCount() > 1) {
                            tvCstitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        } else {
                            tvCstitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        }
                    }, 100);

                    tvCsmaster.setText(mInfo.getLecturerName());
                    tvCsno.setText(mInfo.getCourseNumber());
                    tvCsstart.setText(TimeUtils.getYMDHMS(mInfo.getTeachStime()));
                    tvCslen.setText(mInfo.getLengthString());

                    csType = mInfo.getClassPeriod();
                    csStatus = mInfo.getCourseStatus();
                    isLecturer = mInfo.getIsLecturer() == 1 ? true : false;
                    isCreator = mInfo.getIsCreator() == 1 ? true : false;
                    // Class period 2 hides both icons whatever the role or status. A status
                    // outside 0–2 leaves the icons as they were.
                    if (csType == 2) {
                        ivShare.setVisibility(View.GONE);
                        ivMore.setVisibility(View.GONE);
                    } else {
                        // A lecturer loses the more menu once the course has status 1. Other users
                        // keep both icons for status 0 and 1. Status 2 hides both.
                        if (isLecturer) {
                            if (csStatus == 0) {
                                ivShare.setVisibility(View.VISIBLE);
                                ivMore.setVisibility(View.VISIBLE);
                            } else if (csStatus == 1) {
                                ivShare.setVisibility(View.VISIBLE);
                                ivMore.setVisibility(View.GONE);
                            } else if (csStatus == 2) {
                                ivShare.setVisibility(View.GONE);
                                ivMore.setVisibility(View.GONE);
                            }
                        } else {
                            if (csStatus == 0) {
                                ivShare.setVisibility(View.VISIBLE);
                                ivMore.setVisibility(View.VISIBLE);
                            } else if (csStatus == 1) {
                                ivShare.setVisibility(View.VISIBLE);
                                ivMore.setVisibility(View.VISIBLE);
                            } else if (csStatus == 2) {
                                ivShare.setVisibility(View.GONE);
                                ivMore.setVisibility(View.GONE);
                            }
                        }
                    }

                    isLecturer = mInfo.getIsLecturer() == 1 ? true : false;
                    isCreator = mInfo.getIsCreator() == 1 ? true : false;
                    courseType = mInfo.getCourseType();
                    // Status 0 lets only the lecturer use the button. Status 1 enables it for
                    // everyone, and any other status gets the record label with the button
                    // enabled.
                    if (csStatus == 0) {
                        if (isLecturer) {
                            btnDetail.setText("备课");
                            btnDetail.setEnabled(true);
                            btnDetail.setBackgroundResource(R.drawable.bg_button_bottom);
                        } else {
                            btnDetail.setText("未开始");
                            btnDetail.setEnabled(false);
                            btnDetail.setBackground(getResources().getDrawable(R.color.color_cccccc));
                        }
                    } else if (csStatus == 1) {
                        btnDetail.setText("开始上课");
                        btnDetail.setEnabled(true);
                        btnDetail.setBackgroundResource(R.drawable.bg_button_bottom);
                    } else {
                        btnDetail.setText("课程记录");
                        btnDetail.setEnabled(true);
                        btnDetail.setBackgroundResource(R.drawable.bg_button_bottom);
                    }
                    // Runs only on the first successful load with the ShowPop extra set. The popup
                    // is posted 100 ms later, after this pass of view updates.
                    if (isShowPop && isFirst) {
                        isFirst = false;
                        new Handler().postDelayed(() -> doSharePop(), 100);
                    }

                    List<MyCourseDetailResp.DataEntity.ListenMemberListMapEntity> pubilcList = myCourseDetailResp.getData().getListenMemberListMap();
                    // An empty group list leaves the previous members and the adapter untouched.
                    if (pubilcList.size() > 0) {
                        mList.clear();
                        for (MyCourseDetailResp.DataEntity.ListenMemberListMapEntity teachers : pubilcList) {
                            String title = teachers.getName();
                            // index counts from 0 within each group and runs on through that
                            // group's padding entries.
                            int index = -1;
                            for (MyCourseDetailResp.DataEntity.ListenMemberListMapEntity.UserListEntity users : teachers.getUserList()) {
                                index++;
                                // Real members are built with 1 and true, and padding entries with
                                // empty strings, 0 and false.
                                mList.add(new MemberBean(title, users.getHeadPath(), users.getUserName(), users.getUserId(), 1, index, true));
                            }
                            // The padding uses the size of the whole list, not the group's size,
                            // so each group ends on a row boundary. With 6 entries, size is 4 - 2
                            // = 2 and the list grows to 8. A second group of 3 makes 11, and one
                            // blank brings it to 12. With 8 entries, size is 4 and 4 % 4 is 0, so
                            // nothing is added.
                            int size = 4 - mList.size() % 4;
                            if (size % 4 != 0) {
                                for (int l = 0; l < size; l++) {
                                    index++;
                                    mList.add(new MemberBean(title, "", "", "", 0, index, false));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                ToastUtils.showToast(context, respResult.getMsg());
            }
        }, throwable -> {
            closeLoadingDialog(this);
            // Errors are sorted by message text: "Unable to" gives the no-network toast, "HTTP "
            // gives the server-error toast, and anything else shows the raw message.
            if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                ToastUtils.showToast(context, getString(R.string.nonet1));
            } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                ToastUtils.showToast(context, getString(R.string.servererror));
            } else {
                ToastUtils.showToast(context, throwable.getMessage());
            }
        }));
    }

    /**
     * 取消报名
     */
    private void doCancelClass() {
        // Cancels the current user's enrollment. On code 200 it broadcasts REFRESH_LIST so that
        // listeners can reload, then closes this screen.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        // The track event is sent before the request, so it is recorded even when the request
        // fails.
        TrackUtil.sendAppTrack(context, TrackUtil.CS_CANCELCS, "1", inDeliverId);
        showLoadingDialog(this, getString(R.string.loading));
        disposables.add(WXClient.coursseCancel(inDeliverId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(respStr -> {
            closeLoadingDialog(this);
            LogUtils.e("jsj", "getMyDayCourse 接口返回：" + respStr);
            ResultResp resultResp = JSON.parseObject(respStr, ResultResp.class);
            if (resultResp.getCode() == 200) {
                ToastUtils.showToast(context, "取消报名成功");
                sendBroadcast(new Intent(Configer.REFRESH_LIST));
                finish();
            } else {
                ToastUtils.showToast(context, resultResp.getMsg());
            }
        }, throwable -> {
            closeLoadingDialog(this);
            if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                ToastUtils.showToast(context, getString(R.string.nonet1));
            } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                ToastUtils.showToast(context, getString(R.string.servererror));
            } else {
                ToastUtils.showToast(context, throwable.getMessage());
            }
        }));
    }

    /**
     * 取消课程
     */
    private void doDelClass() {
        // Deletes the course by the same delivery id. Success and error are handled the same way
        // as in doCancelClass.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        TrackUtil.sendAppTrack(context, TrackUtil.CS_CANCELCS, "1", inDeliverId);
        showLoadingDialog(this, getString(R.string.loading));
        disposables.add(WXClient.deleteCourse(inDeliverId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(respStr -> {
            closeLoadingDialog(this);
            LogUtils.e("jsj", "getMyDayCourse 接口返回：" + respStr);
            ResultResp resultResp = JSON.parseObject(respStr, ResultResp.class);
            if (resultResp.getCode() == 200) {
                ToastUtils.showToast(context, "取消成功");
                sendBroadcast(new Intent(Configer.REFRESH_LIST));
                finish();
            } else {
                ToastUtils.showToast(context, resultResp.getMsg());
            }
        }, throwable -> {
            closeLoadingDialog(this);
            if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                ToastUtils.showToast(context, getString(R.string.nonet1));
            } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                ToastUtils.showToast(context, getString(R.string.servererror));
            } else {
                ToastUtils.showToast(context, throwable.getMessage());
            }
        }));
    }

    /**
     * 更多
     */
    private void doMorePop() {
        // Tapping the icon while the menu is open closes it. Otherwise a new menu is built with
        // the current isCreator and isLecturer values, so it follows the latest load.
        if (null != classMorePop && classMorePop.isShowing()) {
            classMorePop.dismiss();
        } else {
            classMorePop = new ClassMorePop(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classMorePop != null) {
                        classMorePop.dismiss();
                    }
                    switch (v.getId()) {
                        case R.id.tv_1:
                            // Both checks run. A creator who is not the lecturer gets the edit
                            // screen and also the cancel-enrollment prompt.
                            if (isCreator) {
                                doModifyCourseClick();
                            }
                            if (!isLecturer) {
                                // showCustomPop from BaseActivity receives doCancelClass as its
                                // action. The cancel-course item below passes doDelClass the same
                                // way.
                                showCustomPop(context, "", getString(R.string.querenquxiaobaomingkecheng), () -> doCancelClass());
                            }
                            break;
                        case R.id.tv_2:
                            showCustomPop(context, "", getString(R.string.querenquxiaokecheng), () -> doDelClass());
                            break;
                        default:
                            break;
                    }

                }
            }, isCreator, isLecturer);
            int[] location = new int[2];
            ivMore.getLocationInWindow(location);//获取在窗口内的坐标
            // The menu is placed 38 dp below the top of the icon and 127 dp in from the right edge
            // of the screen.
            int y = location[1] + UIUtil.dp2px(38);
            int x = UIUtil.getScreenWidth(context) - UIUtil.dp2px(127);
            classMorePop.showAtLocation(ivMore, Gravity.TOP | Gravity.LEFT, x, y);
            classMorePop.setOnDismissListener(() -> classMorePop.dismiss());
        }
    }

    /**
     * 编辑课程
     */
    private void doModifyCourseClick() {
        // Editing is offered only for class period 1 in status 0; otherwise the tap does nothing.
        // Title, lecturer, number, start and length are taken from the text shown on screen, so
        // the start time goes over in its displayed format.
        if (csType == 1 && csStatus == 0) {
            TrackUtil.sendAppTrack(context, TrackUtil.CS_MDYCS, "1", "");
            Intent intent = new Intent(context, CSCreOrMdyActivity.class);
            intent.putExtra("CSTYPE", Constant.CSMODIFY);
            intent.putExtra("DeliverId", inDeliverId);
            intent.putExtra("CSTitle", tvCstitle.getText());
            intent.putExtra("CSLecture", tvCsmaster.getText());
            intent.putExtra("CSNo", tvCsno.getText());
            intent.putExtra("CSStartTime", tvCsstart.getText());
            intent.putExtra("CSTimeLen", tvCslen.getText());
            intent.putExtra("CSPwd", mInfo.getCoursePassword());
            // CSMode maps course type 1 to 0 and any other type to 1.
            intent.putExtra("CSMode", mInfo.getCourseType() == 1 ? 0 : 1);
            intent.putExtra("CSAutoOnStage", mInfo.getAutoOnstageFlag() == 1 ? true : false);
            intent.putExtra("CSAutoVol", mInfo.getAutoSilentFlag() == 1 ? true : false);
            intent.putExtra("CSSchedule", mInfo.getScheduleRemindFlag());
            intent.putExtra("From", "0");
            startActivity(intent);
        }
    }

    /**
     * Receives the two actions of LinkQrPop. Each one records its own track event and closes the
     * popup.
     */
    private LinkQrPop.LinkQrCallback linkQrCallback = new LinkQrPop.LinkQrCallback() {
        @Override
        public void copyLink(String linkUrl) {
            TrackUtil.sendAppTrack(context, TrackUtil.CS_CPURL, "1", "");
            PackageUtil.copyToClipboardWithToast(context, linkUrl);
            linkQrPop.dismiss();
        }

        @Override
        public void savaPhote(Bitmap b) {
            // Stored before the permission check, so onGranted or onSettingBackGranted can save
            // this same image later.
            bitmap = b;
            if (isPremission) {
                TrackUtil.sendAppTrack(context, TrackUtil.CS_CPQR, "1", "");
                savaPhoto();
            } else {
                // Prompt type 7 goes with the perms7 permission set; the result comes back
                // through the callbacks below.
                permissionHelper.requestPermissions(PermissionStringUtil.perms7, PermissionStringUtil.PTYPE7);
            }
            // The popup closes at once, whether the save ran or a permission request is still
            // pending.
            linkQrPop.dismiss();
        }
    };

    /**
     * 分享信息
     */
    private void showSharePop(boolean yaoing) {
        if (null != linkQrPop && linkQrPop.isShowing()) {
            linkQrPop.dismiss();
        } else {
            linkQrPop = new LinkQrPop(context, mInfo, yaoing, linkQrCallback);
            linkQrPop.setFocusable(true);
            linkQrPop.setOutsideTouchable(true);
            linkQrPop.showAtLocation(ivMore, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Each opening records a share track event. Like the more menu, it closes if it is already
     * showing.
     */
    private void doSharePop() {
        if (null != classSharePop && classSharePop.isShowing()) {
            classSharePop.dismiss();
        } else {
            TrackUtil.sendAppTrack(context, TrackUtil.CS_SHARE, "1", "");
            classSharePop = new ClassSharePop(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classSharePop != null) {
                        classSharePop.dismiss();
                    }
                    switch (v.getId()) {
                        case R.id.ll_link:
                            showSharePop(true);
                            break;
                        case R.id.ll_qr:
                            showSharePop(false);
                            break;
                        default:
                            break;
                    }

                }
            });
            int[] location = new int[2];
            ivMore.getLocationInWindow(location);//获取在窗口内的坐标
            // The popup is placed 6 dp from the left edge and 50 dp below the top of the icon.
            int y = location[1] + UIUtil.dp2px(50);
            //显示PopupWindow
            classSharePop.showAtLocation(ivMore, Gravity.TOP | Gravity.LEFT,
                    UIUtil.dp2px(6), y);
            classSharePop.setOnDismissListener(() -> classSharePop.dismiss());
        }
    }

    /**
     * Disposes the subscriptions first, so no pending response can touch views or popups after
     * this point. Then it closes any open popup and recycles the stored QR bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if (null != classMorePop && classMorePop.isShowing()) {
            classMorePop.dismiss();
        }
        if (null != classSharePop && classSharePop.isShowing()) {
            classSharePop.dismiss();
        }
        if (null != linkQrPop && linkQrPop.isShowing()) {
            linkQrPop.dismiss();
        }
        if (null != bitmap) {
            bitmap.recycle();
        }
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    /**
     * Saves the stored bitmap to the gallery through FileUtils, which also shows the toast.
     */
    private void savaPhoto() {
        FileUtils.saveImageToGalleryToast(bitmap, this);
    }

    /**
     * Passes the system result to PermissionHelper, which calls one of the callbacks below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //调用onActivityResult方法,告诉PermissionHelper
        permissionHelper.onActivityResult(requestCode);
    }


    @Override
    public void onRefuse() {
        isPremission = false;
    }

    /**
     * Saves right away with the bitmap stored by savaPhote, and later saves skip the request.
     */
    @Override
    public void onGranted() {
        isPremission = true;
        savaPhoto();
    }

    @Override
    public void onDenied(String[] deniedPermissions) {
        isPremission = false;
    }

    @Override
    public void onSettingBackGranted() {
        isPremission = true;
        savaPhoto();
    }

    /**
     * Any refusal leaves isPremission false, so the next QR save asks again.
     */
    @Override
    public void onSettingBackDenied(String[] deniedPermissions) {
        isPremission = false;
    }

}
