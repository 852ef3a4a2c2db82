/*
 * Binds MailSetActivity's views for ButterKnife. The constructor looks up each required view in
 * the source tree and assigns it to the activity's package-visible field. For six of the views it
 * also attaches a click listener that forwards to the activity's onClick, and keeps the view in a
 * field of this binder so that unbind can later detach the listener. unbind may run once, after
 * which the activity's view fields and this binder's view references are null.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class MailSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private MailSetActivity target;

    /**
     * Clickable views kept only so unbind can reach them again; each is set in the constructor and
     * nulled in unbind.
     */
    private View view7f0901e5;
    private View view7f090095;
    private View view7f090472;
    private View view7f090082;
    private View view7f090492;
    private View view7f090386;

    /**
     * Uses the window's decor view as the search root, so any id in the activity's whole window
     * can be found.
     */
    public MailSetActivity_ViewBinding(MailSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent from source or has the wrong type, and the quoted
     * description names the field or method in that error, so every field is non-null once this
     * returns.
     */
    public MailSetActivity_ViewBinding(final MailSetActivity target, View source) {
        this.target = target;

        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
        target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
        view7f0901e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same onClick, so the activity has to tell the views
                // apart by the view it receives.
                target.onClick(p0);
            }
        });
        target.etFromMail = Utils.findRequiredViewAsType(source, R.id.et_from_mail, "field 'etFromMail'", EditText.class);
        target.etMailCode = Utils.findRequiredViewAsType(source, R.id.et_mail_code, "field 'etMailCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'onClick'");
        target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", ImageView.class);
        view7f090095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etMailCallcode = Utils.findRequiredViewAsType(source, R.id.et_mail_callcode, "field 'etMailCallcode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        view7f090472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bangding, "field 'btnBangding' and method 'onClick'");
        target.btnBangding = Utils.castView(view, R.id.btn_bangding, "field 'btnBangding'", RadioButton.class);
        view7f090082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The tv_over view is stored in the tvUnBind field.
        view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvUnBind' and method 'onClick'");
        target.tvUnBind = Utils.castView(view, R.id.tv_over, "field 'tvUnBind'", TextView.class);
        view7f090492 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mailayout = Utils.findRequiredViewAsType(source, R.id.mailayout, "field 'mailayout'", RelativeLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // rl_mail is bound only for its listener; no activity field receives it, so unbind has
        // only its listener to clear.
        view = Utils.findRequiredView(source, R.id.rl_mail, "method 'onClick'");
        view7f090386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MailSetActivity target = this.target;
        // A second call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.ivBarBack = null;
        target.etFromMail = null;
        target.etMailCode = null;
        target.btnHelp = null;
        target.etMailCallcode = null;
        target.tvGetCode = null;
        target.btnBangding = null;
        target.tvUnBind = null;
        target.mailayout = null;
        target.recycler = null;

        // The anonymous listeners capture the activity, so they are detached before the references
        // are dropped; once the fields are null the views could no longer be reached.
        view7f0901e5.setOnClickListener(null);
        view7f0901e5 = null;
        view7f090095.setOnClickListener(null);
        view7f090095 = null;
        view7f090472.setOnClickListener(null);
        view7f090472 = null;
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
        view7f090492.setOnClickListener(null);
        view7f090492 = null;
        view7f090386.setOnClickListener(null);
        view7f090386 = null;
    }
}
