/*
 * Connects AccountActivity's thirteen view fields to views under a root view and routes taps on
 * seven of them (the back arrow, the five setting rows and the logout button) to its single
 * onClicked method, which tells them apart by view id. The constructor fills the fields one lookup
 * at a time and keeps each clickable view in its own field; unbind clears the activity's fields
 * and then each stored listener. Every lookup throws, naming the field, when the id is absent or
 * the view's type differs, so the layout must provide all thirteen ids with matching types.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class AccountActivity_ViewBinding implements Unbinder {
    private AccountActivity target;
    /**
     * These seven fields exist only so unbind can remove the listeners set in the constructor.
     */
    private View ivBarBackView;
    private View rlHeadView;
    private View rlNameView;
    private View rlTelphoneView;
    private View rlPwdView;
    private View rlMailView;
    private View btnLogoutView;

    /**
     * Takes the window's decor view as the root, so setContentView must have run before this.
     */
    public AccountActivity_ViewBinding(AccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can call back into the activity.
     */
    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        target.tvBarTitle = Utils.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClicked'");
        target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
        ivBarBackView = view;
        // Each clickable view gets its own debouncing listener that passes the tapped view to
        // onClicked; the activity then applies its own 1000 ms guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onClicked'");
        target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        rlHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClicked'");
        target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        rlNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // Views without a click handler are only looked up and cast; no reference is kept here
        // beyond the activity's field.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_telphone, "field 'tvTelphone'");
        target.tvTelphone = Utils.castView(view, R.id.tv_telphone, "field 'tvTelphone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_telphone, "field 'rlTelphone' and method 'onClicked'");
        target.rlTelphone = Utils.castView(view, R.id.rl_telphone, "field 'rlTelphone'", RelativeLayout.class);
        rlTelphoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd'");
        target.tvPwd = Utils.castView(view, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_pwd, "field 'rlPwd' and method 'onClicked'");
        target.rlPwd = Utils.castView(view, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
        rlPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mail, "field 'tvMail'");
        target.tvMail = Utils.castView(view, R.id.tv_mail, "field 'tvMail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mail, "field 'rlMail' and method 'onClicked'");
        target.rlMail = Utils.castView(view, R.id.rl_mail, "field 'rlMail'", RelativeLayout.class);
        rlMailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // The logout view is cast to RadioButton, so the element with this id must be a
        // RadioButton or a subclass of it.
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClicked'");
        target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", RadioButton.class);
        btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; using any of them
        // afterwards gives a NullPointerException.
        target.tvBarTitle = null;
        target.ivBarBack = null;
        target.ivHead = null;
        target.rlHead = null;
        target.rlName = null;
        target.tvName = null;
        target.tvTelphone = null;
        target.rlTelphone = null;
        target.tvPwd = null;
        target.rlPwd = null;
        target.tvMail = null;
        target.rlMail = null;
        target.btnLogout = null;

        // Listeners are detached through the stored views, which are still held here even though
        // the activity's fields are already null, so later taps no longer reach the activity.
        ivBarBackView.setOnClickListener(null);
        ivBarBackView = null;
        rlHeadView.setOnClickListener(null);
        rlHeadView = null;
        rlNameView.setOnClickListener(null);
        rlNameView = null;
        rlTelphoneView.setOnClickListener(null);
        rlTelphoneView = null;
        rlPwdView.setOnClickListener(null);
        rlPwdView = null;
        rlMailView.setOnClickListener(null);
        rlMailView = null;
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
    }
}
