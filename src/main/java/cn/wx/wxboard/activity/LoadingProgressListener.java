/*
 * Upload progress listener that shows the cancellable loading dialog once, the first time a
 * progress report is below 99 percent. The one-element array is shared with the caller, so the
 * shown-once flag persists across callbacks.
 */
package cn.wx.wxboard.activity;

import cn.wx.net.upload.ProgressListener;
import cn.wx.wxboard.R;

    class LoadingProgressListener implements ProgressListener {

        final DoodleActivity doodleActivity;
        final boolean firstFlag[];

        LoadingProgressListener(DoodleActivity doodleActivity, boolean firstFlag[]) {
            this.doodleActivity =doodleActivity;
            this.firstFlag = firstFlag;
        }

        @Override
        public void onProgress(long hasWriteByteLen, long totalByteLen, boolean hasFinish) {
            int percent;
            // Integer percent, e.g. 512 of 2048 bytes gives 25.
            percent = (int)(hasWriteByteLen * 100 / totalByteLen);
            if (percent < 99 && firstFlag[0] == false) {
                firstFlag[0] = true;
                // Shown only if the dialog exists and is not already visible, and posted through
                // runOnUiThread.
                if (doodleActivity.mLoadingDialog != null && !doodleActivity.mLoadingDialog.isShowing()) {
                    doodleActivity.runOnUiThread(()->doodleActivity.showLoadCancleDialog(doodleActivity,
                            doodleActivity.getString(R.string.loading)));
                }
            }
        }
    }
