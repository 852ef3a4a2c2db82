/*
 * Binds the course-detail screen's views into fields of a ClassListsActivity, wires the back
 * icon's clicks to its onClicked handler, and clears both on unbind. Each view is found by
 * resource id under a source view and cast to its field's type. Only the back icon is also kept
 * here, because it alone carries a listener that unbind must remove.
 */
package cn.wx.rtcs.ui.classs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;
import cn.wx.rtcs.view.MyProgressBar;

public class ClassListsActivity_ViewBinding implements Unbinder {
    private ClassListsActivity target;

    private View ivBarBackView;

    /**
     * Looks up views from the window's decor view, so the layout must be set before this
     * constructor runs; ClassListsActivity calls setContentView before ButterKnife.bind.
     */
    public ClassListsActivity_ViewBinding(ClassListsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassListsActivity_ViewBinding(final ClassListsActivity target, View source) {
        this.target = target;

        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        View view;
        // The back icon is both a field and a click target, so it is found once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClicked'");
        target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
        ivBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_localqr, "field 'ivMore'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvCstitle = Utils.findRequiredViewAsType(source, R.id.tv_cstitle, "field 'tvCstitle'", TextView.class);
        target.tvCsmaster = Utils.findRequiredViewAsType(source, R.id.tv_csmaster, "field 'tvCsmaster'", TextView.class);
        target.tvCsno = Utils.findRequiredViewAsType(source, R.id.tv_csno, "field 'tvCsno'", TextView.class);
        target.tvCsPwd = Utils.findRequiredViewAsType(source, R.id.tv_cspwd, "field 'tvCsPwd'", TextView.class);
        target.progresscs = Utils.findRequiredViewAsType(source, R.id.pb_cs, "field 'progresscs'", MyProgressBar.class);
        target.tvCslen = Utils.findRequiredViewAsType(source, R.id.tv_cslen, "field 'tvCslen'", TextView.class);
        target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
        // vline is a plain View field, so it is stored without a cast.
        target.vline = Utils.findRequiredView(source, R.id.vline, "field 'vline'");
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassListsActivity target = this.target;
        // Throws on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.ivBarBack = null;
        target.ivMore = null;
        target.ivShare = null;
        target.tvCstitle = null;
        target.tvCsmaster = null;
        target.tvCsno = null;
        target.tvCsPwd = null;
        target.progresscs = null;
        target.tvCslen = null;
        target.llSchedule = null;
        target.vline = null;
        target.recycler = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // holds.
        ivBarBackView.setOnClickListener(null);
        ivBarBackView = null;
    }
}
