/*
 * Binds one course response to each list row, showing its course name, its lecturer, and a type
 * tag only when the class period value is 1. A tap on the row container is passed on as a child
 * click to the adapter's listener.
 */
package cn.wx.rtcs.ui.main.adapter;

import android.view.View;

import cn.wx.net.bean.ListCsResp;
import cn.wx.rtcs.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CsListAdapter extends BaseQuickAdapter<ListCsResp, BaseViewHolder> {
    public CsListAdapter(int layoutResId, List<ListCsResp> data) {
        super(layoutResId, data);
    }

    public CsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListCsResp item) {
        // An exception during binding, such as from a null item, is printed and the remaining
        // updates for that row are skipped.
        try {
            helper.setText(R.id.tv_csname, item.getCourseName());
            helper.setText(R.id.tv_stname, item.getLecturerName());
            helper.addOnClickListener(R.id.rl_csitem);
            if(item.getClassPeriod() ==1){
                helper.getView(R.id.tv_cstype).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.tv_cstype).setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
