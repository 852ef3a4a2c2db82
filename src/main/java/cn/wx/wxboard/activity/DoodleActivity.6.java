package cn.wx.wxboard.activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.wx.wxboard.R;
import cn.wx.wxboard.adapter.GridViewAdapter;
import cn.wx.wxboard.bean.GridInfo;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import cn.wx.wxboard.utils.Util;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.widget.ColorView;
import java.util.List;

import wxboard.Wxboard;

/**
 * Base whiteboard activity. It builds the pen, eraser, drag, tools, more and background popups,
 * keeps pen and eraser sizes and colours on the DoodleView, and sends board changes through
 * ProBufHelper.
 */
public abstract class DoodleActivity extends BaseActivity {

    /**
     * These fields are static, so they are shared by every instance of this activity.
     */
    static Context mContext;
    public static String mettingId;
    //白板画笔
    public DoodleView mDoodleView;
    IDoodle mDoodle;
    DoodleOnTouchGestureListener mTouchGestureListener;
    private ProBufHelper mProBufHelper;

    private boolean mBChange = false;
    private RelativeLayout rlWxHardPen;

    private LinearLayout mFlTbColor;

    //是否老师
    boolean isTeacher;

    //画笔
    private PopupWindow popPenWindow;
    private View popPenLayout;
    //拖动
    private PopupWindow popDragWindow;
    private View popDragLayout;
    //橡皮
    private PopupWindow popEraseWindow;
    private View popEraseLayout;
    //工具
    private PopupWindow popToolsWindow;
    private View popToolsLayout;
    //更多
    private PopupWindow popMoreWindow;
    private View popMoreLayout;
    private SeekBar strokePenSeekBar;
    private SeekBar strokeEraserSeekBar;
    private ImageView mPenCircle;
    private int mSeekSize;
    private int mDrawsize;

    private void initPenSeekBar() {
        // The progress is set before the listener is attached, so this initial value fires no
        // callback and does not change the pen.
        strokePenSeekBar.setProgress(2);
        strokePenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The clamp differs by pen. The hard pen is held to 2..22 and the colour pen to
                // 5..30. Only the local value is clamped, so the bar can still sit past a bound
                // while the pen keeps the bound size.
                if (rlWxHardPen.isSelected()) {
                    if (progress <= 2) {
                        progress = 2;
                    } else if (progress >= 22) {
                        progress = 22;
                    }
                } else {
                    if (progress <= 5) {
                        progress = 5;
                    } else if (progress >= 30) {
                        progress = 30;
                    }
                }

                // The size is truncated to int before comparing. Once a bound is reached, further
                // dragging past it returns here without touching the pen again.
                if ((int) mDoodle.getSize() == progress) {
                    return;
                }
                mBChange = false;
                mDoodle.setSize(progress);
                // The new size is stored on the view for the active pen only, so setPenSelect can
                // restore each pen's own size later.
                if (rlWxHardPen.isSelected()) {
                    mDoodle.setShape(DoodleShape.HAND_WRITE);
                    mDoodleView.mHardFontSize = progress;
                } else {
                    mDoodle.setShape(DoodleShape.COLOR_WRITE);
                    mDoodleView.mColFontSize = progress;
                }
                setSeekBarProgress(progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!mBChange) {
                    mDoodleView.isEditMode();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!mBChange) {
                    mDoodleView.isEditMode();
                }
            }
        });
    }

    //放大，缩小笔
    protected void setSeekBarProgress(int progress, int type) {
        int winpt = mDrawsize;
        // Progress below 1 is raised to 1, so the side is never computed from zero or a negative
        // value.
        if (progress <= 1) {
            progress = 1;
        }
        // The preview side is progress percent of mDrawsize, rounded, and the margin splits the
        // rest evenly. For example, mDrawsize 60 and progress 22 give 0.6 * 22 = 13.2, so a side
        // of 13, and (60 - 13) / 2 = 23 with integer division.
        float sc = ((float) winpt) / 100;
        int wint1 = Math.round(sc * progress);
        int wint2 = (winpt - wint1) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wint1, wint1);
        params.setMargins(wint2, wint2, wint2, wint2);
        // Only type 1 swaps the pen icon.
        if (type == 1) {
            // Sizes map in pairs to 15 icons. For example, 2-3 give svg_pen1 and 30-31 give
            // svg_pen15. Size 1 and anything above 31 fall back to svg_pen1.
            switch (progress) {
                case 2:
                case 3:
                    mPenCircle.setImageResource(R.drawable.svg_pen1);
                    break;
                case 4:
                case 5:
                    mPenCircle.setImageResource(R.drawable.svg_pen2);
                    break;
                case 6:
                case 7:
                    mPenCircle.setImageResource(R.drawable.svg_pen3);
                    break;
                case 8:
                case 9:
                    mPenCircle.setImageResource(R.drawable.svg_pen4);
                    break;
                case 10:
                case 11:
                    mPenCircle.setImageResource(R.drawable.svg_pen5);
                    break;
                case 12:
                case 13:
                    mPenCircle.setImageResource(R.drawable.svg_pen6);
                    break;
                case 14:
                case 15:
                    mPenCircle.setImageResource(R.drawable.svg_pen7);
                    break;
                case 16:
                case 17:
                    mPenCircle.setImageResource(R.drawable.svg_pen8);
                    break;
                case 18:
                case 19:
                    mPenCircle.setImageResource(R.drawable.svg_pen9);
                    break;
                case 20:
                case 21:
                    mPenCircle.setImageResource(R.drawable.svg_pen10);
                    break;
                case 22:
                case 23:
                    mPenCircle.setImageResource(R.drawable.svg_pen11);
                    break;
                case 24:
                case 25:
                    mPenCircle.setImageResource(R.drawable.svg_pen12);
                    break;
                case 26:
                case 27:
                    mPenCircle.setImageResource(R.drawable.svg_pen13);
                    break;
                case 28:
                case 29:
                    mPenCircle.setImageResource(R.drawable.svg_pen14);
                    break;
                case 30:
                case 31:
                    mPenCircle.setImageResource(R.drawable.svg_pen15);
                    break;
                default:
                    mPenCircle.setImageResource(R.drawable.svg_pen1);
                    break;
            }
        }

    }

    private void initStrokePop() {
        popPenWindow = new PopupWindow(mContext);
        popPenWindow.setContentView(popPenLayout);
        popPenWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popPenWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popPenWindow.setBackgroundDrawable(new BitmapDrawable());
        popPenWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorView.OnSelectedColorListener penColorChangeListener = col -> {
            if (rlWxHardPen.isSelected()) {
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodleView.mHardFontColor = col;
            } else {
                mDoodle.setShape(DoodleShape.COLOR_WRITE);
                mDoodleView.mColFontColor = col;
            }
            mDoodle.setColor(new DoodleColor(col));
        };
        initPenRadioGroup();
        initPenSeekBar();
    }

    /**
     * 初始化拖动弹出窗口
     */
    private void initDragPop() {
        popDragWindow = new PopupWindow(mContext);
        popDragWindow.setContentView(popDragLayout);
        popDragWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popDragWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popDragWindow.setBackgroundDrawable(new BitmapDrawable());
        popDragWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }


    /**
     * 初始化工具弹出窗口
     */
    private void initToolsPop() {
        popToolsWindow = new PopupWindow(mContext);
        popToolsWindow.setContentView(popToolsLayout);
        popToolsWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popToolsWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popToolsWindow.setBackgroundDrawable(new BitmapDrawable());
        popToolsWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * 初始化橡皮弹出窗口
     */
    private void initEraserPop() {
        popEraseWindow = new PopupWindow(mContext);
        popEraseWindow.setContentView(popEraseLayout);
        popEraseWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popEraseWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popEraseWindow.setBackgroundDrawable(new BitmapDrawable());
        popEraseWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        strokeEraserSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The stored eraser size never drops below 30. mDoodle and any selected item still
                // get the raw progress.
                if (progress <= 30) {
                    mDoodleView.mEraseSize = 30;
                } else {
                    mDoodleView.mEraseSize = progress;
                }

                if ((int) mDoodle.getSize() == progress) {
                    return;
                }
                mBChange = false;
                mDoodle.setSize(progress);
                if (mTouchGestureListener.getSelectedItem() != null) {
                    mTouchGestureListener.getSelectedItem().setSize(progress);
                }
                // At exactly 120 the colour bar is hidden, and nothing in this listener shows it
                // again.
                if (progress == 120) {
                    mFlTbColor.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The size at drag start is recorded only in edit mode with an item selected.
                // onStopTrackingTouch then passes both the new and the recorded size to
                // setChangeColorSize.
                if (!mBChange) {
                    if (mDoodleView.isEditMode()) {
                        if (mTouchGestureListener.getSelectedItem() != null) {
                            mSeekSize = seekBar.getProgress();
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!mBChange) {
                    if (mDoodleView.isEditMode()) {
                        if (mTouchGestureListener.getSelectedItem() != null) {
                            setChangeColorSize(mTouchGestureListener.getSelectedItem(), seekBar.getProgress(), mSeekSize, null);
                        }
                    }
                }
            }
        });
    }

    /*
     * 功能描述：设置画笔为当前选中的项
     */
    final void setPenSelect() {
        // Switching back to the pen also leaves drag and edit mode. It then restores the colour
        // and size stored on the view for whichever pen is selected.
        setNoDrag();
        mDoodleView.setEditMode(false);
        mDoodle.setPen(DoodlePen.BRUSH);
        if (rlWxHardPen.isSelected()) {
            mDoodle.setShape(DoodleShape.HAND_WRITE);
            mDoodle.setColor(new DoodleColor(mDoodleView.mHardFontColor));
            mDoodle.setSize(mDoodleView.mHardFontSize);
        } else {
            mDoodle.setShape(DoodleShape.COLOR_WRITE);
            mDoodle.setColor(new DoodleColor(mDoodleView.mColFontColor));
            mDoodle.setSize(mDoodleView.mColFontSize);
        }
    }

    /**
     * 清空白板
     */
    private void clearView() {
        if (mDoodle.getAllItem() != null) {
            mDoodle.getItemCount();
        }
        setPenSelect();
        mTouchGestureListener.clearList();

        if (mDoodleView.isEditMode()) {
            setNoDrag();
            mDoodleView.setEditMode(false);
        }
        List<IDoodleItem> arr = mDoodle.getAllItem();
        // Each bitmap item on the board gets its own delete message with its UUID before the clear
        // message goes out. Other item kinds get no per-item message and are covered by the clear
        // below. The loop only reads the list, so walking it backwards does not change which items
        // are sent.
        for (int i = arr.size() - 1; i >= 0; i--) {
            IDoodleItem item = arr.get(i);
            if (item.getPen() == DoodlePen.BITMAP) {
                Wxboard.DeleteData.Builder delData = Wxboard.DeleteData.newBuilder();
                delData.setUuid(item.getUUID());
                mProBufHelper.setToSVDeleteData(delData, "552bdff4-1895-4150-a62f-0abd3508a82e", 0L);
            }
        }

        // The clear message is sent after the per-bitmap deletes, and the local board is wiped
        // last, after both messages have gone out.
        mProBufHelper.setToSVClearData();
        // Only a teacher removes the board snapshot. For other users the snapshot is left as it
        // is.
        if (isTeacher) {
            SnapShotHelper.deleteBoardSnapByErase(mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e");
        }
        clearWhiteBoard();
    }

    /**
     * 功能描述：初始化更多弹出窗口
     */
    private void initMorePop() {
        popMoreWindow = new PopupWindow(mContext);
        popMoreWindow.setContentView(popMoreLayout);
        popMoreWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popMoreWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popMoreWindow.setBackgroundDrawable(new BitmapDrawable());
        popMoreWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    //背景设置按钮
    private TextView mBgText;//背景的切换按钮
    private Button mBtnPic;//背景图片
    private Button mBtnCol;//背景颜色
    private GridView mGridView;//背景图片，背景颜色的grid
    private GridViewAdapter adapter;
    private LinearLayout mFlBgColor;
    private PopupWindow popBgWindow;
    private ImageView mBgBack;
    private Button mBtnStripe;
    private View popBgLayout;
    private ColorView mColorView;

    /**
     * 初始化背景设置弹出窗口
     */
    private void initBackgroundPop() {
        // The 20 slots are split into three lists. Slots 0-5 become six background colours, 6-11
        // six background images, and 12-19 eight stripe patterns. Slot 5 of the colour list and
        // slot 5 of the image list are the non-fixed custom entries: a colour picker and a local
        // image.
        for (int i = 0; i < 20; i++) {
            GridInfo info = new GridInfo();
            info.setIolor(-2);
            info.setBfix(true);
            // Each slot is selected only if it is slot 0 or slot 12. So by default the first
            // colour and the first stripe start out selected.
            if (i == 0) {
                info.setSelect(true);
                info.setIolor(R.color.color_3f5f76);
                mDoodleView.mListBgColor.add(info);
            } else {
                info.setSelect(false);
            }
            if (i == 1) {
                info.setIolor(R.color.color_3a4f49);
                mDoodleView.mListBgColor.add(info);
            } else if (i == 2) {
                info.setIolor(R.color.color_a7c0cf);
                mDoodleView.mListBgColor.add(info);
            } else if (i == 3) {
                info.setIolor(R.color.color_add6cd);
                mDoodleView.mListBgColor.add(info);
            } else if (i == 4) {
                info.setIolor(R.color.color_efefef);
                mDoodleView.mListBgColor.add(info);
            } else if (i == 5) {
                info.setBfix(false);
                info.setIselcol(R.color.color_3f5f76);
                info.setIsrc(R.drawable.table_pick1);
                mDoodleView.mListBgColor.add(info);
            }

            if (i == 6) {
                info.setIsrc(R.drawable.bg11);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 7) {

                info.setIsrc(R.drawable.bg21);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 8) {

                info.setIsrc(R.drawable.bg31);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 9) {

                info.setIsrc(R.drawable.bg41);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 10) {

                info.setIsrc(R.drawable.bg51);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 11) {
                info.setBfix(false);
                info.setIsrc(R.drawable.bg_local);
                mDoodleView.mListBgBmp.add(info);
            }

            if (i == 12) {
                info.setSelect(true);//默认选中0号
                info.setIsrc(R.drawable.noll);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 13) {

                info.setIsrc(R.drawable.ll2);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 14) {

                info.setIsrc(R.drawable.ll3);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 15) {

                info.setIsrc(R.drawable.ll4);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 16) {

                info.setIsrc(R.drawable.ll5);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 17) {

                info.setIsrc(R.drawable.ll6);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 18) {

                info.setIsrc(R.drawable.ll7);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 19) {

                info.setIsrc(R.drawable.ll8);
                mDoodleView.mListBgSp.add(info);
            }
        }

        // A picked colour is saved into colour slot 5 before being applied and sent, so the picker
        // reopens on it.
        ColorView.OnSelectedColorListener bgColorChangeListener = col -> {
            mDoodleView.mListBgColor.get(5).setIselcol(col);
            doChangeBgColor(5, col);
            doSendPcBgData(0, 5, col, "");
        };

        adapter = new GridViewAdapter(DoodleActivity.this, mDoodleView.mListBgColor);
        mGridView.setAdapter(adapter);
        // The click position is an index into the list of whichever tab is active. The first
        // argument of doSendPcBgData names that list: 0 for colour, 1 for image, 2 for stripe.
        mGridView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mBtnCol.isSelected()) {
                for (int j = 0; j < mDoodleView.mListBgColor.size(); j++) {
                    if (i == j) {
                        mDoodleView.mListBgColor.get(j).setSelect(true);
                    } else {
                        mDoodleView.mListBgColor.get(j).setSelect(false);
                    }
                }
                // Colour slot 5 replaces the grid with a picker. The picker opens on that slot's
                // last custom colour, and nothing is sent until a colour is picked.
                if (i == 5) {
                    //背景自定义颜色
                    mGridView.setVisibility(View.GONE);
                    mBgBack.setVisibility(View.VISIBLE);
                    mBgText.setVisibility(View.GONE);
                    mFlBgColor.setVisibility(View.VISIBLE);
                    // Old children are removed first, so repeated clicks leave only one picker in
                    // the frame.
                    mFlBgColor.removeAllViews();
                    // The picker is 160 x 145 dp, converted to pixels.
                    int screenWidth = Util.dp2px(mContext, 160.0F);
                    int screenHeight = Util.dp2px(mContext, 145.0F);
                    mColorView = new ColorView(mContext, mDoodleView.mListBgColor.get(5).getIselcol(), screenWidth, screenHeight, bgColorChangeListener);
                    mFlBgColor.addView(mColorView, 0, new ViewGroup.LayoutParams(screenWidth, screenHeight));
                } else {
                    doChangeBgColor(i, 0);
                    doSendPcBgData(0, i, 0, "");
                }

                // Choosing a colour clears every image selection, and choosing an image below
                // clears every colour selection. The stripe selection is left as it is in both
                // cases.
                for (int j = 0; j < mDoodleView.mListBgBmp.size(); j++) {
                    mDoodleView.mListBgBmp.get(j).setSelect(false);
                }
            } else if (mBtnPic.isSelected()) {
                for (int j = 0; j < mDoodleView.mListBgBmp.size(); j++) {
                    if (i == j) {
                        mDoodleView.mListBgBmp.get(j).setSelect(true);
                    } else {
                        mDoodleView.mListBgBmp.get(j).setSelect(false);
                    }
                }
                // Image slot 5 goes to doChangeBackground and sends nothing here. The other image
                // slots are applied and sent at once.
                if (i == 5) {
                    doChangeBackground();
                } else {
                    doChangeBgBmp(i);
                    doSendPcBgData(1, i, 0, "");

                }
                for (int j = 0; j < mDoodleView.mListBgColor.size(); j++) {
                    mDoodleView.mListBgColor.get(j).setSelect(false);
                }
            } else if (mBtnStripe.isSelected()) {
                // The stripe tab changes only the stripe list's selection.
                for (int j = 0; j < mDoodleView.mListBgSp.size(); j++) {
                    if (i == j) {
                        mDoodleView.mListBgSp.get(j).setSelect(true);
                    } else {
                        mDoodleView.mListBgSp.get(j).setSelect(false);
                    }
                }

                doChangeBgStripe(i);
                doSendPcBgData(2, i, 0, "");

            }
            // The grid is refreshed after every click, whichever tab was active.
            adapter.notifyDataSetChanged();
        });

        popBgWindow = new PopupWindow(mContext);
        popBgWindow.setContentView(popBgLayout);
        popBgWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popBgWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popBgWindow.setBackgroundDrawable(new BitmapDrawable());
        popBgWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

    }

    private void upLoadBgBmp(String fn) {
        uploadImage(fn, null, 1);
    }
}
