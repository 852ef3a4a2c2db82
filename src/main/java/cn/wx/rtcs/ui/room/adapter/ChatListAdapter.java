package cn.wx.rtcs.ui.room.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.RoomChatData;
import cn.wx.rtcs.utils.ChatTimeUtils;
import cn.wx.rtcs.utils.RoomUtil;

/**
 * The room chat lines: the sender's name (mine "我", none for a system line) and the text, with the
 * time shown when more than two minutes have passed since the line before.
 */
public class ChatListAdapter extends BaseQuickAdapter<RoomChatData, BaseViewHolder> {

    public ChatListAdapter(int layoutResId, List<RoomChatData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomChatData item) {
        int position = helper.getLayoutPosition();
        boolean showTime = position == 0 || ChatTimeUtils.isShowTime(getData().get(position - 1).getCreateTime(), item.getCreateTime());
        helper.setText(R.id.tv_time, showTime ? ChatTimeUtils.getSessionTimeString(item.getCreateTime()) : "");
        helper.getView(R.id.tv_time).setVisibility(showTime ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_name).setVisibility(item.getType() == RoomUtil.ROOM_CHAT_DATA_TYPE_SYSTEM ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_name, item.getType() == RoomUtil.ROOM_CHAT_DATA_TYPE_MY ? "我" : item.getUserName());
        helper.setText(R.id.tv_msg, item.getMsg());
    }
}
