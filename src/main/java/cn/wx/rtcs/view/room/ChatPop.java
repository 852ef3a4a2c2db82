/*
 * Floating chat panel for a room: a RecyclerView of RoomChatData messages, a tap-to-type field,
 * and for role "1" a toggle that turns room chat on or off. The constructor inflates pop_room_chat
 * and wires everything before sizing the window. Chat state comes from static RoomUtil fields such
 * as role, isRoomChat, roomId, roomType and roomLayout. changeChatStatus applies isRoomChat to the
 * UI; it runs at construction and from updateData, which the owner calls after the shared message
 * list changes. Typed text goes through a lazily created InputTextDialog to
 * RoomUtil.sendGroupChatMsg.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EGSaveType;
import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.RoomChat;
import cn.wx.rtcs.bean.RoomChatData;
import cn.wx.rtcs.ui.room.adapter.ChatListAdapter;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.view.view.RecycleViewDivider;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ChatPop extends PopupWindow {// 聊天框
    private Context context;
    private TextView etChat;
    private ImageView ivChat;
    private RecyclerView recyclerView;
    private ChatListAdapter chatListAdapter;
    private List<RoomChatData> chatList;
    private InputTextDialog mInputDialog;
    private View viewLine;

    /**
     * context must be an Activity, because show and dismiss cast it to reach the window
     * attributes.
     */
    public ChatPop(Context context, List<RoomChatData> getList) {
        this.context = context;
        this.chatList = getList;
        View view = View.inflate(context, R.layout.pop_room_chat, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        etChat = view.findViewById(R.id.et_chat);
        viewLine = view.findViewById(R.id.view_line);
        ivChat = view.findViewById(R.id.iv_chat);
        clickListenerAndSetData();
        setContentView(view);
        setWidth((int) context.getResources().getDimension(R.dimen.dp_242));
        setHeight((int) context.getResources().getDimension(R.dimen.dp_276));
        // The panel is neither focusable nor outside-touchable, so it stays open while the
        // activity underneath keeps input; text entry happens in the separate dialog.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void clickListenerAndSetData() {

        // Only role "1" sees the divider and toggle icon; every other role gets them GONE.
        if (RoomUtil.role.equals("1")) {
            //老师可以操作
            viewLine.setVisibility(View.VISIBLE);
            ivChat.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
        }
        changeChatStatus();
        // The toggle sends the negation of the current RoomUtil.isRoomChat as a group RPC and
        // reports a tracking event. It changes neither the flag nor the icon here; the icon only
        // updates when changeChatStatus runs again.
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  开关聊天室
                WxSDKManager.getMsgManager().sendGroupRpcMsg(
                        RoomUtil.roomId,
                        RoomUtil.RPC_ROOM_CHAT, JSON.toJSONBytes(new RoomChat(!RoomUtil.isRoomChat)),
                        EGSaveType.GSaveT_DoACover, null);
                TrackUtil.sendAppTrack(context, TrackUtil.CHAT_NO, "1", RoomUtil.roomId);

            }

        });
        etChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  弹出输入框
                showInputMsgDialog();

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));//线性布局
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, (int) context.getResources().getDimension(R.dimen.dp_7), context.getResources().getColor(R.color.white)));//分割线
        chatListAdapter = new ChatListAdapter(R.layout.item_room_chat_list, chatList);
        // 绑定适配器
        recyclerView.setAdapter(chatListAdapter);
        // Jumps to the newest message; with an empty list the position passed is -1.
        recyclerView.scrollToPosition(chatList.size() - 1);
    }
    /**
     * Adds nothing itself: it refreshes every row, scrolls to chatList's last index and re-reads
     * the chat switch.
     */
    public void updateData() {
        chatListAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(chatList.size() - 1);
        changeChatStatus();
    }

    /**
     * Role "1" gets only the icon that matches isRoomChat. Role "2" gets the input field locked or
     * unlocked, and a disabled chat also closes an open input dialog so nothing more can be sent.
     * Any other role value leaves the UI untouched.
     */
    private void changeChatStatus() {
        if (RoomUtil.role.equals("1")) {
            if (RoomUtil.isRoomChat){
                ivChat.setImageResource(R.drawable.room_chat);
            }else{
                ivChat.setImageResource(R.drawable.room_chat_false);
            }
        }

        if (RoomUtil.role.equals("2")) {
            if (!RoomUtil.isRoomChat) {
                if (mInputDialog != null && mInputDialog.isShowing()) {
                    mInputDialog.dismiss();// 关闭 发送窗口
                }
                etChat.setBackgroundResource(R.drawable.shape_gray_bg_radius_xia);
                etChat.setEnabled(false);// 禁用
                etChat.setText("聊天室已禁用");
            } else {
                etChat.setBackgroundResource(R.drawable.shape_white_bg_radius_xia);
                etChat.setEnabled(true);
                etChat.setText("请输入聊天文字");
            }
        }
    }

    public void show(View anchor) { //设置弹窗出现的位置
        int xoff = 0;
        int yoff = 0;
        // showAsDropDown measures from the anchor's bottom-left, and the negated yoff lifts the
        // panel above it. In class rooms the lift is 276dp, and the panel shifts 49dp right for
        // the right layout or 250dp left otherwise.
        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
            xoff = RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT ? ScreenUtils.dip2px(context, 49) : -ScreenUtils.dip2px(context, 250);
            yoff = ScreenUtils.dip2px(context, 276);
        } else {
            // Otherwise x is the first value from getWidthAndHeightToSize minus 297dp; for
            // example, if that value is 1920 px and 297dp converts to 594 px, xoff is 1326.
            xoff = UIUtil.getWidthAndHeightToSize(context)[0] - ScreenUtils.dip2px(context, 297);
            yoff = ScreenUtils.dip2px(context, 284);
        }
        showAsDropDown(anchor, xoff, -yoff);
        //设置APP的屏幕透明度
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Alpha 1f keeps the activity fully opaque while the panel shows; dismiss sets the same
        // value.
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);

    }

    /**
     * 消失回调接口
     */

    @Override
    public void dismiss() {
        super.dismiss();
        //恢复APP的屏幕透明度
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 输入框
     */
    private void showInputMsgDialog() {
        // The dialog and its listener are built once and reused on later taps.
        if (mInputDialog == null) {
            mInputDialog = new InputTextDialog(context, R.style.InputDialog);
            mInputDialog.setmOnTextSendListener(new InputTextDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    RoomUtil.sendGroupChatMsg(msg);
                    TrackUtil.sendAppTrack(context, TrackUtil.CHAT_SEND, "1", RoomUtil.roomId);

                }

                // When the dialog closes, its remaining text is copied back into the chat field.
                @Override
                public void closes(String edstr) {
                    etChat.setText(edstr);
                }

            });
        }
        // Width and soft-input mode are set again on every show, stretching the dialog across the
        // screen and asking for the keyboard.
        WindowManager.LayoutParams lp = mInputDialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mInputDialog.getWindow().setAttributes(lp);
        mInputDialog.setCancelable(true);
        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputDialog.show();


    }
}
