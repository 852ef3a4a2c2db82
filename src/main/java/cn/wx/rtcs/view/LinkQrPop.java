/*
 * Shows a course invitation card built from a course detail entry, in one of two modes chosen by
 * isLink. Link mode shows a share URL and hands it to the callback for copying. QR mode renders a
 * QR code bitmap and hands that bitmap to the callback for saving. The popup dims the host
 * Activity while shown and restores full opacity on every dismissal, including the close button.
 */
package cn.wx.rtcs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.MyCourseDetailResp;
import cn.wx.rtcs.R;

import com.king.zxing.util.CodeUtils;

public class LinkQrPop extends PopupWindow {
    private Context context;
    private LinkQrCallback onclick;
    /**
     * Set only in QR mode. It stays null in link mode, where it is never passed out.
     */
    private Bitmap bitmap;

    public LinkQrPop(Context context
            , MyCourseDetailResp.DataEntity next
            , boolean isLink, LinkQrCallback onClick) {
        this.context = context;
        this.onclick = onClick;
        //绘制视图
        View view = View.inflate(context, R.layout.pop_linkqr, null);
        TextView tvCstitle = view.findViewById(R.id.tv_cstitle);
        TextView tvCsname = view.findViewById(R.id.tv_csname);
        TextView tvKcno = view.findViewById(R.id.tv_kcno);
        TextView tvCsstart = view.findViewById(R.id.tv_csstart);
        TextView tvCspwd2 = view.findViewById(R.id.tv_cspwd2);
        TextView tvCslink1 = view.findViewById(R.id.tv_cslink1);
        TextView tvCslink2 = view.findViewById(R.id.tv_cslink2);
        ImageView ivCsqr = view.findViewById(R.id.iv_csqr);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        RelativeLayout relClose = view.findViewById(R.id.rl_close);

        // Every text field is read straight from the entry, so next must not be null.
        tvCstitle.setText(next.getLecturerName() + "邀请你参加课程");
        tvCsname.setText(next.getCourseName());
        tvKcno.setText(next.getCourseNumber());
        tvCsstart.setText(next.getTeachStime());
        tvCspwd2.setText(next.getCoursePassword());
        // For example, deliverId 42 and client name "abc" give URL_BASE +
        // "/classrooms/#/shareMaster?deliverId=42&name=abc".
        String link = NetConfig.URL_BASE + "/classrooms/#/shareMaster?deliverId="
                + next.getDeliverId()
                + "&name=" + WXClient.getInstance().name;
        if (isLink) {
            ivCsqr.setVisibility(View.GONE);
            tvConfirm.setText("复制链接");
            tvCslink2.setText(link);
        } else {
            tvCslink1.setVisibility(View.GONE);
            tvCslink2.setVisibility(View.GONE);
            ivCsqr.setVisibility(View.VISIBLE);
            tvConfirm.setText("保存至手机");
            // The QR content is not the link. It carries only the prefixed deliverId, e.g.
            // "classShare_deliverId=42".
            createQRCode("classShare_deliverId=" + next.getDeliverId(), ivCsqr);
        }

        // Goes through the overridden dismiss(), so the Activity's alpha is restored.
        relClose.setOnClickListener(v -> dismiss());
        // The popup does not copy or save anything itself and stays open. It gives the caller
        // either the link string or the QR bitmap, depending on the mode fixed at construction.
        tvConfirm.setOnClickListener(v -> {
            if (null != this.onclick) {
                if (isLink) {
                    this.onclick.copyLink(link);
                } else {
                    this.onclick.savaPhote(bitmap);
                }
            }
        });

        tvConfirm.setOnTouchListener((view1, event) -> {
            // 按下为压 抬起为恢复
            // 为按钮绑定按下抬起事件监听器...
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    tvConfirm.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                    tvConfirm.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tvConfirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
                    tvConfirm.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                    break;
            }
            // Returning false keeps the event unconsumed, so the click listener above still runs.
            return false;
        });

        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth((int) context.getResources().getDimension(R.dimen.dp_279));
        //设置弹出窗体的高
        this.setHeight((int) context.getResources().getDimension(R.dimen.dp_375));
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());
    }

    //生成二维码
    private void createQRCode(String content, ImageView viewWight) {
        // Uses the zxing CodeUtils helper with 600 as the size and a null third argument. The
        // result is kept in the field so the save callback can receive it.
        bitmap = CodeUtils.createQRCode(content, 600, null);
        viewWight.setImageBitmap(bitmap);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Requires the context to be an Activity. The 0.3 dimming lasts until dismiss() sets alpha
        // back to 1.
        super.showAtLocation(parent, gravity, x, y);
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

    public interface LinkQrCallback {
        void copyLink(String link);

        void savaPhote(Bitmap bitmap);
    }

}
