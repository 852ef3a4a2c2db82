/*
 * Binds AboutRtcsActivity's seven view fields to views found under a root view, routes back-arrow
 * taps to its onClicked, and undoes both in unbind. Each lookup throws an exception naming the
 * field when the id is missing or the view has another type, so the layout must hold all seven ids
 * with matching types.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class AboutRtcsActivity_ViewBinding implements Unbinder {
    private AboutRtcsActivity target;
    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View ivBarBackView;

    /**
     * Uses the window's decor view as the root, so the content view must already be set.
     */
    public AboutRtcsActivity_ViewBinding(AboutRtcsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutRtcsActivity_ViewBinding(final AboutRtcsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        target.tvBarTitle = Utils.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClicked'");
        target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
        ivBarBackView = view;
        // The debouncing listener adds ButterKnife's own short guard in front of the activity's
        // 1000 ms check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx'");
        target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_updatetime, "field 'tvUpdatetime'");
        target.tvUpdatetime = Utils.castView(view, R.id.tv_updatetime, "field 'tvUpdatetime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutRtcsActivity target = this.target;
        // A second call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.ivBarBack = null;
        target.ivIcon = null;
        target.tvWx = null;
        target.tvVersion = null;
        target.tvUpdatetime = null;
        target.tvInfo = null;

        ivBarBackView.setOnClickListener(null);
        ivBarBackView = null;
    }
}
