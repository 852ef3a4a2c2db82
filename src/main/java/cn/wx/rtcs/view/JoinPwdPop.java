/*
 * Implements a centred password dialog for joining a class. The dialog is an inner PopupWindow
 * built once in init(). showPop opens it and dims the Activity, and every close path ends in the
 * dismiss listener, which restores opacity and clears isShow. The confirm button stays disabled
 * and grey until the field holds text. A confirm tap passes the typed password to JoinCallback and
 * leaves the dialog open, so the caller then either closes it through setDismiss or reveals the
 * error line through setShowErr.
 */
package cn.wx.rtcs.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.wx.rtcs.R;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ScreenUtils;

/**
 * 输入密码PopWindow
 */
public class JoinPwdPop extends PopupWindow {

    /**
     * This inner window is what appears on screen. The PopupWindow this class inherits is never
     * shown by these methods.
     */
    private PopupWindow mPopupWindow;
    private TextView tv_pwderr;
    private EditText pwdCodeInput;
    private TextView tv_confirm;
    private TextView tv_cancel;
    /**
     * Kept equal to the input's text by the watcher, and empty whenever the field is empty.
     */
    private String strPwd = "";
    /**
     * True from a successful showPop until the window is dismissed by any route.
     */
    public boolean isShow = false;
    private Activity context;
    private JoinCallback joinCallback;

    /**
     * Without a callback, confirm taps do nothing.
     */
    public JoinPwdPop(Activity context) {
        this.context = context;
        this.init();
    }

    public JoinPwdPop(Activity context, JoinCallback joinCallback) {
        this.context = context;
        this.joinCallback = joinCallback;
        this.init();
    }

    public void showPop(View view) {
        // The guard skips the call when the dialog is already showing, when there is no anchor
        // view, or when there is no context. The Activity is dimmed only when the dialog is really
        // shown.
        if (mPopupWindow != null && !mPopupWindow.isShowing() && view != null && context != null) {
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            isShow = true;
            backgroundAlpha(context, 0.3f);
        }
    }

    public void disMissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // The keyboard is hidden before dismissal. The dismiss listener then also restores
            // alpha and resets isShow, so the assignment below repeats it.
            ScreenUtils.hideInput(pwdCodeInput);
            mPopupWindow.dismiss();
            isShow = false;
        }
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pwd, null);
        tv_pwderr = view.findViewById(R.id.tv_pwderr);
        pwdCodeInput = view.findViewById(R.id.pwdcodeinput);
        tv_confirm = view.findViewById(R.id.tv_pop_join);
        tv_cancel = view.findViewById(R.id.tv_pop_cancel);
        //错误信息隐藏
        tv_pwderr.setVisibility(View.INVISIBLE);

        // The disabled starting look matches the empty field. Only the watcher below changes it
        // afterwards.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius_disable);
        tv_confirm.setTextColor(context.getResources().getColor(R.color.color_999999));
        pwdCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" enables confirm with the red style and stores "a". Deleting back to
                // length 0 disables it again and clears strPwd.
                if (s.length() == 0) {
                    strPwd = "";
                    tv_confirm.setEnabled(false);
                    tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius_disable);
                    tv_confirm.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    strPwd = s.toString();
                    tv_confirm.setEnabled(true);
                    tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
                    tv_confirm.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the callback the dialog stays open. The caller decides whether to close it
                // or show the error.
                if (EmptyUtil.isNotEmpty(strPwd))
                    if (joinCallback != null) {
                        joinCallback.btnJoinClick(strPwd);
                    }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMissPop();
            }
        });
        tv_cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 按下为压 抬起为恢复
                // 为按钮绑定按下抬起事件监听器...
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        tv_cancel.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        tv_cancel.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                return false;
            }
        });
        // Android calls a touch listener only while the view is enabled, so the pressed and
        // released styles here never replace the grey disabled look.
        tv_confirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 按下为压 抬起为恢复
                // 为按钮绑定按下抬起事件监听器...
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                return false;
            }
        });
        //设置连接popupwindow
        mPopupWindow = new PopupWindow(view,
                (int) context.getResources().getDimension(R.dimen.dp_280),
                (int) context.getResources().getDimension(R.dimen.dp_428), true);
        // 动画效果
        mPopupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style_center);
        // 点击其他地方消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        //禁止点击外部
        mPopupWindow.setOutsideTouchable(false);

        //适配输入法挡住之前
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The keyboard may appear with the popup, and adjust-resize lets the content shrink
        // instead of being covered.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Every close, including one by the back key, passes through here. This is what undoes the
        // 0.3 dimming set by showPop.
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // popupWindow隐藏时恢复1f透明度
                backgroundAlpha(context, 1f);
                isShow = false;
            }
        });
    }

    /**
     * Expects a View visibility constant. The error line starts INVISIBLE, so its layout space is
     * kept before it appears.
     */
    public void setShowErr(int visible) {
        tv_pwderr.setVisibility(visible);
    }

    public void setDismiss() {
        disMissPop();
    }

    /**
     * Changes the alpha of the whole Activity window: 0.3 while the dialog shows, and 1 after it
     * closes.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public interface JoinCallback {
        void btnJoinClick(String pwd);
    }

}
