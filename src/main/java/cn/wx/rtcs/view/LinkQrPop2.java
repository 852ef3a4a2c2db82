/*
 * Shows a centered popup built from one layout that offers either a link section or a QR image,
 * chosen by strType, with a single confirm button. Both constructors run init, which inflates the
 * layout, hides one of the two sections, wires the confirm button and builds the inner PopupWindow
 * held in mPopupWindow. showPop and disMissPop act on that inner window, not on this object.
 * Showing dims the host Activity's window to alpha 0.3, and the inner window's dismiss listener
 * puts alpha back to 1.0 on any dismissal. showAlert is a separate static helper for a one-button
 * dialog.
 */
package cn.wx.rtcs.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.wx.net.bean.CheckVersionBean;
import cn.wx.rtcs.R;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * <b>功能描述：客服密码等弹窗</b>
 */
public class LinkQrPop2 extends PopupWindow {
    /**
     * The window that is actually shown; the PopupWindow state this class inherits is not used for
     * display.
     */
    private PopupWindow mPopupWindow;
    /**
     * Must be an Activity, because backgroundAlpha changes this Activity's window attributes.
     */
    private Activity context;
    private int mW, mH;
    private Handler myHandler = null;
    private CheckVersionBean versionBean;
    private String strType;

    /**
     * versionBean and strType stay null here, so init picks QR mode.
     */
    public LinkQrPop2(Activity context) {
        this.context = context;
        init();
    }

    /**
     * strType "0" selects link mode, and any other value selects QR mode. It may be null,
     * which selects QR mode.
     */
    public LinkQrPop2(Activity context,  CheckVersionBean versionBean, String strType) {
        this.context = context;
        this.versionBean = versionBean;
        this.strType = strType;

        init();
    }

    public void setCancel(boolean b) {
    }

    public void showPop(View parentView) {
        // Does nothing if the popup is already showing or if the parent or context is null, so
        // repeated calls never show it twice.
        if (mPopupWindow != null && !mPopupWindow.isShowing() && parentView != null && context != null) {
            mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            // Clipping, width and height are set again after showing, using the screen size
            // measured in init.
            mPopupWindow.setClippingEnabled(false);
            mPopupWindow.setWidth(mW);
            mPopupWindow.setHeight(mH);
            //设置背景颜色 变暗
            backgroundAlpha(context,0.3f);
        }
    }

    public void disMissPop() {
        // Only dismisses a showing window, so the dismiss listener and the alpha restore run only
        // for a real dismissal.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 初始化定义布局、界面初始化
     */
    private void init() {
        //获取屏幕的宽高
        mW = UIUtil.getScreenWidth(context);
        // mW and mH are measured once, at construction, and are not measured again afterwards.
        mH = UIUtil.getScreenHeight(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_linkqr, null);
        //标题
        TextView tv_cstitle = contentView.findViewById(R.id.tv_cstitle);
        //昵称
        TextView tv_csname = contentView.findViewById(R.id.tv_csname);
        //客产号
        TextView tv_kcno = contentView.findViewById(R.id.tv_kcno);
        //密码提示
        TextView tv_cspwd1 = contentView.findViewById(R.id.tv_cspwd1);
        //密码
        TextView tv_cspwd2 = contentView.findViewById(R.id.tv_cspwd2);
        //链接
        TextView tv_cslink1 = contentView.findViewById(R.id.tv_cslink1);
        TextView tv_cslink2 = contentView.findViewById(R.id.tv_cslink2);
        //二维码
        ImageView iv_csqr = contentView.findViewById(R.id.iv_csqr);
        //确定
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);

        // Calling equals on the literal handles a null strType, which falls into the QR branch.
        if ("0".equals(strType)) {
            iv_csqr.setVisibility(View.GONE);
            tv_confirm.setText("复制链接");
        } else {
            tv_cslink1.setVisibility(View.GONE);
            tv_cslink2.setVisibility(View.GONE);
            iv_csqr.setVisibility(View.VISIBLE);
            tv_confirm.setText("保存至手机");
        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .fitCenter();
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the dismiss listener restore the window alpha before the
                // toast appears.
                disMissPop();
                if ("0".equals(strType)) {
                    ToastUtils.showToast(context, "点击了链接");
                } else {
                    ToastUtils.showToast(context, "点击了二维码");
                }
            }
        });
        tv_confirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK removes the pointer-index bits, so the cases match whatever pointer
                // index an event carries.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // While pressed or dragged, the button gets the pressed background and
                        // white text; on up or cancel, the normal look comes back.
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener still
                // receives the tap.
                return false;
            }
        });

        // Built at screen size and focusable, so it takes key events; the width is then replaced
        // by MATCH_PARENT.
        mPopupWindow = new PopupWindow(contentView, mW, mH, true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(mH);
        mPopupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style_center);
        // A background drawable is set together with outside-touchable, so a touch outside the
        // content closes the window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击返回键时，popuWindow消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Runs on every dismissal path, including the back key and outside touches, so the
        // Activity never stays dimmed.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复设置背景颜色 透明100%
                backgroundAlpha(context,1.0f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度 0.0-1.0
     */
    public void backgroundAlpha(Activity conText,float bgAlpha) {
        // lp.alpha applies to the whole Activity window; for example, 0.3 dims everything behind
        // the popup and 1.0 restores it.
        WindowManager.LayoutParams lp = conText.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        conText.getWindow().setAttributes(lp);
    }

    /**
     * 弹出带一个确定按钮的AlertDialog
     */
    public static void showAlert(Context context, String title, String msg,
                                 DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // 添加确定按钮
        builder.setPositiveButton("确定", listener);
        // Not cancelable: back and outside touches do nothing, so the dialog closes only through
        // the positive button.
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.create().show();
    }
}
