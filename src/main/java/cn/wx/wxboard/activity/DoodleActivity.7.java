package cn.wx.wxboard.activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.listener.MsgPageListener;
import cn.sm.sdk.listener.MsgPaintListener;
import cn.sm.sdk.listener.MsgRpcListener;
import cn.wx.net.WXClient;
import cn.wx.net.upload.UploadFileUtil;
import cn.wx.wxboard.R;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.utils.BitmapUtils;
import cn.wx.wxboard.utils.ColorUtil;
import cn.wx.wxboard.utils.Util;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.widget.RadioGroup;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import wxboard.Wxboard;

/**
 * 画板基类
 */
public abstract class DoodleActivity extends BaseActivity {

    /**
     * This is static, so the meeting id outlives the activity and is shared by all instances.
     */
    public static String mettingId;

	public static int boardWidth, boardHeight;
    public static float density;
	public int screenWidth,screenHeight;
	static Context mContext ;
	private int mWidgetH;

	IDoodle mDoodle;

	public DoodleView mDoodleView;

	private RelativeLayout rlParent;


	//表格工具栏弹窗
	private PopupWindow popTablesWindow;//弹窗窗口
	private View popTablesLayout;

	private ImageView mPenDraw;


	private RadioGroup tableColorRG ;			//颜色选择
	private RadioButton mTableRBFill;			//填充选择
	private List<ImageView> mTableIcons;

	public static boolean isRoomActivity = false;

	private void doSendPcBgData(int operate, int index, int color, String bmpUrl) {
		Wxboard.BackgroundData.Builder bgData = Wxboard.BackgroundData.newBuilder();
		bgData.setColor(ColorUtil.int2Hex(color));
		// For operate 0, indexes 0 to 4 replace the passed colour with the matching preset, so the
		// receiver gets the same value the swatch shows.
		if (operate == 0) {
			bgData.setOperate(0);
			if (index == 0) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_3f5f76)));
			} else if (index == 1) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_3a4f49)));
			} else if (index == 2) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_a7c0cf)));
			} else if (index == 3) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_add6cd)));
			} else if (index == 4) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_efefef)));
			}
		}

		// The URL is cleared first so only operate 1 carries a URL. The stripe field is always
		// filled with index, whatever the operation.
		bgData.setBmpurl("");
		if (operate == 1) {
			bgData.setOperate(1);
			// An empty URL sends the preset index as its decimal string instead, which the
			// receiving side tells apart from a URL by length.
			if (bmpUrl.isEmpty()) {
				bgData.setBmpurl(String.valueOf(index));
			} else {
				bgData.setBmpurl(bmpUrl);
			}
		} else {
			bgData.setOperate(2);
		}
		bgData.setStripe(index);
		mProBufHelper.setToSVBackGroundData(bgData, 0);
	}

	/**
	 * Operate 0 carries a colour, 1 carries an image URL or index, and 2 carries a stripe index.
	 * Any other value is ignored. Color.parseColor throws IllegalArgumentException if the colour
	 * string cannot be parsed.
	 */
	public void doChangeBgData(Wxboard.BackgroundData bgData) {
		if (bgData.getOperate() == 0) {
			fromPChangeBgColor(Color.parseColor(bgData.getColor()));
		} else if (bgData.getOperate() == 1) {
			fromPChangeBgBmp(bgData.getBmpurl());
		} else if (bgData.getOperate() == 2) {
			fromPChangeBgStripe(Integer.valueOf(bgData.getStripe()));
		}
	}


	/**
	 * A string longer than two characters is taken as an image URL and anything shorter as a
	 * preset index, so senders must send indexes as short decimal strings such as "3". Index 5
	 * marks a downloaded image and selects no preset background. The selection marks below are
	 * updated at once, before the download finishes.
	 */
	private void fromPChangeBgBmp(String stringIndex) {
		mDoodleView.setBgType(true);
		for (int j = 0; j < mDoodleView.mListBgColor.size(); j++) {
			mDoodleView.mListBgColor.get(j).setSelect(false);
		}
		int index;
		if (stringIndex.length() > 2) {//代表pc传过来的是在线图片
			index = 5;
			UploadFileUtil.getBmpFile(stringIndex, new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					Bitmap d = BitmapFactory.decodeStream(response.body().byteStream());
					int ww = getWindowManager().getDefaultDisplay().getWidth();
					int hh = getWindowManager().getDefaultDisplay().getHeight();
					Bitmap d_back = Bitmap.createScaledBitmap(d, boardWidth, boardHeight, true);
					mDoodleView.changeBackground(d_back);
				}
			});
		} else {//代表pc传过来的是索引值
			index = Integer.valueOf(stringIndex);
			doChangeBgBmp(index);
		}

		for (int i = 0; i < mDoodleView.mListBgBmp.size(); i++) {
			if (index == i) {
				mDoodleView.mListBgBmp.get(i).setSelect(true);
			} else {
				mDoodleView.mListBgBmp.get(i).setSelect(false);
			}
		}
	}

	private void fromPChangeBgStripe(int index) {
		for (int i = 0; i < mDoodleView.mListBgSp.size(); i++) {
			if (index == i) {
				mDoodleView.mListBgSp.get(i).setSelect(true);
			} else {
				mDoodleView.mListBgSp.get(i).setSelect(false);
			}
		}
		doChangeBgStripe(index);
	}

	/**
	 * The incoming colour is matched against the five preset colours to pick the selected swatch.
	 * Any other colour gets index 5, the same custom slot that doChangeBgColor uses for an
	 * arbitrary colour.
	 */
	private void fromPChangeBgColor(int color) {
		mDoodleView.setBgType(false);
		int index = 5;
		if (color == getResources().getColor(R.color.color_3f5f76)) {
			index = 0;
		} else if (color == getResources().getColor(R.color.color_3a4f49)) {
			index = 1;
		} else if (color == getResources().getColor(R.color.color_a7c0cf)) {
			index = 2;
		} else if (color == getResources().getColor(R.color.color_add6cd)) {
			index = 3;
		} else if (color == getResources().getColor(R.color.color_efefef)) {
			index = 4;
		}
		for (int i = 0; i < mDoodleView.mListBgColor.size(); i++) {
			if (index == i) {
				mDoodleView.mListBgColor.get(i).setSelect(true);
			} else {
				mDoodleView.mListBgColor.get(i).setSelect(false);
			}
		}
		for (int i = 0; i < mDoodleView.mListBgBmp.size(); i++) {
			mDoodleView.mListBgBmp.get(i).setSelect(false);
		}
		// The colour is drawn into a board-sized bitmap so it replaces any image background. The
		// parent layout is also filled so the area around the board matches.
		Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
		b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(color)));
		mDoodleView.changeBackground(b1);
		rlParent.setBackgroundColor(color);

	}

	/**
	 * Indexes 0 to 4 use the preset colours and ignore color. Only index 5 uses the given colour,
	 * and any other index changes nothing.
	 */
	private void doChangeBgColor(int index, int color) {
		mDoodleView.setBgType(false);
		if (index == 0) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_3f5f76))));
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_3f5f76));
			mDoodleView.changeBackground(b1);
		} else if (index == 1) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_3a4f49))));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_3a4f49));
		} else if (index == 2) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_a7c0cf))));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_a7c0cf));
		} else if (index == 3) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_add6cd))));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_add6cd));
		} else if (index == 4) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_efefef))));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_efefef));
		} else if (index == 5) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(color)));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(color);
		}
	}



	/**
	 * Indexes 0 to 4 load the matching asset image scaled to the board size. Other indexes leave
	 * the background unchanged.
	 */
	public void doChangeBgBmp(int index) {
		mDoodleView.setBgType(true);
		if (index == 0) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg12.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		} else if (index == 1) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg22.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		} else if (index == 2) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg32.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		} else if (index == 3) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg42.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		} else if (index == 4) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg52.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		}
	}

	/**
	 * Index 0 removes the stripe and indexes 1 to 7 load the matching asset scaled to the board
	 * size. Other indexes change nothing.
	 */
	public void doChangeBgStripe(int index) {
		if (index == 0) {
			mDoodleView.changeStripe(null);
		} else if (index == 1) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/1.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 2) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/2.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 3) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/3.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 4) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/4.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 5) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/5.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 6) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/6.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 7) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/7.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		}
	}

	//表格弹窗
	private void initTablesPop() {
		popTablesWindow = new PopupWindow(mContext);
		popTablesWindow.setContentView(popTablesLayout);
		// 设置popwindow的宽和高
		popTablesWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popTablesWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so the popup can be dismissed by an outside touch or the
		// back key on older platform versions.
		popTablesWindow.setBackgroundDrawable(new BitmapDrawable());
		popTablesWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		//表格颜色选择监听
		changeTableColor(mDoodleView.mRbTableColor);
		tableColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});

		// The popup starts with the circle shape and its icon selected.
		mDoodleView.mTbIndex = R.id.rb_circle;
		setTbCheck(0, false);
	}

	/**
	 * The index must lie within mTableIcons, otherwise get throws IndexOutOfBoundsException. All
	 * icons are cleared first so exactly one stays highlighted.
	 */
	private void setTbCheck(int index, boolean isFill) {
		for (ImageView imageView : mTableIcons) {
			imageView.setSelected(false);
		}
		mTableIcons.get(index).setSelected(true);
	}

	/**
	 * Several shapes share one icon slot. The rounded rectangle uses slot 0, the diamond slot 2
	 * and the hexagon slot 3. Lines, arrows and polylines ignore the fill toggle. Unknown ids
	 * change neither the shape nor mTbIndex.
	 */
	private void onTableCheckedChanged(int tbRadioButtonId) {
		if (tbRadioButtonId == R.id.rb_circle) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(0, true);
				mDoodle.setShape(DoodleShape.TB_CIRCLE_FILL);
			} else {
				setTbCheck(0, false);
				mDoodle.setShape(DoodleShape.TB_CIRCLE_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_trangle) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(1, true);
				mDoodle.setShape(DoodleShape.TB_TRANGLE_FILL);
			} else {
				setTbCheck(1, false);
				mDoodle.setShape(DoodleShape.TB_TRANGLE_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_rect) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(2, true);
				mDoodle.setShape(DoodleShape.TB_RECT_FILL);
			} else {
				setTbCheck(2, false);
				mDoodle.setShape(DoodleShape.TB_RECT_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_line) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(3, true);
				mDoodle.setShape(DoodleShape.TB_LINE);
			} else {
				setTbCheck(3, false);
				mDoodle.setShape(DoodleShape.TB_LINE);
			}
		} else if (tbRadioButtonId == R.id.rb_linearrow) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(4, true);
				mDoodle.setShape(DoodleShape.TB_ARROW);
			} else {
				setTbCheck(4, false);
				mDoodle.setShape(DoodleShape.TB_ARROW);
			}
		} else if (tbRadioButtonId == R.id.rb_circlerect) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(0, true);
				mDoodle.setShape(DoodleShape.TB_RECTCIRCLE_FILL);
			} else {
				setTbCheck(0, false);
				mDoodle.setShape(DoodleShape.TB_RECTCIRCLE_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_diamand) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(2, true);
				mDoodle.setShape(DoodleShape.TB_DIAMAND_FILL);
			} else {
				setTbCheck(2, false);
				mDoodle.setShape(DoodleShape.TB_DIAMAND_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_six) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(3, true);
				mDoodle.setShape(DoodleShape.TB_SIXHEXAGON_FILL);
			} else {
				setTbCheck(3, false);
				mDoodle.setShape(DoodleShape.TB_SIXHEXAGON_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_zhearrow) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(6, true);
				mDoodle.setShape(DoodleShape.TB_ZHEPOLINE_ARROW);
			} else {
				setTbCheck(6, false);
				mDoodle.setShape(DoodleShape.TB_ZHEPOLINE_ARROW);
			}
		} else if (tbRadioButtonId == R.id.rb_zhexian) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(7, true);
				mDoodle.setShape(DoodleShape.TB_ZHEPOLINE);
			} else {
				setTbCheck(7, false);
				mDoodle.setShape(DoodleShape.TB_ZHEPOLINE);
			}
		} else if (tbRadioButtonId == R.id.rb_qi) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(8, true);
				mDoodle.setShape(DoodleShape.TB_QIBANDS_FILL);
			} else {
				setTbCheck(8, false);
				mDoodle.setShape(DoodleShape.TB_QIBANDS_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_fourth) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(9, true);
				mDoodle.setShape(DoodleShape.TB_FOURTHPARA_FILL);
			} else {
				setTbCheck(9, false);
				mDoodle.setShape(DoodleShape.TB_FOURTHPARA_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_table) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(11, true);
				mDoodle.setShape(DoodleShape.TB_TABLE_FILL);
			} else {
				setTbCheck(11, false);
				mDoodle.setShape(DoodleShape.TB_TABLE_HOLLOW);
			}
		}
	}


	private ProBufHelper mProBufHelper;
	private MsgRpcListener rpcListener;
	private MsgPageListener msgPageListener;
	private MsgPaintListener msgPaintListener;

	/**
	 * The helper is created only once, but the three SDK listeners are registered again on every
	 * call.
	 */
	private void initSignalSDK() {
		if (null == mProBufHelper) {
            mettingId = getMettingId();
			mProBufHelper = new ProBufHelper(mDoodleView, mContext, WXClient.getInstance().userId, mettingId);
			// The last argument is fifty board heights, for example 1080 * 50 = 54000 on a
			// 1080-pixel-high screen.
			mProBufHelper.setInWH(boardWidth, boardHeight, boardWidth, boardHeight, boardHeight * 50);

		}

		WxSDKManager.setMsgRpcListenerRoom(rpcListener);
		WxSDKManager.setMsgPaintListener(msgPaintListener);
		WxSDKManager.setMsgPageListener(msgPageListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate, so it is already true while the base class runs its
		// own onCreate.
		isRoomActivity = true;
		super.onCreate(savedInstanceState);
		// This static field keeps a reference to the latest activity instance. The asset-loading
		// methods read it.
		mContext = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //設置為全螢幕顯示
		ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

		setScreenOn();

		setContentView(R.layout.doodle_layout);
		//获取屏幕尺寸
		screenWidth = Util.getWidthAndHeightToSize(mContext)[0];
		screenHeight = Util.getWidthAndHeightToSize(mContext)[1];
		// The board always matches the full screen size. These static fields are shared by every
		// instance of this activity.
		boardWidth = screenWidth;
		boardHeight = screenHeight;

		density = Util.getDensity(mContext);
		// Each widget is one twentieth of the screen height, for example 1080 / 20 = 54 pixels.
		mWidgetH = screenHeight / 20;
		//初始化数据
		initDrawParams();
		//初始化View
		initView(0);
		//初始化画板
		initDoodleViewData(0);
		initPopupWindows();
		//初始化侧边栏
		initSketchGV(0);


        initInterface();


		mDoodleView.setEditMode(false);

		setToolsSelected(mPenDraw);
	}
}
