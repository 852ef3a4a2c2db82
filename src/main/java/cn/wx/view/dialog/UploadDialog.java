package cn.wx.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.wx.view.R;

/**
 * Upload progress (0-100) in a bar and as a percentage; it cannot be closed by the user. Progress
 * reported from another thread (the upload's) is shown on the main thread.
 */
public class UploadDialog extends Dialog {
    private final ProgressBar pbUpload;
    private final TextView tvProgress;

    public UploadDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upload);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        pbUpload = findViewById(R.id.pb_upload);
        tvProgress = findViewById(R.id.tv_upload_progress);
    }

    public UploadDialog setProgerss(int progress) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> setProgerss(progress));
            return this;
        }
        pbUpload.setProgress(progress);
        tvProgress.setText(progress + "%");
        return this;
    }
}
