/*
 * Shows a course section's record as a web page in an embedded WebView, and keeps the native title
 * bar, back handling and image preview in step with it. onCreate binds the views and reads the
 * courseSectionId and isLecturer extras. It then builds the page URL from NetConfig.URL_BASE and
 * passes control to initWebView, which creates the WebView and then configures and loads it. The
 * page calls back through the object registered as "classrecord" to retitle the bar or open a
 * picture preview, and both calls are moved onto the UI thread. Back presses first close a
 * preview, then step back through web history, and only after that clear web storage and finish
 * the activity.
 */
package cn.wx.rtcs.ui.classs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.FileUtils;
import cn.wx.rtcs.view.PreviewPicPop;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * 课程记录
 *
 */
public class ClassRecordActivity extends BaseActivity {
    private String TAG = ClassRecordActivity.class.getName();
    /**
     * Read from the intent extra "isLecturer", defaulting to 0 when the extra is absent.
     */
    private int isLecturer = 0;
    private Context context;
    private WebView mWebView;
    private String mUrl = "";
    @BindView(R.id.progress)
    ContentLoadingProgressBar mProgressBar;
    @BindView(R.id.content_view)
    LinearLayout mContentLayout;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_over)
    TextView tvOver;
    private String courseSectionId;//课程时间线ID

    /*******************************************************************************************************
     * 生命周期
     *******************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_record);
        // Binding must happen before init(), because init writes tvBarTitle and initWebView uses
        // mProgressBar, and both are filled in by this call.
        ButterKnife.bind(this);
        init();
        //课程记录埋点
        TrackUtil.sendAppTrack(context, TrackUtil.CS_CSRECORD, "1", courseSectionId);
    }

    /*******************************************************************************************************
     * 初始化方法区
     *******************************************************************************************************/
    private void init() {
        // Colors the status bar with the theme color, uses light icons, and makes the layout fit
        // below the system bars.
        ImmersionBar.with(this).
                statusBarColor(R.color.theme).
                statusBarDarkFont(false).
                fitsSystemWindows(true).
                init();
        // context is assigned here, so every later use of the field (WebView creation, toasts,
        // tracking) depends on init having run first.
        context = this;
        courseSectionId = getIntent().getStringExtra("courseSectionId");
        isLecturer = getIntent().getIntExtra("isLecturer", 0);
        tvBarTitle.setText("课程记录");
        // Example: with courseSectionId "42" the URL is URL_BASE +
        // "/classrooms/#/h5_coursetimeline?courseSectionId=42". Everything after # is a fragment,
        // so the id reaches the page's route and is not sent to the server as a query.
        mUrl = NetConfig.URL_BASE + "/classrooms/#/h5_coursetimeline?courseSectionId="+courseSectionId;
        //加载课程记录页面
        initWebView();
    }

    /*********************************************************************************************************
     * 网络请求
     *********************************************************************************************************/
    /**
     * 删除课程记录
     */
    private void delCourseRecord() {
        // The dialog is shown before the connectivity check, so the early-return path has to close
        // it again.
        showLoadingDialog(this, getString(R.string.qingqiuzhong));
        if (!PackageUtil.isNetWork(this.context)) {
            closeLoadingDialog(ClassRecordActivity.this);
            ToastUtils.showToast(this.context, this.context.getString(R.string.nonet));
            return;
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // which the dialog and toast calls need.
        WXClient.delCourseRecord(courseSectionId, WXClient.getInstance().userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    closeLoadingDialog(ClassRecordActivity.this);
                    LogUtils.e("jsj", "delCourseRecord 接口返回：" + result);
                    // Any code other than 200 shows the server's msg as a toast; a 200 only closes
                    // the dialog and logs the body.
                    ResultResp resp = JSON.parseObject(result, ResultResp.class);
                    if (resp.getCode() != 200) {
                        ToastUtils.showToast(this.context, resp.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(ClassRecordActivity.this);
                    // Errors are sorted by message text: "Unable to" gets the no-network string,
                    // "HTTP " gets the server-error string, and anything else is shown raw.
                    // Objects.toString turns a null message into "", so the checks cannot throw.
                    if (Objects.toString(throwable.getMessage(), "").contains("Unable to")) {
                        ToastUtils.showToast(this.context, this.context.getString(R.string.nonet1));
                    } else if (Objects.toString(throwable.getMessage(), "").contains("HTTP ")) {
                        ToastUtils.showToast(this.context, this.context.getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(this.context, throwable.getMessage());
                    }
                });
    }

    /*************************************************************************************************
     * 加载网页相关
     *************************************************************************************************/
    /**
     * 加载网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The layout is looked up again and emptied, so a second call replaces the WebView instead
        // of stacking another one.
        mContentLayout = findViewById(R.id.content_view);
        mContentLayout.removeAllViews();
        // The WebView is built from the context field, so init() must have set that field first.
        mWebView = new WebView(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The Safe Browsing setting exists only from API 26 (Android O), hence the version
            // guard.
            mWebView.getSettings().setSafeBrowsingEnabled(false);
        }
        // Adding the view to a LinearLayout gives it LinearLayout.LayoutParams, which the cast in
        // initAndSettingWebView relies on.
        mContentLayout.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Paired with the onDetachedFromWindow call in onDestroy.
        mProgressBar.onAttachedToWindow();
        initAndSettingWebView();
    }

    /**
     * webView初始化和设置
     */
    private void initAndSettingWebView() {
        mWebView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
        int dp2px = UIUtil.dp2px(context, 2);
        // Leaves a 2dp margin on the left, right and bottom edges and none on top.
        layoutParams.setMargins(dp2px, 0, dp2px, dp2px);
        mWebView.setLayoutParams(layoutParams);
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the page to run and to reach the classrecord interface.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(false); //设置不支持缩放
        settings.setBuiltInZoomControls(false); //不显示缩放按钮
        settings.setDisplayZoomControls(false);
        mWebView.setLayoutParams(layoutParams);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Sending the resend message means that reloading a page reached by a form post
                // submits it again without asking the user.
                resend.sendToTarget();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mUrl is what tv_over copies to the clipboard. Here it becomes the URL being
                // loaded.
                mUrl = url;
                // The default WebViewClient result is false, so the navigation still loads inside
                // this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                int currentIndex = -1, size = -1;
                if (mWebBackForwardList.getCurrentIndex() != -1) {
                    currentIndex = mWebBackForwardList.getCurrentIndex();
                    size = mWebBackForwardList.getSize();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value updates the bar and shows it, so it
                // reappears for each later page load.
                if (newProgress == 100) {
                    mProgressBar.hide();
                } else {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.show();
                }
            }
        });
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setLongClickable(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.loadUrl(mUrl);
        // Exposes a JsInterface instance to page scripts under the name classrecord.
        mWebView.addJavascriptInterface(new JsInterface(), "classrecord");
    }

    private class JsInterface {
        public JsInterface() {
        }

        @JavascriptInterface
        public void userNum( String title) {
            // JS 回调不在主线程，切回主线程更新标题
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                // Example: a title of "12" is shown as "成员 (12)".
                tvBarTitle.setText("成员"+" ("+title+")");
                }
            });
        }

        @JavascriptInterface
        public void previewPic( String imgUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                // The image URL from the page is passed unchanged to the preview, which also uses
                // it for saving.
                doPreviewPic(imgUrl);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its container, clears and destroys it, then drops the
        // reference.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mProgressBar != null) {
            mProgressBar.onDetachedFromWindow();
        }
    }

    /**
     * Holds at most one preview popup. doPreviewPic replaces any earlier popup, and onBackPressed
     * checks this field to decide whether back should close the preview.
     */
    private PreviewPicPop previewPicPop;
    private void doPreviewPic(String loadingImgUrl) {
        // An earlier popup is dismissed first so that two previews never stack.
        if (previewPicPop != null) {
            if (previewPicPop.isShowing()) {
                previewPicPop.dismiss();
            }
            previewPicPop = null;
        }
        previewPicPop = new PreviewPicPop(context, click -> {
            // A tap on rl_preview closes the popup. The download button records a tracking event,
            // shows the saved toast, and then calls downloadImgToLoc with the same URL.
            switch (click.getId()) {
                case R.id.rl_preview:
                    previewPicPop.dismiss();
                    break;
                case R.id.btn_download://保存
                    //课程记录保存图片埋点
                    TrackUtil.sendAppTrack(context, TrackUtil.CS_RECORDBMP, loadingImgUrl, courseSectionId);
                    ToastUtils.showToast(context, "已保存至系统相册");
                    FileUtils.downloadImgToLoc(context, loadingImgUrl);
                    break;
            }
        }, loadingImgUrl);
        // The popup is centered in the window; tvBarTitle serves only as the anchor that supplies
        // the window.
        previewPicPop.showAtLocation(tvBarTitle, Gravity.CENTER, 0, 0);
        previewPicPop.setOnDismissListener(() -> previewPicPop.dismiss());
    }

    /**
     * 删除课程记录
     */
    private void doDeleteRecord() {
        // Asks for confirmation under an empty title; only the confirm callback goes on to
        // delCourseRecord.
        showCustomPop(context, "", "确认删除该记录？", () -> {
            delCourseRecord();
        });
    }

    @OnClick({R.id.iv_bar_back, R.id.tv_over})
    public void onClick(View view) {
        switch (view.getId()) {
            // At a sub-page, back steps through web history and restores the title that userNum
            // may have changed. At the first page, it deletes all WebStorage data and closes the
            // activity.
            case R.id.iv_bar_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    tvBarTitle.setText("课程记录");
                } else {
                    WebStorage.getInstance().deleteAllData();
                    finish();
                }
                break;
            case R.id.tv_over:
                PackageUtil.copyToClipboardWithToast(context, mUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open preview closes first, then web history goes back one page, and
        // only at the start of history is storage cleared and the activity finished.
        if (previewPicPop != null && previewPicPop.isShowing()) {
            previewPicPop.dismiss();
            previewPicPop = null;
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
            tvBarTitle.setText("课程记录");
        } else {
            WebStorage.getInstance().deleteAllData();
            finish();
        }
    }
}
