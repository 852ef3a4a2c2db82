/*
 * Shows a full-screen, focusable popup that loads the image at path into a zoomable PhotoView,
 * decoded at screen size, with a download button. The caller's one listener receives clicks from
 * both the background layout and the download button, so it has to tell them apart by view. The
 * showAtLocation override dims the host window to alpha 0.3 and the dismiss override restores 1.0.
 * Both cast context to Activity, so the popup must be built with an Activity.
 */
package cn.wx.rtcs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.wx.rtcs.R;
import cn.wx.view.utils.UIUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import uk.co.senab.photoview.PhotoView;

public class PreviewPicPop extends PopupWindow {

    private Context context;
    private View.OnClickListener onclick;
    private RelativeLayout rlPreview;
    private PhotoView ivPhoto;
    private Button btnDownload;

    public PreviewPicPop(Context context, View.OnClickListener clickListener, String path) {
        super();
        this.context = context;
        this.onclick = clickListener;

        View view = View.inflate(context, R.layout.pop_preview_pic, null);

        rlPreview = view.findViewById(R.id.rl_preview);
        ivPhoto = view.findViewById(R.id.iv_photo);
        btnDownload = view.findViewById(R.id.btn_download);

        // Both views share the caller's listener; a tap on the background area reaches it just as
        // a tap on the download button does.
        rlPreview.setOnClickListener(onclick);
        btnDownload.setOnClickListener(onclick);


        // Screen size caps the decoded bitmap so a large image loads at no more than display
        // resolution, with black shown while loading and on error.
        int screenWidth = UIUtil.getScreenWidth(context);
        int screenHeight = UIUtil.getScreenHeight(context);

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.color.black0)
                .error(R.color.black0)
                .fitCenter();

        //按屏幕大小加载预览图片
        Glide.with(context)
                .load(path)
                .apply(options)
                .override(screenWidth, screenHeight)
                .into(ivPhoto);

        //这个一定要设置，菜单栏会用一部分
        this.setClippingEnabled(false);

        // The content view is set after the image request starts; the request only needs ivPhoto,
        // not an attached window.
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable together with focusable and outside-touchable lets back presses
        // and outside touches close the popup.
        this.setBackgroundDrawable(new ColorDrawable());
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming happens only through this method; showing the popup any other way leaves the
        // window at full alpha.
        super.showAtLocation(parent, gravity, x, y);
        //设置背景颜色 变暗
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.3f; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }
    @Override
    public void dismiss() {
        // The alpha goes back to 1.0 after the super call, so the host window is fully visible
        // again once the popup is gone.
        super.dismiss();
        //恢复设置背景颜色 透明100%
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

}
