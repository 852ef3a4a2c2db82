package cn.wx.rtcs.ui.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.DaTiKaTijiao;

/**
 * The students who handed in a subjective answer; a tap on a name (child click) shows that answer
 * and selectPosition marks the name.
 */
public class DaTiQiUserListAdapter extends BaseQuickAdapter<DaTiKaTijiao, BaseViewHolder> {
    private int selected = 0;

    public DaTiQiUserListAdapter(int layoutResId, List<DaTiKaTijiao> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DaTiKaTijiao item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.getView(R.id.tv_name).setSelected(helper.getLayoutPosition() == selected);
        helper.addOnClickListener(R.id.tv_name);
    }

    public void selectPosition(int position) {
        selected = position;
        notifyDataSetChanged();
    }
}
