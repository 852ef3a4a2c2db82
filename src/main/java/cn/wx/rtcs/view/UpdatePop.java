/*
 * Shows an app-update popup and downloads, resumes and installs the new APK. The second
 * constructor copies update details from an AboutBean, and init() builds the inner PopupWindow,
 * binds those details and wires the buttons. showPop must run before disMissPop: it displays the
 * window, dims the activity and registers a connectivity receiver that disMissPop later
 * unregisters. Tapping confirm swaps the button row for a progress row and starts an AsyncTask;
 * downloadFile streams the file to app-specific external storage and posts progress to a
 * main-thread Handler. On success, checkInstallPermission either asks for the install-unknown-apps
 * permission or calls openAPKFile, which dismisses the popup and launches the system installer.
 */
package cn.wx.rtcs.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.wx.net.bean.AboutBean;
import cn.wx.net.bean.CheckVersionBean;
import cn.wx.net.receiver.NetWorkChangeReceiver;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.UIUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 自定义PopUpWindow
 */
public class UpdatePop extends PopupWindow {
    /**
     * Request code for startActivityForResult when the unknown-app-sources settings screen is
     * opened, so the host activity can tell that result apart from others.
     */
    public static final int INSTALL_PERMISS_CODE = 5021;
    /**
     * Last APK passed to checkInstallPermission. It is static, so it outlives this popup instance
     * after a dismiss.
     */
    public static File apkFiles;
    private static final String TAG = UpdatePop.class.getSimpleName();

    private CheckVersionBean versionBean;
    private Activity context;
    private PopupWindow mPopupWindow;
    private int mW, mH;

    private TextView tv_confirm;
    private long totalLen = 0;
    /**
     * Created on the first confirm click and bound to the main looper. The download thread sends
     * it what=1000 with the byte count so far, and what=1001 when the stream ends.
     */
    private Handler myHandler = null;
    /**
     * Expected APK size in bytes, taken from the update info. The handler divides downloaded bytes
     * by this value to get a percentage.
     */
    private long lFileLen = 0;
    private String apkUrl;

    /**
     * Set to true in showPop and to false in disMissPop, so callers can tell whether the popup is
     * on screen.
     */
    public boolean isShow = false;
    /**
     * While true, the download loop stops after the chunk it has just written and returns null,
     * which onPostExecute treats as a failed download.
     */
    private boolean isCancel = false;
    /**
     * Records that the user has started a download. Only then may the network listener restart it.
     */
    private boolean bfirstclick = false;
    private String appName;
    private String description;
    private String updateVer;
    private String apkSize;
    private String iconUrl;
    private boolean isForce;

    /**
     * Last known connectivity state. It starts as true, so the first "connected" broadcast after
     * registering does not trigger a download.
     */
    private boolean bnet = true;

    private NetWorkChangeReceiver netWorkChangeReceiver;

    public UpdatePop(Activity context) {
        this.context = context;
        init();
    }

    /**
     * The fields are filled before init() because init() writes them into the views and uses
     * isForce to pick the layout. An app_force_update value of exactly 1 means a forced update.
     * The one-argument constructor leaves all of them null, false or 0.
     */
    public UpdatePop(Activity context, AboutBean bean) {
        this.context = context;
        isForce = bean.getData().getUpdate_info().getApp_force_update() == 1;
        appName = bean.getData().getUpdate_info().getApp_name();
        description = bean.getData().getUpdate_info().getApp_update_desc();
        updateVer = bean.getData().getUpdate_info().getApp_version();
        apkUrl = bean.getData().getUpdate_info().getApp_url();
        apkSize = PackageUtil.formatSizeKb(context, bean.getData().getUpdate_info().getApp_size());
        iconUrl = bean.getData().getUpdate_info().getApp_logo();
        // The same size value is used twice: apkSize is the formatted text for display, and
        // lFileLen is the raw number used for progress math.
        lFileLen = bean.getData().getUpdate_info().getApp_size();
        init();
    }

    /**
     * Listens for connectivity broadcasts. A loss clears bnet. A later non-"no network" event sets
     * bnet again, after restarting the download if the user had already tapped confirm.
     */
    private void registerConnectReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        netWorkChangeReceiver.setNetChangeListener(new NetWorkChangeReceiver.NetChangeListener() {
            @Override
            public void netStatus(int type) {
                if (type == Constant.NET_NONET) {
                    //没有网络
                    bnet = false;
                } else {
                    //网络恢复后，若已点击过下载则重新发起下载
                    if (bfirstclick && !bnet) {
                        // Runs the whole confirm click handler again, which starts a new
                        // AsyncTask. Because the partial file is still on disk, downloadFile sends
                        // a Range header starting at its current length and resumes there.
                        tv_confirm.performClick();
                    }
                    bnet = true;
                }
            }
        });
        context.registerReceiver(netWorkChangeReceiver, intentFilter);

    }

    /**
     * Shows the popup only when it is not already showing and both the anchor and the activity
     * exist. This means each show registers exactly one receiver, which disMissPop unregisters.
     */
    public void showPop(View anchor) {
        if (null != mPopupWindow && !mPopupWindow.isShowing() && null != anchor && null != context) {
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            mPopupWindow.setClippingEnabled(false);//设置是否允许窗口超出屏幕-显示DecorView内容
            // Width and height are applied again after showing, using the sizes measured in
            // init().
            mPopupWindow.setWidth(mW);
            mPopupWindow.setHeight(mH);
            isShow = true;
            // Dims the host activity window to 30% alpha. The dismiss listener set in init()
            // restores it to 1.0.
            backgroundAlpha(context, 0.3f);
            registerConnectReceiver();
        }
    }

    /**
     * Does nothing unless the popup is showing. The receiver is set to null after it is
     * unregistered, so the next showPop registers a fresh one.
     */
    public void disMissPop() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            isShow = false;
            if (null != netWorkChangeReceiver && null != netWorkChangeReceiver) {
                context.unregisterReceiver(netWorkChangeReceiver);
                netWorkChangeReceiver = null;
            }
        }
    }

    /**
     * Lets the caller stop an ongoing download. The flag is read on the background thread once per
     * chunk.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    /**
     * Inflates the layout, fills in the update details, wires the confirm and cancel buttons, and
     * builds mPopupWindow. The popup that actually appears on screen is mPopupWindow, not this
     * PopupWindow subclass itself.
     */
    private void init() {
        /**
         * 获取屏幕的大小，设置popupWindow的宽度与高度
         */
        mH = UIUtil.getScreenWidth(context);
        mW = UIUtil.getScreenHeight(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_update, null);
        TextView tv_version = contentView.findViewById(R.id.tv_version);
        TextView tv_info = contentView.findViewById(R.id.tv_info);
        TextView tv_size = contentView.findViewById(R.id.tv_size);
        TextView tv_wx = contentView.findViewById(R.id.tv_wx);
        TextView tv_ok = contentView.findViewById(R.id.tv_ok);
        ImageView iv_icon = contentView.findViewById(R.id.iv_icon);
        TextView tv_pro = contentView.findViewById(R.id.tv_pro);
        tv_confirm = contentView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);

        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
        MyProgressBar pb_upload = contentView.findViewById(R.id.pb_upload);
        RelativeLayout rl_update = contentView.findViewById(R.id.rl_update);
        RelativeLayout rl_sure = contentView.findViewById(R.id.rl_sure);
        // The confirm/cancel row starts out visible and the progress row hidden. Tapping confirm
        // swaps them, and a failed download swaps them back.
        rl_sure.setVisibility(View.VISIBLE);
        rl_update.setVisibility(View.GONE);

        // For a forced update, the cancel button is hidden so the user cannot close the dialog.
        // The confirm button is centered with a 48dp left margin instead.
        if (isForce) {
            //强制更新
            tv_cancel.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_confirm.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.setMargins(UIUtil.dp2px(context, 48), 0, 0, 0);
            tv_confirm.setLayoutParams(lp);
        } else {
            //非强制更新
            tv_cancel.setVisibility(View.VISIBLE);
        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)//缓存策略
                .placeholder(R.mipmap.ic_launcher)//占位图
                .error(R.mipmap.ic_launcher)//错误图
                .fitCenter();//scaleType 中心点缩放
        // The icon is cached as source data, shown at 100x100 pixels, and falls back to the
        // launcher icon while loading or on error.
        Glide.with(context).load(iconUrl).apply(options).override(100, 100).into(iv_icon);
        tv_version.setText(updateVer);
        tv_size.setText(apkSize == null ? "" : apkSize.trim());
        tv_info.setText("版本描述：" + description);
        tv_wx.setText(appName);
        // Each tap starts a new download task. Repeated taps, or restarts from the network
        // listener, create further tasks that write to the same file.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载app

                if (!bfirstclick) {
                    bfirstclick = true;
                }
                // The handler is built only once and reused on later taps. It must exist before
                // the task starts, because downloadFile sends messages to it.
                if (myHandler == null) {
                    myHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1000:
                                    long lFile = (long) msg.obj;
                                    // The percentage counts every byte written to the file so far,
                                    // including any part resumed from disk. For example, 5,242,880
                                    // bytes written of a 10,485,760-byte lFileLen gives
                                    // 524,288,000 / 10,485,760 = 50, shown as "50%".
                                    int iPro = (int) (lFile * 100 / lFileLen);
                                    tv_pro.setText(iPro + "%");
                                    pb_upload.setProgress(iPro);
                                    break;
                                case 1001:

                                    // Sent once the stream ends without being cancelled. It forces
                                    // the bar to 100 even if the byte count never reached lFileLen
                                    // exactly.
                                    tv_pro.setText("100%");
                                    pb_upload.setProgress(100);
                                    tv_ok.setText("安装中...");
                                    break;

                            }
                        }
                    };
                }

                //更新进度条
                rl_sure.setVisibility(View.GONE);
                rl_update.setVisibility(View.VISIBLE);
                // The argument passed to execute is not read; doInBackground uses the apkUrl field
                // directly. onPreExecute fixes the bar's maximum at 100 to match the percentage
                // scale.
                new AsyncTask<String, Integer, File>() {
                    protected void onProgressUpdate(Integer[] progresses) {
                        super.onProgressUpdate(progresses);
                        //更新进度条
                        // 取得相应的当前进度
                        tv_pro.setText(progresses[0] + "%");
                        pb_upload.setProgress(progresses[0]);

                    }

                    @Override
                    protected void onPreExecute() {
                        pb_upload.setMax(100);


                    }

                    // Runs on the main thread. A non-null file goes on to the install step. Null
                    // (an exception or a cancel) restores the confirm/cancel row so the user can
                    // try again.
                    protected void onPostExecute(File s) {
                        //如果apk已经下载成功 即刻 安装
                        if (s != null) {
                            checkInstallPermission(context, s);

                        } else {
                            rl_update.setVisibility(View.GONE);
                            rl_sure.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected File doInBackground(String... params) {
                        try {
                            // Any exception from the network or file I/O is printed and turned
                            // into null, so the task always finishes through onPostExecute.
                            return downloadFile(apkUrl, appName, pb_upload, tv_pro);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }.execute(apkUrl);


            }
        });
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissPop();
            }
        });
        //设置取消按钮的按下效果
        tv_cancel.setOnTouchListener(new View.OnTouchListener() {

            // Only swaps the background and text colour while the button is pressed. Returning
            // false leaves the event unconsumed, so the click listener still runs.
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:// 0
                    case MotionEvent.ACTION_MOVE:// 2
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        tv_cancel.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_CANCEL:// 3
                    case MotionEvent.ACTION_UP:// 1
                        tv_cancel.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        tv_cancel.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                return false;
            }
        });

        //设置确定按钮的按下效果
        tv_confirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The same pressed-state styling as the cancel button. Returning false keeps the
                // download click working.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:// 0
                    case MotionEvent.ACTION_MOVE:// 2
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_CANCEL:// 3
                    case MotionEvent.ACTION_UP:// 1
                        // 同理
                        tv_confirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                        break;
                }

                return false;
            }
        });


        // The inner window is created with its focusable flag on, then made non-focusable and not
        // dismissable by outside touches. The popup therefore only closes through disMissPop,
        // including the one inside openAPKFile.
        mPopupWindow = new PopupWindow(contentView, mW, mH, true);
        mPopupWindow.setClippingEnabled(false);//设置是否允许窗口超出屏幕-显示DecorView内容
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(mW);
        mPopupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style_center);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(false);//设置PopupWindow不可获得焦点
        mPopupWindow.setOutsideTouchable(false);//设置PopupWindow外部不可触摸
        //设置popupWindow消失后背景还原
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1.0f);
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bg_alpha  屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Activity mActivity, float bg_alpha) {
        // Changes the alpha of the whole activity window, not just the popup, so everything behind
        // the popup is dimmed.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bg_alpha;
        mActivity.getWindow().setAttributes(lp);
    }


    public void testDownloadFile(String apkUrl, String appName, MyProgressBar pb_upload, TextView tv_pro) throws IOException, InterruptedException {
        URL url=new URL("http://localhost:8080/****/resource/kiss.avi");
        HttpURLConnection conn=(HttpURLConnection)url.openConnection();
        conn.setRequestMethod("GET");
        File temp=new File("d:\\kiss.avi");//临时文件，这个文件存在，则从上次下载的结束继续下载
        long downloadedLength=0;//已经下载了的长度
        if(temp.exists()){
            downloadedLength=temp.length();
        }
        //在请求中添加Range报文头
        conn.addRequestProperty("range", "bytes="+downloadedLength+"-");
        conn.connect();//实际发起http连接
        if(conn.getResponseCode()==HttpURLConnection.HTTP_PARTIAL){//返回值为206代表服务器支持分段下载
            long totalSize=conn.getContentLength()+downloadedLength;
            InputStream in=conn.getInputStream();//网络输入流
            //第二个参数为true，即再次打开已存在文件时，不会清空原文件的内容，新内容的写入会在文件的末尾开始
            OutputStream out=new BufferedOutputStream(new FileOutputStream(temp,true));
            byte[] buffer=new byte[2048];
            int max=0;
            StringBuilder sb=new StringBuilder();
            while((max=in.read(buffer))!=-1){
                out.write(buffer,0,max);
                downloadedLength+=max;//循环一次增加一次读进的字节个数，不用调用file的length方法来取得总的文件
                //%.2f百分比保留两位小数点
                System.out.printf("%.2f%%\n", downloadedLength*1.0/totalSize*100);
                Thread.sleep(2);
            }
            out.close();
            System.out.println("下载完成！！！");
        }else{
            System.out.println("下载失败！！！");
        }
        conn.disconnect();
    }

    /**
     * 因为暂停和继续下载 要用到分段下载 就是服务器到你的手机的内部传输的时候需要声明头部类型
     */
    private File downloadFile(String apkUrl, String appName, MyProgressBar pb_upload, TextView tv_pro) throws Exception {
        // 首先需要判断外部存储是否可用
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new IOException("未发现有SD卡");
        }
        //文件名取下载地址最后一段
        String fileName = "";
        // The file name is the part of the URL after the last slash. For example,
        // ".../pkg/app-2.apk" gives "app-2.apk". Because the name is reused, a later download
        // continues from the same file.
        if (EmptyUtil.isNotEmpty(apkUrl)) {
            fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
        // The connection must be made within 5 seconds, otherwise a SocketTimeoutException is
        // thrown and the task returns null.
        conn.setConnectTimeout(5000);//连接超时的设置，即如果超过5秒没连接上服务器，这抛出SocketTimeout异常
        conn.setRequestMethod("GET");
        long downloadedLength = 0;//已经下载了的长度
        // Files go in the app-specific external files directory, which is created if it does not
        // exist yet.
        File sdFile = new File(context.getExternalFilesDir(null).getPath(), "");//SD卡的文件目录
        //创建文件夹
        if (!sdFile.exists()) {
            sdFile.mkdirs();
        }
        File file = new File(sdFile, fileName);// 判断文件目录是否存在
        if (!file.getParentFile().exists()) {
            // 如果父目录不存在，创建父目录
            file.getParentFile().mkdirs();
        }  // 文件已存在则从已下载的长度继续下载
        // A leftover file from an earlier attempt sets the resume point. For example, 3000 bytes
        // already on disk produce the header "bytes=3000-".
        if (file.exists()) {
            downloadedLength = file.length();
        }
        //在请求中添加Range报文头
        conn.addRequestProperty("range", "bytes=" + downloadedLength + "-");
        conn.connect();//实际发起http连接
        if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL || conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//返回值为206代表服务器支持分段下载，200则从头下载
            // A 206 response continues the existing file, so the stream is opened in append mode.
            // A 200 response means the server sent the whole file, so the count resets to 0 and
            // the file is overwritten from the start.
            boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                downloadedLength = 0;
            }
            long totalSize = conn.getContentLength();

            InputStream in = conn.getInputStream();//网络输入流
            OutputStream out = null;
            try {
                //第二个参数为true，即再次打开已存在文件时，不会清空原文件的内容，新内容的写入会在文件的末尾开始
                out = new BufferedOutputStream(new FileOutputStream(file, append));
                byte[] buffer = new byte[2048];
                int max = 0;
                StringBuilder sb = new StringBuilder();
                while ((max = in.read(buffer)) != -1) {
                    out.write(buffer, 0, max);
                    downloadedLength += max;//循环一次增加一次读进的字节个数，不用调用file的length方法来取得总的文件
                    //利用Handler更新UI
                    Message msg = Message.obtain();
                    // One progress message is sent per chunk of up to 2048 bytes. Each one carries
                    // the running total as a boxed Long, which the handler casts back.
                    msg.what = 1000;
                    msg.obj = downloadedLength;//封装文件大小信息
                    myHandler.sendMessage(msg);
                    // A cancel is checked only after the chunk has been written. The partial file
                    // stays on disk, and the finally block still closes both streams and the
                    // connection.
                    if (isCancel) {
                        return null;
                    }
                }
            } finally {
                // This cleanup runs on normal completion, on a cancel, and on I/O errors thrown
                // from the loop.
                in.close();
                if (out != null) {
                    out.close();
                }
                conn.disconnect();
            }
            //利用Handler更新UI
            Message msg1 = Message.obtain();
            // The completion message is sent only after the streams are closed, so the file is
            // complete when the UI shows 100% and the installer starts.
            msg1.what = 1001;
            msg1.obj = lFileLen;//封装文件大小信息
            myHandler.sendMessage(msg1);

            return file;

        } else {
            return file;
        }

    }


    private File downloadFile1(String apkUrl, String appName, MyProgressBar pb_upload, TextView tv_pro) throws Exception {
        // 首先需要判断外部存储是否可用
        if (!Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())) {
            throw new IOException("未发现有SD卡");
        }
        // 创建一个HTTP连接
        HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
        connection.setConnectTimeout(5000);
        // 使用IO流获取数据
        InputStream input = connection.getInputStream();
        File sdFile = new File(context.getExternalFilesDir(null).getPath(), "");//SD卡的文件目录
        //创建文件夹
        if (!sdFile.exists()) {
            sdFile.mkdirs();
        }
        File file = new File(sdFile, appName + ".apk");// 判断文件目录是否存在
        if (!file.getParentFile().exists()) {
            // 如果父目录不存在，创建父目录
            file.getParentFile().mkdirs();
        }
        // 创建一个向SD卡写入文件的输出流
        FileOutputStream output = new FileOutputStream(file);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(input);//使用缓冲流
        byte[] buffer = new byte[1024];
        int len = 0;
        long l = 0;
        while ((len = bufferedInputStream.read(buffer)) != -1) {
            // 写入到文件中
            output.write(buffer, 0, len);
            l += len;
            //利用Handler更新UI
            Message msg = Message.obtain();
            msg.what = 1000;
            msg.obj = l;//封装文件大小信息
            myHandler.sendMessage(msg);
            if (isCancel) {
                output.close();
                bufferedInputStream.close();
                input.close();
                break;
            }
        }

        Message msg1 = Message.obtain();
        msg1.what = 1001;
        msg1.obj = lFileLen;//封装文件大小信息
        myHandler.sendMessage(msg1);
        output.close();
        bufferedInputStream.close();
        input.close();

        return file;
    }

    /**
     * 检测安装权限
     */
    public void checkInstallPermission(Activity mContext, File apkFiles) {
        // Does nothing for a null file. Otherwise it stores the file in the static field before
        // any permission check.
        if (apkFiles == null) {
            return;
        }
        UpdatePop.apkFiles = apkFiles;
        //8.0及以上版本才检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and above, installing an APK needs the per-app "install unknown apps"
            // permission. Below 8.0, this branch is skipped and the install starts straight away.
            boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //弹框提示
                showAlert(mContext, "安装权限", "需要打开允许来自此来源，请去设置中开启此权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //启动设置权限页面
                        Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        // In this branch the install does not start here. The settings screen is
                        // opened for a result with INSTALL_PERMISS_CODE, and the popup stays up
                        // with its progress row.
                        mContext.startActivityForResult(intent, UpdatePop.INSTALL_PERMISS_CODE);
                    }
                });
            } else {
                openAPKFile(mContext, apkFiles);
            }
        } else {
            openAPKFile(mContext, apkFiles);
        }


    }

    /**
     * 弹出提示框
     */
    public static void showAlert(Context context, String stitle, String msg, DialogInterface.OnClickListener listener) {
        // The dialog cannot be cancelled with back or an outside tap, so its only way out is the
        // positive button with the listener passed in.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(stitle);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", listener);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.create().show();
    }

    /**
     * 安装APP
     *
     * @param activity  上下文
     * @param file file
     */
    public void openAPKFile(Activity activity, File file) {
        if (file == null) {
            return;
        }

        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予临时读取URI的权限
                // The authority is the package name plus ".fileProvider". It must match a provider
                // declared in the manifest, otherwise getUriForFile throws and the catch below
                // swallows the error.
                Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                Uri uri = Uri.fromFile(file);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Before Android 7.0, a plain file URI is used and the installer is started in a
                // new task.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The popup is dismissed before the installer starts. This also unregisters the
            // connectivity receiver, so no restart can occur during installation.
            disMissPop();
            //列出所有支持的activity并检查是否有效
            PackageManager manager = activity.getPackageManager();
            // The intent is started only if some activity can handle it. Otherwise nothing is
            // launched and the popup is already closed.
            List<ResolveInfo> info = manager.queryIntentActivities(installIntent, 0);
            if (info.size() > 0) {
                //确认一个交互的安装程序已经存在，启动activity
                activity.startActivity(installIntent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
