package cn.wx.rtcs.ui.login.adapter;

import cn.wx.rtcs.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Organisation names of the organisation login; a tap on a name is reported as a child click.
 */
public class JGAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public JGAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.addOnClickListener(R.id.tv_name);
    }
}
