/*
 * Binds the join-class screen's views into fields of a ClassJoinActivity, sends clicks on four
 * views to its single onClicked(View) handler, and undoes both on unbind. The constructor looks up
 * each view by resource id under a source view, casts it to the field's type and stores it on the
 * target. Views that get click handling are also kept in this object's own fields, so unbind can
 * detach their listeners. The constructor must run before the activity reads those fields, and
 * unbind may run only once.
 */
package cn.wx.rtcs.ui.classs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;
import cn.wx.rtcs.view.MyEditView;

public class ClassJoinActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private ClassJoinActivity target;

    /**
     * These four views are kept only so unbind can remove the click listeners set on them.
     */
    private View tvSearchView;
    private View rlListView;
    private View btnJoinView;
    private View ivBarBackView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's views must already be in
     * the window when this runs.
     */
    public ClassJoinActivity_ViewBinding(ClassJoinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassJoinActivity_ViewBinding(final ClassJoinActivity target, View source) {
        this.target = target;

        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", MyEditView.class);
        View view;
        // A required lookup throws if the id is absent from the source hierarchy; the description
        // string goes into that error message.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        // Each clickable view gets its own debouncing listener, which passes the tapped view to
        // onClicked; onClicked tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.tvCsname = Utils.findRequiredViewAsType(source, R.id.tv_csname, "field 'tvCsname'", TextView.class);
        target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
        target.tvKcno = Utils.findRequiredViewAsType(source, R.id.tv_kcno, "field 'tvKcno'", TextView.class);
        target.tvCsstart = Utils.findRequiredViewAsType(source, R.id.tv_csstart, "field 'tvCsstart'", TextView.class);
        target.tvCstime = Utils.findRequiredViewAsType(source, R.id.tv_cstime, "field 'tvCstime'", TextView.class);
        target.tvJoin1 = Utils.findRequiredViewAsType(source, R.id.tv_join1, "field 'tvJoin1'", TextView.class);
        target.tvJoin2 = Utils.findRequiredViewAsType(source, R.id.tv_join2, "field 'tvJoin2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_list, "field 'rlList' and method 'onClicked'");
        target.rlList = Utils.castView(view, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
        rlListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onClicked'");
        target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", TextView.class);
        btnJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // The back icon has no field on the activity; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_bar_back, "method 'onClicked'");
        ivBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClassJoinActivity target = this.target;
        // A second call finds target already null and fails instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.etSearch = null;
        target.tvSearch = null;
        target.tvCsname = null;
        target.tvMaster = null;
        target.tvKcno = null;
        target.tvCsstart = null;
        target.tvCstime = null;
        target.tvJoin1 = null;
        target.tvJoin2 = null;
        target.rlList = null;
        target.tvEmpty = null;
        target.btnJoin = null;

        // Detaching the listeners drops the references to the activity that the anonymous
        // listeners hold.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        rlListView.setOnClickListener(null);
        rlListView = null;
        btnJoinView.setOnClickListener(null);
        btnJoinView = null;
        ivBarBackView.setOnClickListener(null);
        ivBarBackView = null;
    }
}
