/*
 * Fragment base class that manages one loading dialog and one confirmation popup per fragment.
 * Both are kept in fields, so repeat calls reuse or skip them, and onDestroy dismisses and drops
 * both.
 */
package cn.wx.rtcs.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.wx.view.dialog.LoadingDialog;
import cn.wx.view.pop.CustomPopup;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class BaseFragment extends Fragment {

    protected String TAG;
    protected LoadingDialog mLoadingDialog;
    private BasePopupView basePopupView;

    //显示/关闭进度对话框
    protected void showLoadingDialog(Context mContext, String msg) {
        // The dialog is created once and reused; later calls only change the message and show it
        // again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, false);
        }
        mLoadingDialog.setMessage(msg).show();
    }

    protected void closeLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    //显示自定义的提示框
    public void showCustomPop(Context mContext, String title, String content, OnConfirmListener listener) {
        // A new popup is built only when none exists or the previous one is no longer showing, so
        // a second call while one is visible is ignored. Back presses and touches outside the
        // popup do not dismiss it.
        if (basePopupView == null || !basePopupView.isShow()) {
            basePopupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasStatusBar(false)
                    .asCustom(new CustomPopup(mContext, title, content, listener, true)).show();
        }
    }

    public void closeCustomPop() {
        if (basePopupView != null) {
            basePopupView.dismiss();
            basePopupView=null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeLoadingDialog();
        // Dropping the reference lets a later showLoadingDialog build a new dialog instead of
        // reusing this one.
        mLoadingDialog = null;
        if (basePopupView != null) {
            basePopupView.dismiss();
            basePopupView = null;
        }
    }


}
