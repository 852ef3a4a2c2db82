/*
 * The same popup as CustomPopup, built from the same arguments, with only the message view changed
 * to start-aligned and vertically centred text.
 */
package cn.wx.view.pop;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.wx.view.R;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * CustomPopup with the message aligned to the left, for longer texts.
 */
public class CustomLeftPopup extends CustomPopup {

    public CustomLeftPopup(Context context, String title, String content, OnCancelListener cancelListener, OnConfirmListener confirmListener, boolean isShowConfirm, String leftText, String rightText) {
        super(context, title, content, cancelListener, confirmListener, isShowConfirm, leftText, rightText);
    }

    @Override
    protected void onCreate() {
        // The parent's onCreate runs first, so this gravity is applied after its setup of the
        // popup.
        super.onCreate();
        ((TextView) findViewById(R.id.tv_content)).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
