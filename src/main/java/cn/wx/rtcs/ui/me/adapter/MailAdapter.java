package cn.wx.rtcs.ui.me.adapter;

import cn.wx.net.bean.MailBean;
import cn.wx.rtcs.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Mail address suggestions: the typed name with each domain; a tap is reported as a child click.
 */
public class MailAdapter extends BaseQuickAdapter<MailBean, BaseViewHolder> {
    public MailAdapter(int layoutResId, List<MailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MailBean item) {
        helper.setText(R.id.tv_mail, item.getFirstcc() + item.getLastbase());
        helper.addOnClickListener(R.id.tv_mail);
    }
}
