/*
 * Confirmation dialog for removing one user. It builds on XPopup's CenterPopupView, which inflates
 * the layout given by getImplLayoutId. onCreate wires a cancel button and a confirm button.
 * Confirm runs kick(), which messages the target user and then records the removal through the
 * supplied ClassRecordUtils. The check box is read only when confirm is tapped, so its state at
 * that moment is what gets recorded.
 */
package cn.wx.rtcs.view.room;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EUSaveType;
import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.ClassRecordUtils;
import cn.wx.rtcs.utils.RoomUtil;

import com.lxj.xpopup.core.CenterPopupView;

public class KickPopup extends CenterPopupView {

    private String userId;
    private CheckBox checkBox;
    private ClassRecordUtils classRecordUtils;

    public KickPopup(Context context, String userId, ClassRecordUtils classRecordUtils) {
        super(context);
        this.userId = userId;
        this.classRecordUtils = classRecordUtils;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_popup_kick;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Kept as a field because kick() reads it later, after onCreate has run.
        checkBox = findViewById(R.id.checkBox);

        TextView tv_cancel = findViewById(R.id.tv_cancel);

        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });
        tv_cancel.setOnTouchListener((v, event) -> {
            // Masking with ACTION_MASK strips the pointer-index bits, so multi-touch variants of
            // these actions still match the cases below.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    tv_cancel.setTextColor(getContext().getResources().getColor(R.color.white));
                    tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                    break;
                case MotionEvent.ACTION_UP:
                // CANCEL is grouped with UP so that sliding off the button or losing the gesture
                // still restores the normal colours.
                case MotionEvent.ACTION_CANCEL:
                    tv_cancel.setTextColor(getContext().getResources().getColor(R.color.color_DE6F6F));
                    tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
                    break;
            }

            // Returning false leaves the event unconsumed, so the click listener above still fires
            // after the pressed-look handling.
            return false;
        });


        TextView tv_sure = findViewById(R.id.tv_sure);

        tv_sure.setBackgroundResource(R.drawable.theme_biankuang_radius);
        tv_sure.setOnClickListener(v -> {
            //踢人
            kick();
            // kick() runs before dismiss(), so the message and the record are sent while the
            // dialog and its check box are still showing.
            dismiss();
        });
        tv_sure.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    tv_sure.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                    tv_sure.setTextColor(getResources().getColor(R.color.white));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tv_sure.setBackgroundResource(R.drawable.theme_biankuang_radius);
                    tv_sure.setTextColor(getResources().getColor(R.color.color_DE6F6F));
                    break;
            }

            return false;
        });


    }

    /**
     * Sends the kick RPC straight to userId with an empty payload and the unsaved storage type,
     * then records it; a checked box is passed as 1 and an unchecked one as 0.
     */
    private void kick() {

        //踢人
        WxSDKManager.getMsgManager().sendUserRpcMsg(
                userId,
                RoomUtil.RPC_USER_KICK,
                "".getBytes(),
                EUSaveType.USaveT_UnSave,
                null);

        classRecordUtils.kick(checkBox.isChecked() ? 1 : 0, userId);

    }
}
