/*
 * Renders each cloud entry as a list row. convert fills a row's icon and title from a
 * CloudItemInfo, hides the right-hand image, and registers the content area for child clicks. An
 * entry with an empty file name is shown as a folder.
 */
package cn.wx.wxboard.cloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wx.net.bean.CloudItemInfo;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.wxboard.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CloudListAdapter extends BaseQuickAdapter<CloudItemInfo, BaseViewHolder> {


    public CloudListAdapter(int layoutResId, List<CloudItemInfo> data) {
        super(layoutResId, data);
    }

    public CloudListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, CloudItemInfo itemData) {
        try {
            ImageView image = viewHolder.getView(R.id.iv_image);
            ImageView iv_more = viewHolder.getView(R.id.iv_right);
            TextView title = viewHolder.getView(R.id.tv_name);
            final LinearLayout contentLayout = viewHolder.getView(R.id.rl_content);

            // The title is set here first; for folder rows the branch below replaces it with the
            // folder name.
            title.setText(itemData.getFileName());

            if (EmptyUtil.isEmpty(itemData.getFileName())) {
                image.setImageResource(R.drawable.cloud_folder);
                title.setText(itemData.getFolderName());
            } else {
                // Each suffix test lowercases the name first, so "Report.PDF" becomes "report.pdf"
                // and gets the PDF icon. A name that matches none of the listed suffixes falls
                // through to the generic picture icon.
                if (itemData.getFileName().toLowerCase().endsWith(".txt")) {
                    image.setImageResource(R.drawable.cloud_txt);
                } else if (itemData.getFileName().toLowerCase().endsWith(".doc") || itemData.getFileName().toLowerCase().endsWith(".docx")) {
                    image.setImageResource(R.drawable.cloud_word);
                } else if (itemData.getFileName().toLowerCase().endsWith(".pdf")) {
                    image.setImageResource(R.drawable.cloud_pdf);
                } else if (itemData.getFileName().toLowerCase().endsWith(".ppt") || itemData.getFileName().toLowerCase().endsWith(".pptx")) {
                    image.setImageResource(R.drawable.cloud_ppt);
                } else if (itemData.getFileName().toLowerCase().endsWith(".xls") || itemData.getFileName().toLowerCase().endsWith(".xlsx")) {
                    image.setImageResource(R.drawable.cloud_excel);
                } else {
                    image.setImageResource(R.drawable.cloud_png);
                }
            }
            iv_more.setVisibility(View.GONE);

            // Taps on rl_content reach the adapter's item child click listener, not a plain item
            // click.
            viewHolder.addOnClickListener(R.id.rl_content);

        } catch (Exception ex) {
            // A failure while binding is only printed, so the row keeps whatever views were set
            // before it.
            ex.printStackTrace();
        }

    }

}
