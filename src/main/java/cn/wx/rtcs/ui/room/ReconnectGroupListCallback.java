/*
 * Handles the group list fetched after a reconnect, posting all handling to the UI thread. A
 * non-empty list is treated, as the dialog text says, as the account having joined the class on
 * another device. The user is then asked to cancel, which leaves the room, or to confirm, which
 * sends a sign-out request and starts a countdown. A null or empty list, or a failed request,
 * rejoins directly through reConnectSucJoinGroup.
 */
package cn.wx.rtcs.ui.room;

import cn.sm.sdk.requestcallback.GetGroupListCallback;

import cn.wx.rtcs.utils.RoomUtil;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.quanodor.signal.CGroupInfo;

import java.util.ArrayList;

class ReconnectGroupListCallback implements GetGroupListCallback {

    final ClassModelActivity outer;

    ReconnectGroupListCallback(ClassModelActivity outer) {
        this.outer = outer;
    }

    @Override
    public void success(ArrayList<CGroupInfo> list) {
        outer.runOnUiThread(() -> {
            if (list != null && list.size() != 0) {
                outer.showCustomPop(outer.mContext, "", "当前账号已在其他设备加入课程，是否继续加入？", new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                outer.roomback(true);
                            }
                        }, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                RoomUtil.sendRoomSignOutRq();
                                // The countdown starts right after the sign-out request is sent,
                                // without waiting for any reply here.
                                outer.startCountDownTime();
                            }
                        }, "取消", "确定"
                );
            } else {
                outer.reConnectSucJoinGroup();
            }
        });
    }

    @Override
    public void error(Object msg) {
        outer.runOnUiThread(() -> {
            // A failed lookup is handled like an empty list, so the client rejoins without asking.
            outer.reConnectSucJoinGroup();
        });
    }
}
