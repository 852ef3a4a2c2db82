/*
 * Binds ChangePhotoActivity's views by resource id and connects the back button to the activity's
 * onClick. unbind reverses both steps and may be called only once.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class ChangePhotoActivity_ViewBinding implements Unbinder {
    private ChangePhotoActivity target;

    private View ivBarBackView;

    public ChangePhotoActivity_ViewBinding(ChangePhotoActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhotoActivity_ViewBinding(final ChangePhotoActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw, naming the field, when the layout lacks that id.
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
        target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
        // The back button view is kept so that unbind can remove its listener.
        ivBarBackView = view;
        // The debouncing listener drops repeated clicks before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", FrameLayout.class);
        target.btnImage = Utils.findRequiredViewAsType(source, R.id.btn_image, "field 'btnImage'", TextView.class);
        target.mPopupAnchorView = Utils.findRequiredView(source, R.id.vline, "field 'mPopupAnchorView'");
        target.masking = Utils.findRequiredView(source, R.id.masking, "field 'masking'");
    }

    @Override
    public void unbind() {
        ChangePhotoActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.ivBarBack = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.btnImage = null;
        target.mPopupAnchorView = null;
        target.masking = null;

        ivBarBackView.setOnClickListener(null);
        ivBarBackView = null;
    }
}
