/*
 * Shows a share sheet with a link option and a QR option, both forwarded to the caller's click
 * listener. The sheet spans almost the full screen width. It dims the host Activity while visible
 * and restores full opacity on dismiss.
 */
package cn.wx.rtcs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.wx.rtcs.R;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.UIUtil;

public class ClassSharePop extends PopupWindow implements View.OnClickListener {
    private Context context;
    private LinearLayout llUrl;
    private LinearLayout llQr;
    private View.OnClickListener onclick;

    public ClassSharePop(Context context
            , View.OnClickListener onclick) {
        this.context = context;
        this.onclick = onclick;
        //绘制视图
        View view = View.inflate(context, R.layout.pop_class_share, null);
        llUrl = view.findViewById(R.id.ll_link);
        llQr = view.findViewById(R.id.ll_qr);

        // The caller's listener receives both taps and has to distinguish them by id (ll_link or
        // ll_qr).
        llUrl.setOnClickListener(onclick);
        llQr.setOnClickListener(onclick);

        int w = UIUtil.getScreenWidth(context);
        UIUtil.getScreenHeight(context);
        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(w - ScreenUtils.dip2px(context, 12f));
        //设置弹出窗体的高
        this.setHeight((int) context.getResources().getDimension(R.dimen.dp_100));
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // This cast requires the context to be an Activity. The 0.3 dimming set here lasts until
        // dismiss() puts alpha back to 1.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.3f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

}
