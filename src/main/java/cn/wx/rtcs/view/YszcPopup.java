/*
 * Shows a centered consent dialog for the user agreement and privacy policy, built on the XPopup
 * CenterPopupView. onCreate fills the body text through setContent, then wires the cancel and
 * confirm buttons. Each button dismisses the popup before calling the listener given to the
 * constructor, and each swaps its background and text color while pressed. Two clickable ranges in
 * the body open UserRuleActivity, and the boolean extra isRole tells it which document to show.
 */
package cn.wx.rtcs.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.login.UserRuleActivity;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class YszcPopup  extends CenterPopupView {
    /**
     * Both listeners are called without a null check, so callers must pass non-null instances.
     */
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    public YszcPopup(Context context, OnCancelListener cancelListener, OnConfirmListener confirmListener) {
        super(context);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        setContent();
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
        // Dismiss runs before the cancel callback, so the popup is already closing when the
        // callback runs.
        tv_cancel.setOnClickListener(view -> {
            dismiss();
            cancelListener.onCancel();
        });
        // Returning false leaves the event to the TextView's own handling, which is what still
        // delivers the click listener above. ACTION_MASK strips the pointer index so only the kind
        // of action is compared.
        tv_cancel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()&MotionEvent.ACTION_MASK){
                    // Down and move show the pressed look: white text on the pressed drawable.
                    case MotionEvent.ACTION_DOWN://用户按下动作
                    case MotionEvent.ACTION_MOVE:
                        tv_cancel.setTextColor(getContext().getResources().getColor(R.color.white));
                        //新的图片
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        break;
                    // Up and cancel restore the idle colors, so an interrupted gesture also drops
                    // the pressed look.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tv_cancel.setTextColor(getContext().getResources().getColor(R.color.color_DE6F6F));
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        break;
                }
                return false;
            }
        });
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
        // Confirm follows the same order as cancel: dismiss first, then the listener.
        tv_confirm.setOnClickListener(view -> {
            dismiss();
            confirmListener.onConfirm();
        });
        // Same pressed-state swap as the cancel button; only the order of the two setter calls
        // differs.
        tv_confirm.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()&MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN://用户按下动作
                    case MotionEvent.ACTION_MOVE:
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        tv_confirm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        tv_confirm.setTextColor(getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                return false;
            }
        });

    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * setContent and onCreate look up tv_content, tv_cancel and tv_confirm in this layout without
     * null checks, so the layout must contain all three ids.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_yszc;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    // 设置内容
    private void setContent(){
        // The span offsets below are hard-coded character indices into this literal, so any edit
        // to the text must move them too.
        TextView contentTextView = findViewById(R.id.tv_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("欢迎使用示例互动课堂，我们非常重视您的隐私保护和个人信息保护，特别提示您阅读并充分理解“用户协议”和“隐私政策”相关条款。我们会严格按照法律规定存储和使用您的个人信息，未经您同意，我们不会提供给任何第三方使用。我们会采用安全保护措施保护您的个人信息安全。您可以阅读《用户协议》和《隐私政策》全文了解详细信息。如您同意，请点击“同意”开始接受我们的服务");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //用户协议
                Intent intent = new Intent(getContext(), UserRuleActivity.class);
                // true selects the user agreement; the privacy span below passes false.
                intent.putExtra("isRole",true);
                getContext().startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // After the superclass applies the default link style, this draws the link in the
                // theme color on a white background with no underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme));
                ds.setUnderlineText(false); // 去除下划线
                ds.bgColor = getResources().getColor(R.color.white);
            }
        };
        // The end index is exclusive, so 132 to 138 covers the six characters of the bracketed
        // 《用户协议》 in the closing sentence, not its earlier quoted mention.
        spannableStringBuilder.setSpan(clickableSpan1, 132, 138, 0);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //隐私政策
                Intent intent = new Intent(getContext(), UserRuleActivity.class);
                intent.putExtra("isRole",false);
                getContext().startActivity(intent);

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme));
                ds.setUnderlineText(false); // 去除下划线
                ds.bgColor = getResources().getColor(R.color.white);
            }
        };
        // 139 to 145 covers 《隐私政策》, starting one index after the first span so the 和 between them
        // stays plain.
        spannableStringBuilder.setSpan(clickableSpan2, 139, 145, 0);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

}
