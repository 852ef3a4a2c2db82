/*
 * Shows a popup listing the room's members and, when RoomUtil.role is "1" (isTeacher), lets the
 * user change each member's permission, audio, video or stage state, remove a member, and mute the
 * whole room. A caller passes the member list to the constructor and later to show or updateData;
 * both route it through sortUserList, which groups and orders members before handing them to the
 * list adapter. A tap on a row button sends a per-user RPC message through the SDK message
 * manager, or, for a row whose role is "1", calls back into VideoVoiceClickListener. The all-mute
 * button flips the shared RoomUtil.isRoomMute flag, broadcasts it to the group and saves it
 * through roomInfoEdit. Role, room type, layout and mute state are read from static RoomUtil
 * fields rather than held here.
 */
package cn.wx.rtcs.view.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EGSaveType;
import cn.sm.sdk.enumType.EUSaveType;
import cn.wx.net.WXClient;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.bean.RoomMute;
import cn.wx.rtcs.bean.UserAudio;
import cn.wx.rtcs.bean.UserAuth;
import cn.wx.rtcs.bean.UserStage;
import cn.wx.rtcs.bean.UserVideo;
import cn.wx.rtcs.ui.room.adapter.MemberListAdapter;
import cn.wx.rtcs.utils.ClassRecordUtils;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.quanodor.signal.CGUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RoomMemberPop extends PopupWindow {

    private Context context;

    private RecyclerView recyclerView;
    private TextView tvNum;
    private TextView tvAllMute;
    /**
     * Receives the requested new on/off state when audio or video is tapped on a row whose role is
     * "1".
     */
    private VideoVoiceClickListener clickListener;
    private MemberListAdapter memberListAdapter;
    /**
     * The latest member list handed in, also used to count stage members before a student is put
     * on stage.
     */
    private List<CGUserInfo> userList;
    /**
     * Epoch millis of the last accepted row-button tap; starting at 0 means the first tap always
     * passes the gap check.
     */
    private final long[] lastTime = {0};
    /**
     * Minimum gap in milliseconds between accepted row-button taps: a tap 2000 ms after an
     * accepted one is dropped, one 2600 ms after is handled, and a gap of exactly 2500 is dropped
     * because the check is strict.
     */
    private static final int TIME_OUT = 2500;
    private ClassRecordUtils classRecordUtils;


    /**
     * Evaluated once, before the constructor body runs, so a later change to RoomUtil.role does
     * not change this instance's buttons, width or offsets.
     */
    private boolean isTeacher = RoomUtil.role.equals("1");

    public RoomMemberPop(Context context, List<CGUserInfo> data, ClassRecordUtils classRecordUtils, VideoVoiceClickListener clickListener) {
        this.context = context;
        this.classRecordUtils = classRecordUtils;
        this.clickListener = clickListener;
        this.userList = data;

        View view = View.inflate(context, R.layout.pop_room_member, null);
        tvNum = view.findViewById(R.id.tv_num);
        // The kick column header and the all-mute button are shown only for the teacher role.
        view.findViewById(R.id.tv_kick).setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        tvAllMute = view.findViewById(R.id.tv_all_mute);
        tvAllMute.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Both text setters only touch views, so they can run here; memberListAdapter is created
        // in initRecycleViewAndClick, so sortUserList cannot run before that call.
        setAllMuteStatus();
        setUserNum(data.size());
        initRecycleViewAndClick();

        setContentView(view);
        if (isTeacher) {
            // The teacher width is 58dp wider, the same 58dp gap found between the teacher and
            // non-teacher x offsets in show.
            setWidth((int) context.getResources().getDimension(R.dimen.dp_490));
        } else {
            setWidth((int) context.getResources().getDimension(R.dimen.dp_432));
        }
        setHeight((int) context.getResources().getDimension(R.dimen.dp_276));
        // Not focusable and not closed by outside touches, so the popup stays up until dismiss is
        // called.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
    }


    public void setUserNum(int count) {
        tvNum.setText("成员管理(" + count + ")");
    }

    public void setAllMuteStatus() {
        if (isTeacher) {
            tvAllMute.setText(RoomUtil.isRoomMute ? "解除全体静音" : "全体静音");
        }
    }

    public interface VideoVoiceClickListener {
        void video(boolean open);

        void voice(boolean open);
    }

    /**
     * Unlike show, the caller chooses whether names are re-sorted; with false each group keeps the
     * incoming order, so rows do not jump on every refresh.
     */
    public void updateData(List<CGUserInfo> data, boolean refreshSort) {
        this.userList = data;
        sortUserList(refreshSort);
    }

    /**
     * Builds the display order: teachers, then students on stage with a raised hand, on stage,
     * with a raised hand, then the rest. A member with empty ext info is listed with the other
     * students. Any exception, such as unparsable ext info, is swallowed and leaves the adapter
     * as it was.
     */
    private synchronized void sortUserList(boolean refreshSort) {
        try {
            List<CGUserInfo> teacherList = new LinkedList<>();
            List<CGUserInfo> studentStageHandList = new LinkedList<>();
            List<CGUserInfo> studentStageList = new LinkedList<>();
            List<CGUserInfo> studentHandList = new LinkedList<>();
            List<CGUserInfo> studentList = new LinkedList<>();
            // A null or empty list clears the adapter's current rows instead of building the
            // groups.
            if (userList == null || userList.size() == 0) {
                memberListAdapter.getData().clear();
                memberListAdapter.notifyDataSetChanged();
                return;
            }
            for (CGUserInfo cgUserInfo : userList) {
                GUExtInfoBean gUExtInfoBean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                if (gUExtInfoBean == null) {
                    studentList.add(cgUserInfo);
                    continue;
                }
                // Role "1" is checked before the stage and hand flags, so those flags never change
                // where a teacher is placed.
                if ("1".equals(gUExtInfoBean.getRole())) {
                    teacherList.add(cgUserInfo);
                } else {
                    if (gUExtInfoBean.isStage()) {
                        if (gUExtInfoBean.isHand()) {
                            studentStageHandList.add(cgUserInfo);
                        } else {
                            studentStageList.add(cgUserInfo);
                        }
                    } else {
                        if (gUExtInfoBean.isHand()) {
                            studentHandList.add(cgUserInfo);
                        } else {
                            studentList.add(cgUserInfo);
                        }
                    }
                }
            }

            // The teacher group is never name-sorted and keeps the incoming order.
            if (refreshSort) {
                // 按人名排序
                Comparator<CGUserInfo> nameComparator = new Comparator<CGUserInfo>() {
                    @Override
                    public int compare(CGUserInfo o1, CGUserInfo o2) {
                        // A Collator for the Chinese locale orders names by locale rules rather
                        // than by raw char codes; a new instance is fetched for each comparison.
                        return Collator.getInstance(Locale.CHINA).compare(o1.getStrUserName(), o2.getStrUserName());
                    }
                };
                Collections.sort(studentStageHandList, nameComparator);
                Collections.sort(studentStageList, nameComparator);
                Collections.sort(studentHandList, nameComparator);
                Collections.sort(studentList, nameComparator);
            }

            List<CGUserInfo> sortedUsers = new LinkedList<>();
            sortedUsers.addAll(teacherList);
            sortedUsers.addAll(studentStageHandList);
            sortedUsers.addAll(studentStageList);
            sortedUsers.addAll(studentHandList);
            sortedUsers.addAll(studentList);
            // The adapter gets a freshly merged list, so later changes to userList do not alter
            // the displayed order until the next sort.
            memberListAdapter.setNewData(sortedUsers);
            memberListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initRecycleViewAndClick() {
        tvAllMute.setOnClickListener(v -> {
            // The flag is flipped first because both the RPC payload and roomInfoEdit read
            // RoomUtil.isRoomMute; the button text is not refreshed here, so setAllMuteStatus has
            // to be called to update it.
            RoomUtil.isRoomMute = !RoomUtil.isRoomMute;

            WxSDKManager.getMsgManager().sendGroupRpcMsg(RoomUtil.roomId, RoomUtil.RPC_ROOM_MUTE, JSON.toJSONBytes(new RoomMute(RoomUtil.isRoomMute)), EGSaveType.GSaveT_UnSave, null);
            // If there is no network, roomInfoEdit shows a toast and returns, while the flipped
            // flag and the group message stay in effect.
            roomInfoEdit();
            if (RoomUtil.isRoomMute) {
                TrackUtil.sendAppTrack(this.context, TrackUtil.MEM_ALLSLIENCE, "1", RoomUtil.roomId);
            } else {
                TrackUtil.sendAppTrack(this.context, TrackUtil.MEM_NOSLIENCE, "1", RoomUtil.roomId);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with the list passed to the constructor.
        memberListAdapter = new MemberListAdapter(R.layout.item_room_member, userList);
        recyclerView.setAdapter(memberListAdapter);
        memberListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                long cuTime = System.currentTimeMillis();
                // One shared timestamp guards every button on every row, so a tap on any row
                // within the gap of an accepted tap is ignored.
                if (cuTime - lastTime[0] > TIME_OUT) {
                    lastTime[0] = cuTime;
                    // The row comes from the adapter's data, which holds the sorted list, so the
                    // position matches what is displayed; ext info is parsed fresh on each tap,
                    // and if parsing yields null the flag reads throw and the catch below only
                    // prints the trace.
                    CGUserInfo cgUserInfo = (CGUserInfo) adapter.getData().get(position);
                    GUExtInfoBean gUExtInfoBean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    if (view.getId() == R.id.iv_auth) {
                        // The permission RPC carries the negation of the member's current
                        // privilege flag.
                        WxSDKManager.getMsgManager().sendUserRpcMsg(cgUserInfo.getStrUserId(), RoomUtil.RPC_USER_AUTHORIZE, JSON.toJSONBytes(new UserAuth(!gUExtInfoBean.isPrivilege())), EUSaveType.USaveT_UnSave, null);
                        TrackUtil.sendAppTrack(context, TrackUtil.MEM_PERMI, "1", RoomUtil.roomId);
                    } else if (view.getId() == R.id.iv_voice) {
                        // For a row whose role is "1", audio is toggled through clickListener with
                        // the negated state, and the event records the direction: MEM_NOMIC when
                        // audio was on, MEM_MIC when it was off. Other rows get an audio RPC
                        // carrying the member's current isMuteAudio value.
                        if (gUExtInfoBean.getRole().equals("1")) {
                            clickListener.voice(!gUExtInfoBean.isAudio());
                            if (gUExtInfoBean.isAudio()) {
                                TrackUtil.sendAppTrack(context, TrackUtil.MEM_NOMIC, "1", RoomUtil.roomId);
                            } else {
                                TrackUtil.sendAppTrack(context, TrackUtil.MEM_MIC, "1", RoomUtil.roomId);
                            }
                        } else {
                            WxSDKManager.getMsgManager().sendUserRpcMsg(cgUserInfo.getStrUserId(), RoomUtil.RPC_USER_Audio, JSON.toJSONBytes(new UserAudio(gUExtInfoBean.isMuteAudio())), EUSaveType.USaveT_UnSave, null);
                        }
                    } else if (view.getId() == R.id.iv_video) {
                        // Same split as for audio: the listener toggles video locally for role
                        // "1", while other rows get a video RPC carrying their current isMuteVideo
                        // value.
                        if (gUExtInfoBean.getRole().equals("1")) {
                            clickListener.video(!gUExtInfoBean.isVideo());
                            if (gUExtInfoBean.isVideo()) {
                                TrackUtil.sendAppTrack(context, TrackUtil.MEM_NOCAMERA, "1", RoomUtil.roomId);
                            } else {
                                TrackUtil.sendAppTrack(context, TrackUtil.MEM_CAMERA, "1", RoomUtil.roomId);
                            }
                        } else {
                            WxSDKManager.getMsgManager().sendUserRpcMsg(cgUserInfo.getStrUserId(), RoomUtil.RPC_USER_Video, JSON.toJSONBytes(new UserVideo(gUExtInfoBean.isMuteVideo())), EUSaveType.USaveT_UnSave, null);
                        }
                    } else if (view.getId() == R.id.iv_stage) {
                        // In class rooms, putting a member on stage is refused with a toast once
                        // RoomUtil.getStageNum reports MAX_STAGE or more, while taking a member
                        // off stage is never limited; other room types toggle freely.
                        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) { //上台人数有上限
                            if (!gUExtInfoBean.isStage()) {//该用户并未上台，操作上台
                                // Counted over userList, the latest list handed in, rather than
                                // over the adapter's copy.
                                int stageNum = RoomUtil.getStageNum(userList);
                                if (stageNum < RoomUtil.MAX_STAGE) {
                                    WxSDKManager.getMsgManager().sendUserRpcMsg(cgUserInfo.getStrUserId(), RoomUtil.RPC_USER_STAGE, JSON.toJSONBytes(new UserStage(!gUExtInfoBean.isStage())), EUSaveType.USaveT_UnSave, null);
                                    TrackUtil.sendAppTrack(context, TrackUtil.MEM_STAGE, "1", RoomUtil.roomId);
                                } else {
                                    ToastUtils.showToast(context, "上台成员数量已达上限");
                                }
                            } else {//该用户已经上台，操作下台
                                WxSDKManager.getMsgManager().sendUserRpcMsg(cgUserInfo.getStrUserId(), RoomUtil.RPC_USER_STAGE, JSON.toJSONBytes(new UserStage(!gUExtInfoBean.isStage())), EUSaveType.USaveT_UnSave, null);
                                TrackUtil.sendAppTrack(context, TrackUtil.MEM_NOSTAGE, "1", RoomUtil.roomId);
                            }
                        } else {
                            WxSDKManager.getMsgManager().sendUserRpcMsg(cgUserInfo.getStrUserId(), RoomUtil.RPC_USER_STAGE, JSON.toJSONBytes(new UserStage(!gUExtInfoBean.isStage())), EUSaveType.USaveT_UnSave, null);
                            if (gUExtInfoBean.isStage()) {
                                TrackUtil.sendAppTrack(context, TrackUtil.MEM_NOSTAGE, "1", RoomUtil.roomId);
                            } else {
                                TrackUtil.sendAppTrack(context, TrackUtil.MEM_STAGE, "1", RoomUtil.roomId);
                            }
                        }
                    } else if (view.getId() == R.id.iv_kick) {
                        // The tracking event fires when the dialog opens, before any confirmation;
                        // KickPopup gets the user id and classRecordUtils and cannot be closed by
                        // back press or outside touch.
                        TrackUtil.sendAppTrack(context, TrackUtil.MEM_REMOVE, "1", RoomUtil.roomId);
                        new XPopup.Builder(context)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new KickPopup(context, cgUserInfo.getStrUserId(), classRecordUtils))
                                .show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    public void show(View view, List<CGUserInfo> userData) {
        this.userList = userData;
        // show always re-sorts by name, unlike updateData.
        sortUserList(true);
        // Offsets are converted from dp to px; offsetY is passed negated below, moving the popup
        // upward.
        int offsetX = -1, offsetY = -1;
        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
            if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
                // In the right-hand layout the popup's left edge sits 49dp to the right of the
                // anchor's left edge.
                offsetX = ScreenUtils.dip2px(context, 49);
            } else {
                // Shifting left by the popup width plus 8dp (498 = 490 + 8, 440 = 432 + 8) puts
                // the popup's right edge 8dp left of the anchor's left edge.
                offsetX = isTeacher ? -ScreenUtils.dip2px(context, 498) : -ScreenUtils.dip2px(context, 440);
            }
            // 276dp equals the popup height, so after negation the popup's bottom lines up with
            // the anchor's bottom.
            offsetY = ScreenUtils.dip2px(context, 276);

        } else {
            // Here offsetX is measured from the anchor's left edge using the screen width: with a
            // 1920px screen at density 2 and the teacher role, 545dp is 1090px, so offsetX is
            // 830px; the 980px-wide popup then spans 830 to 1810px when the anchor sits at x 0,
            // leaving 55dp on the right.
            int wi = UIUtil.getWidthAndHeightToSize(context)[0];
            if (isTeacher) {
                offsetX = wi - ScreenUtils.dip2px(context, 545);
            } else {
                offsetX = wi - ScreenUtils.dip2px(context, 487);
            }
            // 284dp is the height plus 8dp, so the popup's bottom ends 8dp above the anchor's
            // bottom.
            offsetY = ScreenUtils.dip2px(context, 284);

        }
        showAsDropDown(view, offsetX, -offsetY);
        // Window alpha is reset to fully opaque after showing; context must be an Activity, or the
        // cast throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Closing also resets the window alpha to 1, with the same Activity requirement.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * roomInfoEdit 修改房间信息
     */
    @SuppressLint("CheckResult")
    private void roomInfoEdit() {
        // When offline, only a toast is shown and no request is sent.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, context.getString(R.string.nonet));
            return;
        }
        // Sends the deliver id plus the stage and mute flags as 1 or 0, read when the call is
        // made; the request runs on the IO scheduler and both callbacks run on the main thread, so
        // they can show toasts.
        WXClient.roomInfoEdit(RoomUtil.deliverId, RoomUtil.isRoomStage ? 1 : 0, RoomUtil.isRoomMute ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String responseBean) -> {
                    LogUtils.e("jsj", "roomInfoEdit 接口返回：" + responseBean);
                    // On success the response is only logged and parsed, with no toast or state
                    // change.
                    ResultResp resultResp = JSON.parseObject(responseBean, ResultResp.class);


                }, (Throwable throwable) -> {
                    // Error messages are checked in order: text containing "Unable to" shows the
                    // no-network string, "HTTP " shows the server-error string, and anything else
                    // is shown as the raw message.
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        ToastUtils.showToast(context, context.getString(R.string.nonet1));
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast(context, context.getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, throwable.getMessage());
                    }
                });
    }

}
