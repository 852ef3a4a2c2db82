/*
 * Binds each course-section row of a RecyclerView list. It fills in the name, the formatted start
 * time and the length in minutes, then chooses a button image, an action label and row
 * clickability from the section status and the lecturer flag. A status header shows only on the
 * first row of each run of equal statuses, found by comparing the row with the previous item in
 * the adapter data, so the data should be grouped by status. Taps on rl_item and rl_btn are
 * registered as child clicks for whoever listens on the adapter.
 */
package cn.wx.rtcs.ui.classs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wx.net.bean.CSListsResp;
import cn.wx.rtcs.R;
import cn.wx.view.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CsListsAdapter extends BaseQuickAdapter<CSListsResp, BaseViewHolder> {
    public CsListsAdapter(int layoutResId, List<CSListsResp> data) {
        super(layoutResId, data);
    }

    public CsListsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSListsResp item) {
        // Any exception during binding is caught and printed, so a bad item leaves its row partly
        // bound instead of stopping the list.
        try {
            helper.setText(R.id.tv_csname, item.getCourseSectionName());
            helper.setText(R.id.tv_stname, TimeUtils.getYMDHMS(item.getPeriodStime()));
            helper.setText(R.id.tv_len, item.getCourseSectionLength() + "分钟");

            ImageView iv_btn = helper.getView(R.id.iv_btn);

            // Status 0 splits on the lecturer flag: a lecturer gets the enabled preparation entry,
            // and a flag of 0 gives a non-clickable row. Other status values, or status 0 with any
            // other flag, match no branch and keep the image, label and clickability from the
            // view's previous binding.
            if (item.getCourseSectionStatus() == 0 && item.getIsLecturer() == 1) { //备课状态
                iv_btn.setImageResource(R.drawable.cdrtypeyes);
                helper.setText(R.id.tv_cdrtype, "备课");
                helper.getView(R.id.rl_item).setClickable(true);
            } else if (item.getCourseSectionStatus() == 0 && item.getIsLecturer() == 0) { //未开始
                iv_btn.setImageResource(R.drawable.cdrtypeno);
                helper.setText(R.id.tv_cdrtype, "未开始");
                helper.getView(R.id.rl_item).setClickable(false);
            } else if (item.getCourseSectionStatus() == 1) { //开始上课
                iv_btn.setImageResource(R.drawable.cdrtypeyes);
                helper.setText(R.id.tv_cdrtype, "开始上课");
                helper.getView(R.id.rl_item).setClickable(true);
            } else if (item.getCourseSectionStatus() == 2) { //查看课程
                iv_btn.setImageResource(R.drawable.cdrtypeyes);
                helper.setText(R.id.tv_cdrtype, "课程记录");
                helper.getView(R.id.rl_item).setClickable(true);
            }

            TextView tv_type = helper.getView(R.id.tv_type);
            if (item.getCourseSectionStatus() == 0) {
                tv_type.setText("未开始");
            } else if (item.getCourseSectionStatus() == 1) {
                tv_type.setText("进行中");
            } else if (item.getCourseSectionStatus() == 2) {
                tv_type.setText("已结束");
            }

            int status = item.getCourseSectionStatus();
            // Example: statuses [1, 1, 0] give VISIBLE at position 0, GONE at 1 (same as 0) and
            // VISIBLE at 2. GONE collapses the header's space for the later rows of a run.
            if (helper.getLayoutPosition() > 0) {
                CSListsResp beanPre = getData().get(helper.getLayoutPosition() - 1);
                if (beanPre.getCourseSectionStatus() == status) {
                    tv_type.setVisibility(View.GONE);
                } else {
                    tv_type.setVisibility(View.VISIBLE);
                }
            } else {
                tv_type.setVisibility(View.VISIBLE);
            }

            // Colour is chosen from status alone, and any status other than 0 or 1 gets the grey
            // colour.
            if (status == 1) {
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_518ADE));
            } else if (status == 0) {
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_E7975F));
            } else {
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            }
            helper.addOnClickListener(R.id.rl_item);
            helper.addOnClickListener(R.id.rl_btn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
