/*
 * Decodes the image at "inpath" into a RoundEditImageView. When the user taps OK, it takes the
 * edited bitmap with extractBitmap(400) and saves it as a PNG in the app's external files
 * directory. Cancel, back and OK all go through backLastLevel, which sets the result and finishes.
 * Taps on the three buttons share one 1000 ms debounce.
 */
package cn.wx.rtcs.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.view.RoundEditImageView;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.BitmapUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the image at "inpath". It always answers with result code CUT_RESULT and a "cutpath" extra. That
 * extra holds the saved PNG path, or "" on cancel, back or a failed save.
 */
public class ClipPhotoActivity extends BaseActivity {

    @BindView(R.id.iv_cut)
    RoundEditImageView ivCut;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private Context mContext;

    private String strPath;
    /**
     * Decoded source image. It is recycled before a new decode replaces it and again in onDestroy.
     */
    Bitmap bitmap = null;
    // 顶部标题
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    // 头部 返回键
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;

    /**
     * Clicks on back, cancel and OK within 1000 ms of the last accepted click are ignored.
     */
    private static final int DB_CLICK_TIME = 1000;
    private long dbclickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clip_photo);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.theme)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();

        mContext = this;
        strPath = getIntent().getStringExtra("inpath");
        initData();
    }

    private void initData() {
        // Frees any earlier bitmap before it is replaced.
        if (bitmap != null) {
            bitmap.recycle();
        }
        try {
            bitmap = BitmapUtils.decodeBitMapFromFile(mContext, strPath);
            ivCut.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = BitmapUtils.decodeSampleBitMapFromFile(mContext, strPath, 0.5f);
            ivCut.setImageBitmap(bitmap);
        }


        // On touch down the text turns white, and on touch up it turns color_DE6F6F. Returning
        // false lets the click still reach onClick.
        btnOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        btnOk.setTextColor(mContext.getResources().getColor(R.color.white));

                        break;

                    case MotionEvent.ACTION_UP:
                        btnOk.setTextColor(mContext.getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                return false;
            }
        });

        btnCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        btnCancel.setTextColor(mContext.getResources().getColor(R.color.white));

                        break;

                    case MotionEvent.ACTION_UP:
                        btnCancel.setTextColor(mContext.getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Always writes "image.png" in the app's external files directory, so each save overwrites the
     * previous file. It returns the absolute path, or "" if writing fails.
     */
    public String saveBitmap(Bitmap mBitmap) {
        File fPath = new File(mContext.getExternalFilesDir(null).getPath(), "");
        if (!fPath.exists()) {
            fPath.mkdir();
        }
        File filename = new File(fPath, "image.png");
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(filename)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return filename.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void backLastLevel(String path) {
        Intent intent = new Intent();
        intent.putExtra("cutpath", path);
        setResult(Constant.CUT_RESULT,intent);
        finish();
    }


    private void doSaveCutPhoto() {
        Bitmap bt = ivCut.extractBitmap(400);
        String path = saveBitmap(bt);
        backLastLevel(path);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @OnClick({R.id.iv_bar_back, R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View v) {
        if ((System.currentTimeMillis() - dbclickTime) > DB_CLICK_TIME) {
            dbclickTime = System.currentTimeMillis();

            int id = v.getId();
            // Cancel and back both return "", which the caller treats as no crop.
            if (id == R.id.btn_cancel) {
                backLastLevel("");
            } else if (id == R.id.btn_ok) {
                doSaveCutPhoto();
            } else if (id == R.id.iv_bar_back) {
                backLastLevel("");
            }
        }
    }
}
