/*
 * Shows one picture in a zoomable PhotoView, in one of two modes picked by the infrom extra. With
 * "1", it loads the inpath value through Glide and offers only a download button. Otherwise inpath
 * is treated as a local file and loaded if it exists. In that mode the footer's cancel and OK
 * buttons close the screen with a CUT_RESULT result whose cutpath is empty or the path. All bound
 * clicks share a 1-second debounce.
 */
package cn.wx.rtcs.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.FileUtils;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览类
 *
 */
public class ImagePreviewActivity extends BaseActivity {

    private static final int DB_CLICK_TIME = 1000;

    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
	@BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
	@BindView(R.id.iv_photo)
	PhotoView ivPhoto;
	@BindView(R.id.btn_cancel)
	Button btnCancel;
	@BindView(R.id.btn_ok)
	Button btnOk;
	@BindView(R.id.footer)
    RelativeLayout footer;
	@BindView(R.id.btn_download)
	Button btnDownload;

    private Context context;

	/**
	 * Path or address from the inpath extra; it is passed to Glide, File and FileUtils, and
	 * returned as cutpath.
	 */
	private String strPath;
    private String strFrom = "0";
	/**
	 * Filled only in mode "1", before loadUrlPic uses them as Glide's target size.
	 */
	int screenWidth, screenHeight;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        context = this;
        tvBarTitle.setText("");
        strPath = getIntent().getStringExtra("inpath");
        // Overwrites the "0" default with the extra; only "1" selects the download mode, and any
        // other value selects the local-file mode.
        strFrom = getIntent().getStringExtra("infrom");
        if(EmptyUtil.isNotEmpty(strFrom) && strFrom.equals("1")){
        	footer.setVisibility(View.GONE);
        	btnDownload.setVisibility(View.VISIBLE);

			screenWidth = UIUtil.getScreenWidth(context);
			screenHeight = UIUtil.getScreenHeight(context);

			loadUrlPic();
        }else {
        	btnDownload.setVisibility(View.GONE);
			footer.setVisibility(View.VISIBLE);

			// A null inpath makes new File throw NullPointerException, which the catch below only
			// prints, leaving the view without a picture.
			try {

				// 判断文件是否存在
				File file = new File(strPath);
				if (file.exists()) {
					// These locals shadow the fields, which stay 0 in this mode.
					int screenWidth = UIUtil.getScreenWidth(context);
					int screenHeight = UIUtil.getScreenHeight(context);

					// DATA caches the unmodified source. override plus fitCenter scale the image
					// to fit within the screen size, and color_666666 fills the view while loading
					// or on error.
					final RequestOptions options = new RequestOptions()
							.diskCacheStrategy(DiskCacheStrategy.DATA)
							.placeholder(R.color.color_666666)
							.error(R.color.color_666666)
							.fitCenter();
					Glide.with(context)
							.load(strPath)
							.apply(options)
							.override(screenWidth, screenHeight)
							.into(ivPhoto);

				} else {
					ToastUtils.showToast(context, "文件不存在");
				}

			}catch (Exception e){
				e.printStackTrace();
			}

        }

        // While pressed or moving the text turns white, and on release or cancel it returns to
        // color_DE6F6F. Returning false leaves the event unconsumed, so the click still reaches
        // onClick.
        btnCancel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer index bits, so multi-touch variants match the plain
                // action constants.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        btnCancel.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        btnCancel.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                return false;
            }
        });
        btnOk.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        btnOk.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
						btnOk.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                return false;
            }
        });
    }


    /**
     * 加载网络图片
     */
	private void loadUrlPic(){
		final RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.placeholder(R.color.color_666666)
				.error(R.color.color_666666)
				.fitCenter();
		Glide.with(context)
				.load(strPath)
				.apply(options)
				.override(screenWidth, screenHeight)
				.into(ivPhoto);
	}


	/**
	 * Cancel and OK both return result code CUT_RESULT. Only "cutpath" tells them apart: empty here,
	 * strPath on OK.
	 */
	private void doBack(){
		Intent intent = new Intent();
		intent.putExtra("cutpath", "");
		setResult(Constant.CUT_RESULT, intent);
		finish();
	}

	private void doSelectPhoto(){
		Intent intent = new Intent();
		intent.putExtra("cutpath", strPath);
		setResult(Constant.CUT_RESULT, intent);
		finish();
	}

	private void doDownloadPic(){
		// Saving is left entirely to FileUtils.downloadImgToLoc, using the same strPath that was
		// displayed.
		FileUtils.downloadImgToLoc(context, strPath);
	}


	
	@Override
    protected void onResume() {
        super.onResume();
    }

    @Override
	protected void onDestroy() {
        super.onDestroy();
    }
	
	
	
    private long dbclickTime = 0;

	@OnClick({R.id.iv_bar_back,R.id.btn_cancel,R.id.btn_ok,R.id.btn_download,R.id.rl_preview})
	public void onClick(View view) {
		// Clicks within 1000 ms of the last accepted one are dropped across all bound views, so
		// cancel at 0 ms then OK at 600 ms leaves only the cancel.
		if ((System.currentTimeMillis() - dbclickTime) > DB_CLICK_TIME) {
			dbclickTime = System.currentTimeMillis();
		}else {
			return;
		}


		switch (view.getId()) {
			case R.id.iv_bar_back:
			// Back and cancel both end through doBack, returning an empty cutpath.
			case R.id.btn_cancel:
				doBack();
				break;
			case R.id.btn_ok:
				doSelectPhoto();
				break;
			case R.id.btn_download:
				doDownloadPic();
				break;

			case R.id.iv_photo:
			case R.id.rl_preview:
				// Tapping the background reloads the network picture only in mode "1"; in local
				// mode it does nothing.
				if("1".equals(strFrom)) {
					loadUrlPic();
				}
				break;
			default:
				break;
		}
	}



}
