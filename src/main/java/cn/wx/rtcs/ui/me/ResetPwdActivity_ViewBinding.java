/*
 * Binds ResetPwdActivity's title, back button, three password fields and reset button. Clicks on
 * the back button, the reset button and rl_pwd are routed to the activity's onClick. The binder
 * keeps each clickable view so unbind can detach its listener; unbind may run once, after which
 * the activity's view fields are null.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;
import cn.wx.rtcs.view.MyEditView;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    private ResetPwdActivity target;

    private View view7f0901e5;
    private View view7f0900b7;
    private View view7f090391;

    /**
     * Searches the whole window through its decor view.
     */
    public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * These listeners are what deliver clicks to the activity's onClick; the activity's own two
     * time guards run inside that method, in addition to this listener.
     */
    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        this.target = target;

        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
        target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
        view7f0901e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etOldpwd = Utils.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'etOldpwd'", MyEditView.class);
        target.etNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", MyEditView.class);
        target.etNewpwd1 = Utils.findRequiredViewAsType(source, R.id.et_newpwd1, "field 'etNewpwd1'", MyEditView.class);
        view = Utils.findRequiredView(source, R.id.btn_resetpwd, "field 'btnResetpwd' and method 'onClick'");
        target.btnResetpwd = Utils.castView(view, R.id.btn_resetpwd, "field 'btnResetpwd'", RadioButton.class);
        view7f0900b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_pwd gets only a listener and no field, so unbind removes its listener but has no
        // activity field to clear.
        view = Utils.findRequiredView(source, R.id.rl_pwd, "method 'onClick'");
        view7f090391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPwdActivity target = this.target;
        // Fails on a second call, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.ivBarBack = null;
        target.etOldpwd = null;
        target.etNewpwd = null;
        target.etNewpwd1 = null;
        target.btnResetpwd = null;

        // The anonymous listeners capture the activity, so detaching them drops those references
        // before the view fields are nulled.
        view7f0901e5.setOnClickListener(null);
        view7f0901e5 = null;
        view7f0900b7.setOnClickListener(null);
        view7f0900b7 = null;
        view7f090391.setOnClickListener(null);
        view7f090391 = null;
    }
}
