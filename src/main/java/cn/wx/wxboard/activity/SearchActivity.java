/*
 * Shows a small floating window that hosts a WebView on a fixed start URL, with buttons to capture
 * the window as an image. onCreate builds the views and starts loading; onAttachedToWindow then
 * sizes the window from dimension resources and stores its layout params, which the top bar's
 * touch listener reuses through updatePosition to drag the window. A capture is either the whole
 * window (cutAllWindow) or a rectangle chosen on MarkSizeView and cropped from cutPartWindow.
 * saveBitmapToLocal writes it as a JPEG under FILE_PATH, registers it with the media store and
 * broadcasts its path.
 */
package cn.wx.wxboard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import cn.wx.wxboard.R;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.utils.Util;
import cn.wx.wxboard.widget.MarkSizeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SearchActivity extends BaseActivity {

    /**
     * Log tag used when an external link cannot be opened.
     */
    private String TAG = SearchActivity.class.getName();
    private String mUrl;//当前链接
    private MarkSizeView markSizeView;
    private WebView mWebView;
    private LinearLayout mContentLayout;
    private ContentLoadingProgressBar mProgressBar;
    // 返回、裁剪全部、裁剪部分
    private ImageView mCanGoBack,mCutAll,mCutPart;

    private RelativeLayout mRlTop;
    /**
     * Computed once when the class is initialised; saveBitmapToLocal creates it on demand with
     * mkdirs.
     */
    public static final String FILE_PATH = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/wxboard/pics";
    /**
     * Only stored by the path-confirm callback; nothing here reads it back.
     */
    private MarkSizeView.GraphicPath mGraphicPath;
    /**
     * Must be set before initViews runs, because initAndSettingWebView loads it straight away.
     */
    private String mInitUrl;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Has to come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        // Assigned ahead of initViews so the first loadUrl sees a non-null value.
        mInitUrl = "https://www.baidu.com/";

        initViews();
    }

    /**
     * Screen size in pixels, filled in onAttachedToWindow and reused by updatePosition to rebuild
     * the window offset while dragging.
     */
    int width = 0;
    int height = 0;
    int mActivityWindowWidth,mActivityWindowHeight;
    /**
     * Decor view layout params shared by onAttachedToWindow and updatePosition; updatePosition
     * needs onAttachedToWindow to have run first.
     */
    private WindowManager.LayoutParams mLp;
    private View view;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取WindowManager
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的宽高
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        mActivityWindowWidth = getResources().getDimensionPixelSize(R.dimen.dp_539);
        mActivityWindowHeight = getResources().getDimensionPixelSize(R.dimen.dp_343);

        view = getWindow().getDecorView();
        mLp = (WindowManager.LayoutParams) view.getLayoutParams();
        // 使用非居中显示时，用这两个来设置偏移位置
        mLp.verticalMargin = (height - mActivityWindowHeight)/2f/height;
        mLp.horizontalMargin = (width - mActivityWindowWidth) /2f/width;
        mLp.width = mActivityWindowWidth;
        mLp.height = mActivityWindowHeight;
        // With the same numbers, x = 539/2 - 960 = 269 - 960 = -691 (integer division) and y = 171
        // - 540 = -369. updatePosition starts from this same base and adds the drag offset.
        mLp.x = mActivityWindowWidth / 2 - (width / 2);
        mLp.y = mActivityWindowHeight / 2 - (height / 2);
        getWindowManager().updateViewLayout(view, mLp);
    }
    private void initViews() {
        mCanGoBack = findViewById(R.id.search_back);
        // 裁剪全部、裁剪部分
        mCutAll = findViewById(R.id.cut_all);
        mCutPart = findViewById(R.id.cut_part);

        mRlTop = findViewById(R.id.rl_top);
        markSizeView = findViewById(R.id.mark_size);
        mContentLayout = findViewById(R.id.content_view);
        // Clears whatever the layout put in the container, so the WebView created below is its
        // only child.
        mContentLayout.removeAllViews();
        mProgressBar = findViewById(R.id.progress);
        // Paired with the onDetachedFromWindow call in onDestroy.
        mProgressBar.onAttachedToWindow();

        // Added before initAndSettingWebView, which casts the view's LinearLayout.LayoutParams;
        // calling it before addView would leave no params to cast.
        mWebView = new WebView(mContext);
        mContentLayout.addView(mWebView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        initAndSettingWebView();

        markSizeView.setmOnClickListener(new MarkSizeView.onClickListener() {
            @Override
            public void onConfirm(Rect rect) {
                // Copy the confirmed rectangle before the overlay is reset and hidden.
                Rect bitmapRect = new Rect(rect);
                markSizeView.reset();
                markSizeView.setEnabled(false);
                markSizeView.setVisibility(View.GONE);
                // An empty selection (zero width or height) is skipped, because
                // Bitmap.createBitmap throws on a non-positive size.
                if(bitmapRect.width()>0 && bitmapRect.height()>0){
                    Bitmap dst = cutPartWindow(SearchActivity.this);
                    // The rectangle is read in window coordinates against the full 539x343
                    // capture. It must lie inside that bitmap, or createBitmap throws.
                    Bitmap bitmap = Bitmap.createBitmap(dst, bitmapRect.left,bitmapRect.top,bitmapRect.width(),bitmapRect.height());

                    saveBitmapToLocal(bitmap);
                    // Both bitmaps are released only after saveBitmapToLocal has finished
                    // compressing them to disk.
                    dst.recycle();
                    bitmap.recycle();
                }
            }
            @Override
            public void onTouch() {
            }

            @Override
            public void onConfirm(final MarkSizeView.GraphicPath graphicPath) {
                // A confirmed path is only kept and the overlay hidden; no image is captured for
                // it.
                mGraphicPath = graphicPath;
                markSizeView.reset();
                markSizeView.setEnabled(false);
                markSizeView.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                // 裁剪图片取消
                markSizeView.setVisibility(View.GONE);
            }
        });


        mRlTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are screen-based, while startX/startY below are local to the top
                // bar at touch-down. updatePosition derives the window offset from the difference.
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isDrag = false;
                        startX = (int)event.getX();
                        startY = (int)event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clearing the last offsets makes the next drag's first move seed
                        // mLastx/mLasty again instead of moving.
                        startY =startX=0;
                        mLastx = mLasty = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        updatePosition();
                        break;
                    default:
                        break;
                }
                // Consumes every event so the whole gesture reaches this listener.
                return true;
            }
        });
    }

    private void initAndSettingWebView() {
        mWebView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mWebView.getLayoutParams();
        // Gives a 2dp gap on the left, right and bottom, and none on top.
        int margin = Util.dp2px(mContext,2.0f);
        layoutParams.setMargins(margin,0,margin,margin);
        mWebView.setLayoutParams(layoutParams);

        WebSettings webSettings = mWebView.getSettings();
        //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置使用的缓存方式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 显示缩放控件
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Form resubmission is always resent, without asking the user.
                resend.sendToTarget();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http(s) is handed to the system through ACTION_VIEW, and
                // returning true stops the WebView from loading it. If no app can take it, the
                // exception is only logged.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "ERROR2 : " + e.toString());
                    }
                    return true;
                }

                // Returning false lets the WebView load http and https links itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebBackForwardList backForwardList = mWebView.copyBackForwardList();
                if (backForwardList.getCurrentIndex() != -1) {
                    int length = backForwardList.getCurrentIndex();
                    int size = backForwardList.getSize();
                }

                // Re-evaluated after each page finishes, so the back button appears only when
                // WebView history exists.
                if (mWebView.canGoBack()) {
                    mCanGoBack.setVisibility(View.VISIBLE);
                }else{
                    mCanGoBack.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Loading at 100 hides the bar; any lower value updates it and shows it.
                if (newProgress == 100) {
                    mProgressBar.hide();
                } else {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.show();
                }
            }
        });

        // 设置 缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.loadUrl(mInitUrl);
    }
    private float x,y;
    private float startX,startY;
    private boolean isDrag;
    private int mLastx,mLasty;
    private void updatePosition() {
        // 窗口移动
        final int dx = (int)(x - startX);
        final int dy = (int)(y - startY);
        // dx and dy are ints, so this is false only when both are zero.
        isDrag = (int) Math.sqrt(dx*dx+dy*dy)>0;
        if(!isDrag){
            return;
        }

        // Moves within 5px of the stored offset on both axes are ignored. Example: the first move
        // gives dx=650, dy=390 and is stored without moving the window; 652/391 is then ignored,
        // and 660/391 moves it.
        if(Math.abs(mLastx-dx)<5 && Math.abs(mLasty-dy)<5){
            return;
        }

        // The first move after touch-down (stored values still 0) only records its offset; only
        // later moves change the window.
        if(mLastx!=0 || mLasty!=0){
            // Margins are zeroed so that from now on only x/y, rebuilt from the base offset plus
            // the drag, decide the position.
            mLp.horizontalMargin = 0;
            mLp.verticalMargin = 0;
            mLp.x = mActivityWindowWidth / 2 - (width / 2) + dx;
            mLp.y = mActivityWindowHeight / 2 - (height / 2) + dy;
            getWindowManager().updateViewLayout(view, mLp);
        }else{
            mLastx = dx;
            mLasty = dy;
        }
    }

    // 裁剪全部、节选、最小化、关闭、回退
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an unmatched id does nothing.
        if(view.getId() == R.id.cut_all){
            // 截全屏
            markSizeView.setVisibility(View.GONE);
            Bitmap dst = cutAllWindow(SearchActivity.this);
            saveBitmapToLocal(dst);
            dst.recycle();

        }else if(view.getId() == R.id.cut_part){
            // 节选
            markSizeView.setVisibility(View.VISIBLE);
            // A partial capture only arms the overlay; the crop and save happen later in its
            // onConfirm callback.
            markSizeView.reset();
            markSizeView.setEnabled(true);

        }else if(view.getId() == R.id.cut_min){
            // 最小化
            Intent intent = new Intent(Configer.SHOWBTN);
            sendBroadcast(intent);
            moveTaskToBack(true);
            overridePendingTransition(0,0);
        }else if(view.getId() == R.id.cut_close){
            // 关闭
            Intent intent = new Intent(Configer.HIDEBTN);
            sendBroadcast(intent);
            SearchActivity.this.finish();
        }else if(view.getId() == R.id.search_back){
            // 回退
            mWebView.goBack();
        }
    }


    // 裁剪全屏
    public Bitmap cutAllWindow(Activity context) {
        View dView = context.getWindow().getDecorView();// decorView是window中的最顶层view,
        // Enables the drawing cache and builds it from the decor view.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        int width = getResources().getDimensionPixelSize(R.dimen.dp_539);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_343);

        int dp_25 = getResources().getDimensionPixelSize(R.dimen.dp_25);
        int dp_30 = getResources().getDimensionPixelSize(R.dimen.dp_30);

        // Keeps the full dp_539 width and removes dp_25 rows from the top and dp_30 from the
        // bottom. For example, if the dimensions resolve to 343, 25 and 30 px, this gives 288 rows
        // starting at y=25. The cache must be at least that large, or createBitmap throws.
        Bitmap b = Bitmap.createBitmap(dView.getDrawingCache(), 0, dp_25,width, height - dp_25 - dp_30);
        // The cache is destroyed once the crop has been made.
        dView.destroyDrawingCache();
        return b;
    }

    // 裁剪部分窗口
    public Bitmap cutPartWindow(Activity context) {
        View dView = context.getWindow().getDecorView();// decorView是window中的最顶层view,
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        int width = getResources().getDimensionPixelSize(R.dimen.dp_539);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_343);

        int dp_25 = getResources().getDimensionPixelSize(R.dimen.dp_25);
        int dp_30 = getResources().getDimensionPixelSize(R.dimen.dp_30);
        // Takes the whole window from its top-left corner, which is why onConfirm's rectangle can
        // be used directly as crop coordinates.
        Bitmap b = Bitmap.createBitmap(dView.getDrawingCache(), 0, 0,width, height);
        dView.destroyDrawingCache();
        return b;
    }

    /**
     * Always writes to the same image.png under an "image" folder on external storage, replacing
     * any earlier file. A write failure is only printed, and the media store insert is still
     * attempted.
     */
    public void saveBitmap(Bitmap bitmap) {
        File directory = new File(Environment.getExternalStorageDirectory(), "image");
        if (!directory.exists()) {
            directory.mkdir();
        }
        File file = new File(directory, "image.png");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "image.png", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/namecard/")));
    }


    public void saveBitmapToLocal(Bitmap bitmap){
        try{
            //图片文件路径
            String name = String.valueOf( System.currentTimeMillis());
            String filePath = FILE_PATH + File.separator + name+".jpg";

            File file = new File(filePath);
            // mkdirs creates every missing directory on the way to the pics folder.
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            FileOutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();

            try {
                // Also registers the image with the system media store; a failure here is printed
                // and the remaining broadcasts still go out.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            // Announces the saved file's absolute path, using INSERTBMP both as the action and as
            // the extra's key.
            Intent intent = new Intent(Configer.INSERTBMP);
            intent.putExtra(Configer.INSERTBMP,file.getAbsolutePath());
            sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from its container before destroy is called.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if(mProgressBar != null){
            mProgressBar.onDetachedFromWindow();
        }
        SearchActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; it falls through to the default behaviour only
        // when there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
