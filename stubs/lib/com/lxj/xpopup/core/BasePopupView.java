// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): a popup shown over the activity
// in a full-screen dialog window with a dimmed backdrop. The subclass's layout (getImplLayoutId) is
// inflated on the first show, then onCreate() runs.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {

    private boolean dismissOnBackPressed = true, dismissOnTouchOutside = true, hasStatusBar = true;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) dismiss();
        });
    }

    public void setOptions(boolean dismissOnBackPressed, boolean dismissOnTouchOutside, boolean hasStatusBar) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.hasStatusBar = hasStatusBar;
    }

    protected abstract int getImplLayoutId();

    /** Where the popup's content sits in the window. */
    protected abstract int getGravity();

    protected void onCreate() {
    }

    /** 0: the layout's own width. */
    protected int getPopupWidth() {
        return 0;
    }

    /** 0: the layout's own height. */
    protected int getPopupHeight() {
        return 0;
    }

    /** 0: no limit besides the window. */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public BasePopupView show() {
        if (dialog == null) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.gravity = getGravity();
            if (getPopupWidth() > 0) lp.width = getPopupWidth();
            if (getPopupHeight() > 0) lp.height = getPopupHeight();
            if (getMaxWidth() > 0 && lp.width > getMaxWidth()) lp.width = getMaxWidth();
            if (getMaxHeight() > 0 && lp.height > getMaxHeight()) lp.height = getMaxHeight();
            content.setClickable(true); // a touch on the content is not a touch outside
            addView(content, lp);
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            if (!hasStatusBar) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(false);
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
