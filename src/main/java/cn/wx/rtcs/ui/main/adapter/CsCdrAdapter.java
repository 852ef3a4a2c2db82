/*
 * Binds one course-section response to each row of a list. A badge marks sections where the user
 * is the lecturer, and the start time is cut out of a longer time string. The section status,
 * together with the lecturer flag, picks the action icon, the label and whether the row reacts to
 * taps. A status header appears only at the top of each run of rows that share a status, found by
 * comparing with the previous item in the adapter's data. Taps on the row and its button are
 * registered as child clicks for the owner's listener.
 */
package cn.wx.rtcs.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wx.net.bean.CdrCsResp;
import cn.wx.rtcs.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CsCdrAdapter extends BaseQuickAdapter<CdrCsResp, BaseViewHolder> {
    /**
     * Uses the given row layout; the data list may be supplied now or later.
     */
    public CsCdrAdapter(int layoutResId, List<CdrCsResp> data) {
        super(layoutResId, data);
    }

    public CsCdrAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CdrCsResp item) {
        // Any exception while binding, for example from a null field in item, is printed. The rest
        // of this row's binding is then skipped, leaving whatever the recycled holder last showed.
        try {
            if(item.getIsLecturer() ==1){
                helper.getView(R.id.iv_cdrtop).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.iv_cdrtop).setVisibility(View.GONE);
            }
            String stime = item.getPeriodStime();
            // Only strings longer than 12 characters are cut, taking indexes 10 up to 16. A
            // 19-character string yields its characters 10 through 15, and a 14-character one
            // yields characters 10 through 13. Shorter strings leave the time view unchanged.
            if(stime.length()>12){
                helper.setText(R.id.tv_cdrtime,stime.substring(10,Math.min(16,stime.length())));
            }

            helper.setText(R.id.tv_cdrname, item.getCourseSectionName());

            helper.setText(R.id.tv_stname, item.getLengthString() + " | " + item.getLecturerName());

            ImageView iv_btn = helper.getView(R.id.iv_btn);
            // For status 0, a lecturer gets the active icon and a clickable row; anyone else gets
            // the inactive icon and a row that ignores taps. Statuses 1 and 2 are clickable for
            // everyone. Any other status sets none of the three, so the holder keeps its previous
            // values.
            if(item.getCourseSectionStatus()==0 && item.getIsLecturer() ==1){
                iv_btn.setImageResource(R.drawable.cdrtypeyes);
                helper.setText(R.id.tv_cdrtype,"备课");
                helper.getView(R.id.rl_item).setClickable(true);
            }else if(item.getCourseSectionStatus()==0 && item.getIsLecturer() ==0){
                iv_btn.setImageResource(R.drawable.cdrtypeno);
                helper.setText(R.id.tv_cdrtype,"未开始");
                helper.getView(R.id.rl_item).setClickable(false);
            }else if(item.getCourseSectionStatus() ==1){
                iv_btn.setImageResource(R.drawable.cdrtypeyes);
                helper.setText(R.id.tv_cdrtype,"开始上课");
                helper.getView(R.id.rl_item).setClickable(true);
            }else if(item.getCourseSectionStatus() ==2){
                iv_btn.setImageResource(R.drawable.cdrtypeyes);
                helper.setText(R.id.tv_cdrtype,"课程记录");
                helper.getView(R.id.rl_item).setClickable(true);
            }

            TextView tv_type = helper.getView(R.id.tv_type);
            int courseSectionStatus = item.getCourseSectionStatus();
            // The header appears at position 0 or where the previous item's status differs. For
            // example, statuses 1, 1, 0, 0, 2 show headers on rows 0, 2 and 4 only.
            if(helper.getLayoutPosition()>0){
                if(getData().get(helper.getLayoutPosition()-1).getCourseSectionStatus() == courseSectionStatus){
                    tv_type.setVisibility(View.GONE);
                }else{
                    tv_type.setVisibility(View.VISIBLE);
                }
            }else{
                tv_type.setVisibility(View.VISIBLE);
            }
            // Header text and color follow the status; every value other than 0 and 1 is labelled
            // as ended.
            if(courseSectionStatus ==1){
                tv_type.setText("已开始");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_518ADE));
            }else if(courseSectionStatus ==0){
                tv_type.setText("未开始");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_E7975F));
            }else{
                tv_type.setText("已结束");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            }
            // Registering both ids sends their taps to the adapter's item-child click listener
            // rather than as an item click.
            helper.addOnClickListener(R.id.rl_item);
            helper.addOnClickListener(R.id.rl_btn);


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
