/*
 * Shows a centered confirm/cancel dialog on XPopup's CenterPopupView, inflating custom_popup and
 * filling its title, message and button labels from values given to a constructor. The
 * constructors only store those values; onCreate applies them once the content exists, binds click
 * handlers, and adds touch handlers that swap each button's background and text color while it is
 * pressed. Each button click requests dismiss() first and then calls its listener if one was
 * given, while the optional close icon only dismisses.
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

public class CustomPopup extends CenterPopupView {

    /**
     * Held until onCreate; leftText and rightText replace the button labels only when
     * EmptyUtil.isNotEmpty accepts them, otherwise the layout's own text stays.
     */
    private String title,content,leftText,rightText;
    /**
     * Either listener may be null; the click handlers check before calling.
     */
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    /**
     * Only isShowCloseView has an initializer, but both flags default to false; only the
     * nine-argument constructor sets isShowCloseView.
     */
    private boolean isShowConfirm,isShowCloseView=false;

    /**
     * Sets every display value and both listeners; isShowCloseView stays false, so onCreate leaves
     * the close icon alone.
     */
    public CustomPopup(Context context, String title, String content, OnCancelListener cancelListener, OnConfirmListener confirmListener, boolean isShowConfirm, String leftText, String rightText) {
        super(context);
        this.title=title;
        this.content=content;
        this.cancelListener=cancelListener;
        this.confirmListener=confirmListener;
        this.isShowConfirm=isShowConfirm;
        this.leftText=leftText;
        this.rightText=rightText;
    }

    //有关闭按钮
    public CustomPopup(Context context, String title, String content, OnCancelListener cancelListener, OnConfirmListener confirmListener, boolean isShowConfirm, String leftText, String rightText,boolean isShowCloseView) {
        // When isShowCloseView is true, onCreate makes iv_close visible and wires it to dismiss
        // only.
        super(context);
        this.title=title;
        this.content=content;
        this.cancelListener=cancelListener;
        this.confirmListener=confirmListener;
        this.isShowConfirm=isShowConfirm;
        this.leftText=leftText;
        this.rightText=rightText;
        this.isShowCloseView=isShowCloseView;
    }

    /**
     * cancelListener, leftText and rightText stay null here, so the cancel button keeps its layout
     * label and a cancel tap only dismisses.
     */
    public CustomPopup(Context context, String title, String content, OnConfirmListener confirmListener, boolean isShowConfirm) {
        super(context);
        this.title=title;
        this.content=content;
        this.confirmListener=confirmListener;
        this.isShowConfirm=isShowConfirm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_popup;
    }

    @Override
    protected int getPopupWidth() {
        // Returns 0 rather than a pixel width; how 0 is treated is decided by CenterPopupView.
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }


    @Override
    protected void onCreate() {
        // The base setup runs first; the lookups below expect the getImplLayoutId layout to be in
        // the popup already.
        super.onCreate();
        TextView tv_title=findViewById(R.id.tv_title);
        TextView tv_content=findViewById(R.id.tv_content);
        // Set unconditionally, so a null title or content shows as empty text.
        tv_title.setText(title);
        tv_content.setText(content);

        TextView tv_cancel=findViewById(R.id.tv_cancel);
        // Starts in the unpressed style that the touch handler restores on up or cancel.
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
                    // Closes without calling cancelListener, unlike the cancel button.
                    dismiss();
                }
            });
        }
        tv_cancel.setOnClickListener(view -> {
            // dismiss() is requested before the listener runs, so the callback happens while the
            // popup is already closing.
            dismiss();
            if(cancelListener!=null) cancelListener.onCancel();
        });
        tv_cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_MASK strips the pointer-index bits so multi-touch variants still match
                // the plain constants. Down and move switch to the pressed drawable with white
                // text; up and cancel restore the normal drawable and color_DE6F6F text.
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

                // Returning false leaves the touch unconsumed, so the view's own handling still
                // runs and the click listener above can fire; returning true would swallow every
                // click.
                return false;
            }
        });
        TextView tv_confirm=findViewById(R.id.tv_confirm);
        if(EmptyUtil.isNotEmpty(rightText)){
            tv_confirm.setText(rightText);
        }
        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
        // With isShowConfirm false the button is GONE, taking no space and unreachable, which
        // leaves only the cancel action.
        tv_confirm.setVisibility(isShowConfirm?View.VISIBLE:View.GONE);
        tv_confirm.setOnClickListener(view -> {
            dismiss();
            if(confirmListener!=null) confirmListener.onConfirm();
        });
        tv_confirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Same pressed/normal swap as the cancel button, setting the background before the
                // text color.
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
                // Must stay false for the same reason as the cancel handler: consuming the touch
                // would block onConfirm.
                return false;
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Delegates to the base class unchanged, as do getMaxHeight and getPopupAnimator below.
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
