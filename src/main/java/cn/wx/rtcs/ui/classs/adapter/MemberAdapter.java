/*
 * Binds member rows with a name, a role label and, for type 1 members only, a circular avatar that
 * Glide loads from a path under NetConfig.URL_BASE, with a default head image chosen by role. The
 * role label's visibility depends on where the row sits in its run of equal roles. That run start
 * is found by walking back through the adapter data from the row's layout position, so members
 * with the same role must be adjacent in the list. The first row of a run shows the label, the
 * next three keep its space blank, and later rows collapse it.
 */
package cn.wx.rtcs.ui.classs.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wx.net.NetConfig;
import cn.wx.net.bean.MemberBean;
import cn.wx.rtcs.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

    /**
     * strRole and iRole persist across convert calls. iRole is the position where the role run
     * of the row being bound began, found from the data rather than from the binding order.
     */
    private String strRole = "";
    private int iRole = 0;

    public MemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MemberAdapter(int layoutResId, List<MemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        try {
            if (!item.getRole().equals(strRole)) {
                strRole = item.getRole();
            }
            // Example: roles [A, B, B, B, B, B] binding position 5 step iRole 5, 4, 3, 2, 1 and
            // stop there because position 0 holds A, so the run starts at 1. The walk costs one
            // step per earlier row in the run.
            iRole = helper.getLayoutPosition();
            while (iRole > 0 && item.getRole().equals(getData().get(iRole - 1).getRole())) {
                iRole--;
            }
            helper.setText(R.id.tv_memname, item.getName());
            TextView tvRole = helper.getView(R.id.tv_role);
            String role = item.getRole();
            tvRole.setText(role);
            // Members of any other type have the image view set to GONE, so no avatar space is
            // kept.
            if (item.getType() == 1) {
                helper.getView(R.id.iv_member).setVisibility(View.VISIBLE);
                String url = NetConfig.URL_BASE + "/gateway" + item.getUrl();
                int resId = R.drawable.headstu;
                if (role.equals("教师")) {
                    resId = R.drawable.headtea;
                }
                // The role-based drawable is used while loading, when the model is null and when
                // loading fails.
                Glide.with(mContext).load(url)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(resId) // 图片加载出来前，显示的图片
                        .fallback(resId) // url为空的时候,显示的图片
                        .error(resId) // 图片加载失败后，显示的图片
                        .into((ImageView) helper.getView(R.id.iv_member));
            } else {
                helper.getView(R.id.iv_member).setVisibility(View.GONE);
            }
            Log.w("member " ,item.getName() + " " + (item.isbShow() ? "show":" hide") +" " +item.getRole() + " " + iRole + " " + helper.getLayoutPosition());
            if (helper.getLayoutPosition()  > 0) {
                if (item.getName().equals("李白")){
                    String strr = getData().get(helper.getLayoutPosition() - 1).getRole();
                }
                if (getData().get(helper.getLayoutPosition() - 1).getRole().equals(role)) {
                    // With the run start at 1, positions 2 to 4 (offsets 1 to 3) become INVISIBLE
                    // and position 5 (offset 4) becomes GONE. The run start itself passes through
                    // the VISIBLE branch because its previous role differs.
                    if (helper.getLayoutPosition() - iRole > 3 ) {
                        tvRole.setVisibility(View.GONE);
                    } else {
                        tvRole.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvRole.setVisibility(View.VISIBLE);
                }
            } else {
                tvRole.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A null role or name throws at the equals calls above; it is caught here and the row
            // stays partly bound.
            e.printStackTrace();
        }
    }
}
