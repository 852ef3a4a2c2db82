/*
 * Shows a centered two-button dialog from the custom_popup2 layout on XPopup's CenterPopupView.
 * Its single constructor stores the title, message, labels, listeners and the confirm-visibility
 * flag, and onCreate applies them once the content view exists. Cancel and confirm taps dismiss
 * the popup before invoking their listener, and touch handlers give both buttons a pressed look
 * for the length of a press.
 */
package cn.wx.view.pop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wx.view.R;
import cn.wx.view.utils.EmptyUtil;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CustomPopup2 extends CenterPopupView {

    /**
     * Held until onCreate; the labels override the layout text only when EmptyUtil.isNotEmpty
     * accepts them.
     */
    private String title,content,leftText,rightText;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    /**
     * Both flags start false; the constructor sets only isShowConfirm.
     */
    private boolean isShowConfirm,isShowCloseView=false;

    /**
     * Listeners may be null: each click path null-checks before calling.
     */
    public CustomPopup2(Context context, String title, String content, OnCancelListener cancelListener, OnConfirmListener confirmListener, boolean isShowConfirm, String leftText, String rightText) {
        super(context);
        this.title=title;
        this.content=content;
        this.cancelListener=cancelListener;
        this.confirmListener=confirmListener;
        this.isShowConfirm=isShowConfirm;
        this.leftText=leftText;
        this.rightText=rightText;
    }

    @Override
    protected int getImplLayoutId() {
        // The views looked up in onCreate (tv_title, tv_content, tv_cancel, tv_confirm, iv_close)
        // must exist in this layout, or findViewById returns null and the calls on them fail.
        return R.layout.custom_popup2;
    }

    @Override
    protected int getPopupWidth() {
        // 0 is handed to CenterPopupView instead of a pixel width; its meaning is set there.
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }


    @Override
    protected void onCreate() {
        // Runs the base setup first, then binds the views from custom_popup2.
        super.onCreate();
        TextView tv_title=findViewById(R.id.tv_title);
        TextView tv_content=findViewById(R.id.tv_content);
        tv_title.setText(title);
        // A null title or content simply clears the text.
        tv_content.setText(content);

        TextView tv_cancel=findViewById(R.id.tv_cancel);
        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
        if(EmptyUtil.isNotEmpty(leftText)){
            tv_cancel.setText(leftText);
        }
        if(isShowCloseView){
            ImageView iv_close=findViewById(R.id.iv_close);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        tv_cancel.setOnClickListener(view -> {
            // Order matters here: dismissal is requested, then onCancel runs.
            dismiss();
            if(cancelListener!=null) cancelListener.onCancel();
        });
        tv_cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_MASK removes pointer-index bits. The pressed style (white text, pressed
                // drawable) is held through move events and dropped only on up or cancel, so a
                // finger sliding off the button keeps the pressed look until release.
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN:
                        tv_cancel.setTextColor(getContext().getResources().getColor(R.color.white));
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_cancel.setTextColor(getContext().getResources().getColor(R.color.white));
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        tv_cancel.setTextColor(getContext().getResources().getColor(R.color.color_DE6F6F));
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        tv_cancel.setTextColor(getContext().getResources().getColor(R.color.color_DE6F6F));
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        break;
                }

                // false keeps the touch unconsumed so the click listener still receives the tap.
                return false;
            }
        });
        TextView tv_confirm=findViewById(R.id.tv_confirm);
        if(EmptyUtil.isNotEmpty(rightText)){
            tv_confirm.setText(rightText);
        }
        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
        // GONE rather than INVISIBLE, so a hidden confirm button frees its space in the layout.
        tv_confirm.setVisibility(isShowConfirm?View.VISIBLE:View.GONE);
        tv_confirm.setOnClickListener(view -> {
            dismiss();
            // Skipped when no confirm listener was given; the popup still closes.
            if(confirmListener!=null) confirmListener.onConfirm();
        });
        tv_confirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN:
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        tv_confirm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        tv_confirm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        tv_confirm.setTextColor(getResources().getColor(R.color.color_DE6F6F));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        tv_confirm.setTextColor(getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                // As with cancel, returning true here would stop onConfirm from firing.
                return false;
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Plain pass-through to the base class, like the two overrides after it.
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
}
