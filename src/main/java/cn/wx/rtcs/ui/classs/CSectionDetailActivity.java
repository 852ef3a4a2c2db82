/*
 * Shows one class section's details, fetched by its section id, and lets the user act on it or
 * open the live room or the record page. getSectionCourse fills mInfo and the role and status
 * fields (isLecturer, isCreator, csStatus, courseType, inDeliverId), and the menus, share popups
 * and main button read those fields. It runs on create and again on restart, so the page refreshes
 * whenever the user comes back to it. Cancel and delete requests reuse the load's disposable
 * field, broadcast a list refresh and close the page on success. Saving a QR image goes through
 * PermissionHelper, whose callbacks set isPremission and trigger the save.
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
import cn.wx.net.bean.MySectionDetailResp;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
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
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.TimeUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package cn.wx.rtcs.ui.classs
 * Description：课节详情 页面
 */
public class CSectionDetailActivity extends BaseActivity implements OnRequestPermissionsCallback {
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    /**
     * Bound to the iv_localqr view but used as the more-menu icon; its window position also places
     * every popup on this page.
     */
    @BindView(R.id.iv_localqr)
    ImageView ivMore;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_cstitle)
    TextView tvCstitle;
    @BindView(R.id.tv_csno)
    TextView tvCsno;
    @BindView(R.id.tv_csmaster)
    TextView tvCsmaster;
    @BindView(R.id.tv_csstart)
    TextView tvCsstart;
    @BindView(R.id.tv_cslen)
    TextView tvCslen;
    /**
     * Uses a 4-column grid, and the member list is padded with placeholders to match that width.
     */
    @BindView(R.id.recycler_teas)
    RecyclerView recycler;
    @BindView(R.id.rl_csno)
    RelativeLayout rlCsNo;
    @BindView(R.id.rl_create)
    RelativeLayout rlCreate;
    @BindView(R.id.ll_members)
    LinearLayout llMembers;
    @BindView(R.id.btn_detail)
    TextView btnDetail;
    /**
     * Section data from the last successful load; null until then, and showSharePop and the main
     * button read it.
     */
    private MySectionDetailResp.DataEntity mInfo;


    private Context context;

    //课节id
    private String inSectionId;
    /**
     * Delivery id taken from the loaded data; the cancel, delete and share actions send it, so it
     * is null until a load succeeds.
     */
    private String inDeliverId;
    /**
     * Section status from the server: 0 selects the not-started branch, 1 the start-class branch,
     * any other value the record branch; it stays 0 before the first load.
     */
    private int csStatus;


    /**
     * Backing list handed to the adapter; it holds member entries and empty placeholders, and it
     * is cleared and nulled in onDestroy.
     */
    private List<MemberBean> mList = new ArrayList<>();
    private MemberAdapter adapter;

    /**
     * Minimum gap in milliseconds between two accepted taps on the main button.
     */
    private static final int TIME_OUT = 1000;
    /**
     * Set only by the permission callbacks; while false, a QR save asks for permission first.
     */
    private boolean isPremission;

    /**
     * QR image handed over by LinkQrPop, kept here so the permission callbacks can save it after
     * the user grants access.
     */
    private Bitmap bitmap;

    private boolean isLecturer;//是否是主讲人
    private boolean isCreator;//是否创建者
    private int courseType;//课程类型

    private PermissionHelper permissionHelper;

    /**
     * Shared by the load, cancel and delete requests; each new request replaces the reference, so
     * onDestroy disposes only the latest one.
     */
    private Disposable sectionDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csection_detail);
        ButterKnife.bind(this);
        // Binding has to happen before init, which touches the bound views.
        init();
    }

    private void init() {
        // The helper and its callback are set up first so a later QR save can ask for permission.
        permissionHelper = PermissionHelper.newInstance(this);
        permissionHelper.setOnRequestPermissionsCallback(this);

        context = this;
        isPremission = false;
        //课节id
        inSectionId = getIntent().getStringExtra("SectionId");
        tvBarTitle.setText("课节详情");

        recycler.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new MemberAdapter(R.layout.item_members, mList);
        recycler.setAdapter(adapter);

        ivMore.setImageResource(R.drawable.more);

        getSectionCourse();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the page returns from the stopped state, for example after the room
        // preview or record page closes, so the status and button shown are reloaded.
        getSectionCourse();
    }

    /**
     * 获取课节信息
     */
    private void getSectionCourse() {
        // Without a network only a toast is shown and the current fields stay as they were.
        // Otherwise a loading dialog is shown and the request runs on the IO scheduler with
        // results delivered on the main thread, so both handlers can set views directly; each
        // closes the dialog first.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }

        showLoadingDialog(CSectionDetailActivity.this, getString(R.string.loading));
        sectionDisposable = WXClient
                .getSectionCourse(inSectionId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    closeLoadingDialog(CSectionDetailActivity.this);

                    LogUtils.e("jsj", "getMyDayCourse 接口返回：" + response);
                    // The response is parsed twice: first as a generic result to read the code and
                    // message, then, only when the code is 200, as the full section detail.
                    ResultResp ret = JSON.parseObject(response, ResultResp.class);
                    if (ret.getCode() == 200) {
                        MySectionDetailResp sectionDetailResp = JSON.parseObject(response, MySectionDetailResp.class);
                        if (sectionDetailResp.getData() != null) {
                            mInfo = sectionDetailResp.getData();


                            tvCstitle.setText(mInfo.getCourseSectionName());
                            // The check is posted 100 ms later because the line count is only
                            // known after the text has been laid out; a wrapped title is aligned
                            // left and a single-line title right.
                            new Handler().postDelayed(() -> {
                                if (tvCstitle.getLineCount() > 1) {
                                    tvCstitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                } else {
                                    tvCstitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                }
                            }, 100);

                            inDeliverId = mInfo.getDeliverId();
                            tvCsno.setText(mInfo.getCourseNumber());

                            tvCsmaster.setText(mInfo.getLecturerName());
                            tvCsstart.setText(TimeUtils.getYMDHMS(mInfo.getPeriodStime()));
                            tvCslen.setText(mInfo.getLengthString());

                            this.csStatus = mInfo.getCourseSectionStatus();//课程状态

                            // The server marks roles with 1; any other value counts as false.
                            isLecturer = mInfo.getIsLecturer() == 1;
                            isCreator = mInfo.getIsCreator() == 1;
                            this.courseType = mInfo.getCourseType();
                            // The icon visibility rules that follow run in this order, and each
                            // later rule overrides earlier ones for the same icon.
                            if (courseType == 2) {
                                ivShare.setVisibility(View.GONE);
                                ivMore.setVisibility(View.GONE);
                            }

                            if (isCreator && csStatus == 0) {
                                ivMore.setVisibility(View.VISIBLE);
                            }

                            if (isLecturer && csStatus != 2) {
                                ivShare.setVisibility(View.VISIBLE);
                            }

                            // Button label and state depend on status and role: status 0 gives an
                            // enabled "备课" for the lecturer and a disabled "未开始" with the
                            // color_cccccc background for others, status 1 gives "开始上课", and any
                            // other status gives "课程记录".
                            if (csStatus == 0) {
                                if (isLecturer) {
                                    //主讲人
                                    btnDetail.setText("备课");
                                    btnDetail.setEnabled(true);
                                    btnDetail.setBackgroundResource(R.drawable.bg_button_bottom);
                                } else {
                                    btnDetail.setText("未开始");
                                    btnDetail.setEnabled(false);
                                    btnDetail.setBackground(getResources().getDrawable(R.color.color_cccccc));
                                    if (courseType == 1) {
                                        ivMore.setVisibility(View.VISIBLE);
                                    } else {
                                        ivShare.setVisibility(View.GONE);
                                        ivMore.setVisibility(View.GONE);
                                    }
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


                            List<MySectionDetailResp.DataEntity.ListenMemberListMapEntity> memberList = sectionDetailResp.getData().getListenMemberListMap();
                            // When the server sends no groups the list is neither cleared nor
                            // redrawn, so entries from an earlier load stay on screen.
                            if (memberList.size() > 0) {
                                mList.clear();
                                for (MySectionDetailResp.DataEntity.ListenMemberListMapEntity entity : memberList) {
                                    // Each group's name is stored on every entry in that group,
                                    // and index counts from 0 within the group, running on through
                                    // its placeholders.
                                    String attendType = entity.getName();

                                    int index = -1;
                                    for (MySectionDetailResp.DataEntity.ListenMemberListMapEntity.UserListEntity user : entity.getUserList()) {
                                        index++;
                                        mList.add(new MemberBean(attendType, user.getHeadPath(), user.getUserName(), user.getUserId(), 1, index, true));
                                    }
                                    // Pads after each group so the total list size is a multiple
                                    // of 4 and the next group starts on a new grid row. Example:
                                    // after a group brings the list to 6 entries, 6 % 4 = 2 gives
                                    // count 2, and two placeholders make 8; at 8 entries count is
                                    // 4, 4 % 4 is 0, and nothing is added.
                                    int count = 4 - mList.size() % 4;
                                    if (count % 4 != 0) {
                                        for (int i = 0; i < count; i++) {
                                            index++;
                                            // Placeholders carry the group name but empty strings,
                                            // 0 and false, which set them apart from real members.
                                            mList.add(new MemberBean(attendType, "", "", "", 0, index, false));
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            ivMore.setVisibility(View.GONE);
                            ivShare.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-200 code shows the server's message and leaves the current fields
                        // unchanged.
                        ToastUtils.showToast(context, ret.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(CSectionDetailActivity.this);

                    // String.valueOf turns a null message into "null" so contains can be called.
                    // Messages with "Unable to" get the no-network text, those with "HTTP " the
                    // server-error text, and anything else is shown as is.
                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(context, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops results reaching a page being destroyed; only the request last assigned
        // to the field is disposed.
        if (sectionDisposable != null) {
            sectionDisposable.dispose();
        }
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    /*******************************取消报名**************************************/
    private void doCancelClass() {
        // Cancels the user's enrollment for the loaded delivery id, with the same network check,
        // dialog and error toasts as the load.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        // Logged before the network call, so it is sent even if the request later fails.
        TrackUtil.sendAppTrack(context, TrackUtil.CS_CANCELCS, "1", inDeliverId);

        showLoadingDialog(CSectionDetailActivity.this, getString(R.string.loading));
        sectionDisposable = WXClient
                .coursseCancel(inDeliverId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    closeLoadingDialog(CSectionDetailActivity.this);

                    LogUtils.e("jsj", "getMyDayCourse 接口返回：" + response);
                    ResultResp ret = JSON.parseObject(response, ResultResp.class);
                    if (ret.getCode() == 200) {
                        //记录取消成功
                        ToastUtils.showToast(context, "取消报名成功");

                        // Broadcasting REFRESH_LIST lets pages listening for it reload their
                        // lists; the page then closes.
                        sendBroadcast(new Intent(Configer.REFRESH_LIST));

                        finish();
                    } else {
                        ToastUtils.showToast(context, ret.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(CSectionDetailActivity.this);

                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(context, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, throwable.getMessage());
                    }
                });
    }

    /********************************右上角***********************************/
    private ClassMorePop classMorePop;

    /**
     * A tap while the menu is showing closes it instead of opening a second one. The menu is built
     * with the creator and lecturer flags and placed near the right edge: x is the screen width
     * minus 127 dp, y is the icon's top in the window plus 30 dp.
     */
    private void doMorePop() {
        if (classMorePop != null && classMorePop.isShowing()) {
            classMorePop.dismiss();
            return;
        } else {
            classMorePop = new ClassMorePop(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classMorePop != null) {
                        classMorePop.dismiss();
                    }
                    switch (v.getId()) {
                        case R.id.tv_1:
                            // The two checks are independent, so a creator who is not the lecturer
                            // both logs the modify event and is asked to confirm cancelling
                            // enrollment.
                            if (isCreator) {
                                doModifyCourseClick();
                            }
                            if (!isLecturer) {
                                // The request runs only after the user confirms in the custom pop.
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

            int[] loc_int = new int[2];

            ivMore.getLocationInWindow(loc_int);
            int location_y = loc_int[1] + UIUtil.dp2px(30);
            int width = UIUtil.getScreenWidth(context);
            int location_x = width - UIUtil.dp2px(127);

            classMorePop.showAtLocation(ivMore, Gravity.TOP | Gravity.LEFT, location_x, location_y);
            classMorePop.setOnDismissListener(() -> {
                classMorePop.dismiss();
            });
        }
    }

    private void doModifyCourseClick() {
        // Only logs a tracking event, and only for course type 1 in status 0.
        if (courseType == 1 && csStatus == 0) {
            TrackUtil.sendAppTrack(context, TrackUtil.CS_MDYCS, "1", "");
        }
    }

    /**
     * Deletes the course for the loaded delivery id after the same network check; success
     * broadcasts REFRESH_LIST and closes the page, and failures use the same toast rules as the
     * load.
     */
    private void doDelClass() {
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        // Sends the same tracking event as cancelling enrollment.
        TrackUtil.sendAppTrack(context, TrackUtil.CS_CANCELCS, "1", inDeliverId);

        showLoadingDialog(CSectionDetailActivity.this, getString(R.string.loading));
        sectionDisposable = WXClient
                .deleteCourse(inDeliverId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    closeLoadingDialog(CSectionDetailActivity.this);

                    LogUtils.e("jsj", "getMyDayCourse 接口返回：" + response);
                    ResultResp ret = JSON.parseObject(response, ResultResp.class);
                    if (ret.getCode() == 200) {
                        //记录取消成功
                        ToastUtils.showToast(context, "取消成功");

                        sendBroadcast(new Intent(Configer.REFRESH_LIST));

                        finish();
                    } else {
                        ToastUtils.showToast(context, ret.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(CSectionDetailActivity.this);

                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(context, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, throwable.getMessage());
                    }
                });
    }

    /*******************************分享***********************************/
    private ClassSharePop classSharePop;

    /**
     * Toggles the share menu the same way as the more menu and logs a share event each time it
     * opens. The link and QR choices both go to showSharePop, which differs only in the isLink
     * flag.
     */
    private void doSharePop() {
        if (classSharePop != null && classSharePop.isShowing()) {
            classSharePop.dismiss();
            return;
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
                    }
                }
            });

            int[] loc_int = new int[2];

            // The menu is positioned from the more icon, not the share icon: x is fixed at 6 dp
            // and y is the icon's top plus 50 dp.
            ivMore.getLocationInWindow(loc_int);
            int location_y = loc_int[1] + UIUtil.dp2px(50);

            classSharePop.showAtLocation(ivMore, Gravity.TOP | Gravity.LEFT, UIUtil.dp2px(6), location_y);
            classSharePop.setOnDismissListener(() -> {
                classSharePop.dismiss();
            });
        }
    }

    /*******************************分享链接和二维码***********************************/
    private LinkQrPop linkQrPop;

    /**
     * Needs mInfo from a successful load, since its fields are copied into a course detail entity
     * that LinkQrPop builds the link or QR code from.
     */
    private void showSharePop(boolean isLink) {
        if (linkQrPop != null && linkQrPop.isShowing()) {
            linkQrPop.dismiss();
            return;
        } else {
            MyCourseDetailResp.DataEntity entity = new MyCourseDetailResp.DataEntity();
            entity.setLecturerName(mInfo.getLecturerName());
            entity.setCourseName(mInfo.getCourseSectionName());
            entity.setCourseNumber(mInfo.getCourseNumber());
            // The section start time is passed as the teach start time.
            entity.setTeachStime(mInfo.getPeriodStime());
            entity.setCoursePassword(mInfo.getCoursePassword());
            entity.setDeliverId(mInfo.getDeliverId());
            linkQrPop = new LinkQrPop(context, entity, isLink, new LinkQrPop.LinkQrCallback() {
                @Override
                public void copyLink(String url) {
                    TrackUtil.sendAppTrack(context, TrackUtil.CS_CPURL, "1", "");
                    //复制链接
                    PackageUtil.copyToClipboardWithToast(context, url);

                    linkQrPop.dismiss();
                }

                @Override
                public void savaPhote(Bitmap qrBitmap) {
                    // Stored before the check so onGranted or onSettingBackGranted can save it
                    // later. isPremission is false on each new page until a grant callback runs,
                    // so the first save per page always goes through the permission request, and
                    // the save event is tracked only when permission was already known.
                    bitmap = qrBitmap;

                    //保存二维码至相册
                    if (isPremission) {
                        TrackUtil.sendAppTrack(context, TrackUtil.CS_CPQR, "1", "");
                        savaPhoto();
                    } else {
                        //请求权限
                        permissionHelper.requestPermissions(PermissionStringUtil.perms7, PermissionStringUtil.PTYPE7);
                    }
                    linkQrPop.dismiss();
                }
            });
            linkQrPop.setFocusable(true);
            linkQrPop.setOutsideTouchable(true);
            linkQrPop.showAtLocation(ivMore, Gravity.CENTER, 0, 0);
        }
    }

    //保存二维码至相册
    private void savaPhoto() {
        // Saves whatever the field holds, which is the last QR image LinkQrPop handed over.
        FileUtils.saveImageToGalleryToast(bitmap, this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionHelper match the result and call one of the callbacks below.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Refusal and denial only clear the flag; the pending image is not saved.
     */
    @Override
    public void onRefuse() {
        //拒绝
        isPremission = false;
    }

    /**
     * A grant saves the image stored by the savaPhote callback right away.
     */
    @Override
    public void onGranted() {
        //允许
        isPremission = true;
        savaPhoto();
    }

    @Override
    public void onDenied(String[] deniedPermission) {
        //停止
        isPremission = false;
    }

    @Override
    public void onSettingBackGranted() {
        //回调继续执行
        isPremission = true;
        savaPhoto();
    }

    @Override
    public void onSettingBackDenied(String[] deniedPermission) {
        //回调不执行
        isPremission = false;
    }

    /**
     * One-element array holding the time of the last accepted button tap; it starts at 0, so the
     * first tap always passes.
     */
    private final long[] lastTime = {0};

    @OnClick({R.id.iv_bar_back, R.id.iv_localqr, R.id.btn_detail, R.id.iv_share})
    public void onClicked(View v) {
        long currentTime = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.iv_share:
                doSharePop();
                break;
            case R.id.iv_localqr:
                // The more menu opens only for status 0, which includes the time before any load
                // since csStatus starts at 0.
                if (csStatus == 0) {
                    doMorePop();
                }
                break;
            case R.id.btn_detail:
                // Taps within TIME_OUT of the last accepted tap are dropped, and only accepted
                // taps move lastTime. Example: taps at 5000 and 5600 ms differ by 600, not above
                // 1000, so the second is ignored; a tap at 6100 passes.
                if (currentTime - lastTime[0] > TIME_OUT) {
                    //间隔大于1s
                    lastTime[0] = currentTime;

                    // Before the first successful load an accepted tap only records its time.
                    if (mInfo != null) {
                        // Status 2 opens the record page; any other status opens the room preview.
                        if (csStatus == 2) {
                            Intent intent1 = new Intent(context, ClassRecordActivity.class);
                            intent1.putExtra("courseSectionId", mInfo.getCourseSectionId());
                            intent1.putExtra("isLecturer", mInfo.getIsLecturer());
                            startActivity(intent1);
                        } else {
                            Intent intent = new Intent(context, RoomPreviewActivity.class);
                            intent.putExtra("deliverId", mInfo.getDeliverId());
                            // Role "1" is sent for the lecturer and "2" for everyone else.
                            intent.putExtra("role", isLecturer ? "1" : "2");
                            intent.putExtra("roomType", courseType);

                            //课节id
                            intent.putExtra("roomId", mInfo.getCourseSectionId());
                            //上台开关
                            intent.putExtra("isRoomStage", mInfo.getAutoOnstageFlag() == 1);
                            //入会是否静音
                            intent.putExtra("isRoomMute", mInfo.getAutoSilentFlag() == 1);
                            intent.putExtra("startTime", mInfo.getPeriodStime());
                            intent.putExtra("endTime", mInfo.getPeriodEtime());
                            intent.putExtra("lengthString", mInfo.getLengthString());

                            //讲师姓名
                            intent.putExtra("teacherName", mInfo.getLecturerName());
                            //课节名称
                            intent.putExtra("className", mInfo.getCourseSectionName());
                            //课程编号
                            intent.putExtra("classNumber", mInfo.getCourseNumber());
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }
}
