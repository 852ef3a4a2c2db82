package cn.wx.wxboard.activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.R;
import cn.wx.wxboard.adapter.ThumbAdapter;
import cn.wx.wxboard.bean.ViewInfo;
import cn.wx.wxboard.cloud.CloudPop;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.dialog.DialogController;
import cn.wx.wxboard.utils.BitmapUtils;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodleParams;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.widget.RadioGroup;
import java.util.ArrayList;
import java.util.List;

public abstract class DoodleActivity extends BaseActivity {

    public int mRoomStatus;
    private SeekBar strokePenSeekBar;
    static Context mContext;
    private int mDrawsize;
    private SeekBar strokeEraserSeekBar;
    private TextView eraseClearView;
    private ImageView mPenColor, mPenCircle, mPenHard, mTab, mCir, mTrangle,
            mRect, mLine, mArrow, mDiam, mSix, mQi, mCRect, mLArrow, mPLine,
            mFRect, mBgBack;
    private View popPenLayout, popTablesLayout, popEraseLayout, popMoreLayout,
            popBgLayout, popDragLayout, popToolsLayout;
    private RadioGroup strokeColorRG, tableColorRG;
    private RadioButton mTableRBPick, mTableRBFill;
    private PopupWindow popPenWindow, popTablesWindow, popEraseWindow,
            popMoreWindow, popDragWindow, popBgWindow, popToolsWindow;
    private CloudPop popCloud;
    private LinearLayout mFlTableColor, mFlBgColor;
    public LinearLayout mCenterLayout;
    private TextView mPaintSizeView;
    /**
     * 背景菜单相关 gridview
     **/
    private GridView mGridView;
    private Button mBtnCol, mBtnPic, mBtnStripe;
    private ImageView mBtnDrag;
    private TextView mBgText;
    private List<ViewInfo> mViewDataList;
    private List<ImageView> mTableIcons;
    private ThumbAdapter thumbAdapter;
    IDoodle mDoodle;
    public DoodleView mDoodleView;
    private RecyclerView mRecyclerView;
    private int mCurrentPage;
    private RelativeLayout rlWxHardPen, rlWxColorPen;

    public static Context getContext() {
        return mContext;
    }


    private void initSketchGV(int nowViewPage) {
        thumbAdapter = new ThumbAdapter(mViewDataList, this);
        mRecyclerView.setAdapter(thumbAdapter);
        thumbAdapter.setOnItemClickListener(new ThumbAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Guards the get below against a click arriving after the list was emptied.
                if (mViewDataList.size() > 0) {
                    // The thumbnail is regenerated before switching so the outgoing page keeps its
                    // latest strokes, and again after switching for the page now shown.
                    mDoodleView.createCurThumbnailBM();
                    thumbAdapter.notifyDataSetChanged();
                    setSelectView(mViewDataList.get(position).getView());
                    mDoodleView.createCurThumbnailBM();
                    thumbAdapter.notifyDataSetChanged();
                    // Page numbers are 1-based, so index 0 is page 1.
                    mCurrentPage = position + 1;
                    setThumbPage();
                }
            }
        });

        thumbAdapter.setOnItemLeftClickListener(new ThumbAdapter.OnItemLeftClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // An interceptor that returns true takes over the delete completely. No
                // confirmation dialog is shown and nothing is removed here.
                if (DoodleParams.getDialogInterceptor() != null) {
                    if (DoodleParams.getDialogInterceptor().onShow(DoodleActivity.this, mDoodle, DoodleParams.DialogType.DELETE)) {
                        return;
                    }
                }
                DialogController.showMsgDialog(DoodleActivity.this, null,
                        getString(R.string.wx_clearviews),
                        getString(R.string.wx_cancel),
                        getString(R.string.wx_enter),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removing an entry shifts every later entry down one index.
                                // mCurrentPage is a 1-based page number, so the checks below
                                // compare a 0-based position against it.
                                mViewDataList.remove(position);
                                thumbAdapter.notifyDataSetChanged();
                                if (position < mCurrentPage) {
                                    // This branch handles deleting the page being shown: it moves
                                    // to the page before it. For example, on page 3, deleting
                                    // index 2 selects index 1 and sets mCurrentPage to 2. When the
                                    // first page is deleted, the page that slid into index 0 is
                                    // selected and mCurrentPage stays 1.
                                    if (position == mCurrentPage - 1) {
                                        if (position - 1 >= 0) {
                                            setSelectView(mViewDataList.get(position - 1).getView());
                                            mCurrentPage = mCurrentPage - 1;
                                        } else if (mViewDataList.size() > 0) {
                                            setSelectView(mViewDataList.get(position).getView());
                                        }
                                    } else {
                                        // An earlier page was removed, so the shown page moved
                                        // down one slot. For example, on page 3, deleting index 0
                                        // gives page 2, with the same view still selected.
                                        mCurrentPage = mCurrentPage - 1;
                                    }
                                } else if (position == mCurrentPage) {
                                    int size = mViewDataList.size() - 1;
                                    if (position < size) {
                                        setSelectView(mViewDataList.get(position).getView());
                                    } else if (position == size && position > 0) {
                                        mCurrentPage = position - 1;
                                        setSelectView(mViewDataList.get(mCurrentPage).getView());
                                    }
                                }
                                setThumbPage();
                                // An empty list would leave no page to draw on, so a new page is
                                // created through the same button the user would press.
                                if (mViewDataList.size() == 0) {
                                    findViewById(R.id.btn_wx_new).performClick();
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }
                );
            }
        });
        // nowViewPage is a 0-based index. Exactly one entry is marked selected, or none if the
        // index is out of range.
        for (int i = 0; i < mViewDataList.size(); i++) {
            if (i == nowViewPage) {
                mViewDataList.get(i).setSelect(true);
            } else {
                mViewDataList.get(i).setSelect(false);
            }
        }
        thumbAdapter.notifyDataSetChanged();
    }

    public void closeToolPop() {
        disMiss(popToolsWindow);
    }

    public void dissmissPopup() {
        onDimissModePop();
        disMiss(popCloud);
        disMiss(popPenWindow);
        disMiss(popEraseWindow);
        disMiss(popTablesWindow);
        disMiss(popMoreWindow);
        disMiss(popDragWindow);
        disMiss(popBgWindow);
        disMiss(popToolsWindow);
    }

    /**
     * Accepts null and already-hidden windows, so dissmissPopup can run before every popup exists.
     */
    private void disMiss(PopupWindow popWindow) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    /**
     * Only acts in landscape; in portrait nothing is dismissed or shown. The type selects the
     * popup: 1 pen, 2 eraser, 3 shapes, 4 more, 5 background, 6 drag, 7 tools. Every other popup
     * is closed first, so at most one stays open.
     */
    private void showPopupWindow(View v, int type) {
        if (BitmapUtils.isLandScreen(mContext)) {
            dissmissPopup();
            int x = (int) mContext.getResources().getDimension(R.dimen.dp_53);
            switch (type) {
                case 1:
                    int xoff;
                    // When mRoomStatus is 2 the popup opens to the right of mCenterLayout;
                    // otherwise it is shifted left of it. The negative y offset lifts it from
                    // below the anchor to above it. Offsets are converted from dp so they scale
                    // with screen density.
                    if (mRoomStatus == 2) {
                        xoff = ScreenUtils.dip2px(mContext, 49);
                    } else {
                        xoff = -ScreenUtils.dip2px(mContext, 199);
                    }
                    popPenWindow.showAsDropDown(mCenterLayout, xoff, -ScreenUtils.dip2px(mContext, 193));
                    break;
                case 2:
                    int xoff2;
                    if (mRoomStatus == 2) {
                        xoff2 = ScreenUtils.dip2px(mContext, 46);
                    } else {
                        xoff2 = -ScreenUtils.dip2px(mContext, 46);
                    }
                    popEraseWindow.showAsDropDown(mCenterLayout, xoff2, -ScreenUtils.dip2px(mContext, 126));
                    break;
                case 3:
                    // Anchored to the right edge and centred vertically, inset by dp_53 plus
                    // UIUtil.muchX.
                    popTablesWindow.showAtLocation(mCenterLayout, Gravity.RIGHT | Gravity.CENTER_VERTICAL, x + UIUtil.muchX, 0);
                    break;
                case 4:
                    // Moves the popup one anchor width to the left and raises it above the anchor
                    // by the anchor's height plus 275dp.
                    popMoreWindow.showAsDropDown(v, -v.getWidth(), -v.getHeight() - ScreenUtils.dip2px(mContext, 275));
                    break;
                case 5: {
                    popBgWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
                case 6: {
                    popDragWindow.showAsDropDown(v, 0, -v.getHeight() - ScreenUtils.dip2px(mContext, 50));
                }
                break;
                case 7: {
                    int xoff7;
                    if (mRoomStatus == 2) {
                        xoff7 = ScreenUtils.dip2px(mContext, 49);
                    } else {
                        xoff7 = -ScreenUtils.dip2px(mContext, 157);
                    }
                    popToolsWindow.showAsDropDown(mCenterLayout, xoff7, -ScreenUtils.dip2px(mContext, 218));
                }
                break;
            }
        }
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void initPopupWindows() {
        findViews();
        initStrokePop();
        initEraserPop();
        initTablesPop();
        initMorePop();
        initBackgroundPop();
        initDragPop();
        initToolsPop();
    }

    private void findViews() {
        LayoutInflater li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popPenLayout = li.inflate(R.layout.popup_sketch_stroke, null);
        mPenHard = popPenLayout.findViewById(R.id.btn_wx_hard_pen);
        mPenColor = popPenLayout.findViewById(R.id.btn_wx_color_pen);
        mPenCircle = popPenLayout.findViewById(R.id.btn_wx_pen_size);
        strokePenSeekBar = popPenLayout.findViewById(R.id.stroke_seekbar);
        rlWxHardPen = popPenLayout.findViewById(R.id.rl_wx_hard_pen);
        rlWxColorPen = popPenLayout.findViewById(R.id.rl_wx_color_pen);
        // This is the same view as rlWxHardPen. Marking it selected makes the hard pen the
        // default, which decides which colour field the colour group writes to.
        RelativeLayout rl_wx_hard_pen = popPenLayout.findViewById(R.id.rl_wx_hard_pen);
        rl_wx_hard_pen.setSelected(true);
        strokePenSeekBar.setProgress(2);
        mPenHard.setImageResource(R.drawable.yb1);
        mPenColor.setImageResource(R.drawable.rb2);
        Drawable circle = getResources().getDrawable(R.drawable.circle);
        // mDrawsize is the circle drawable's intrinsic width in pixels.
        mDrawsize = circle.getIntrinsicWidth();
        setSeekBarProgress(mDoodleView.mHardFontSize, 1);
        strokeColorRG = popPenLayout.findViewById(R.id.stroke_color_radio_group);


        popEraseLayout = li.inflate(R.layout.popup_sketch_erase, null);
        eraseClearView = popEraseLayout.findViewById(R.id.tv_clear);
        strokeEraserSeekBar = popEraseLayout.findViewById(R.id.stroke_seekbar);
        mPaintSizeView = popEraseLayout.findViewById(R.id.paint_size_text);
        strokeEraserSeekBar.setProgress(30);
        popDragLayout = li.inflate(R.layout.popup_sketch_drag, null);
        mBtnDrag = popDragLayout.findViewById(R.id.stroke_drag);
        popTablesLayout = li.inflate(R.layout.popup_sketch_tables, null);
        mTableRBPick = popTablesLayout.findViewById(R.id.table_color_pick);
        mFlTableColor = popTablesLayout.findViewById(R.id.fl_color);
        mTableRBFill = popTablesLayout.findViewById(R.id.rb_table_fill);
        tableColorRG = popTablesLayout.findViewById(R.id.table_color_radio_group);
        mCir = popTablesLayout.findViewById(R.id.rb_circle);
        mTrangle = popTablesLayout.findViewById(R.id.rb_trangle);
        mRect = popTablesLayout.findViewById(R.id.rb_rect);
        mLine = popTablesLayout.findViewById(R.id.rb_line);
        mArrow = popTablesLayout.findViewById(R.id.rb_linearrow);
        mCRect = popTablesLayout.findViewById(R.id.rb_circlerect);
        mDiam = popTablesLayout.findViewById(R.id.rb_diamand);
        mSix = popTablesLayout.findViewById(R.id.rb_six);
        mLArrow = popTablesLayout.findViewById(R.id.rb_zhearrow);
        mPLine = popTablesLayout.findViewById(R.id.rb_zhexian);
        mQi = popTablesLayout.findViewById(R.id.rb_qi);
        mFRect = popTablesLayout.findViewById(R.id.rb_fourth);
        mTab = popTablesLayout.findViewById(R.id.rb_table);
        // The list is only created when null, so running findViews again appends the same five
        // icons a second time. Only the first five shapes are tracked here.
        if (mTableIcons == null) {
            mTableIcons = new ArrayList();
        }
        mTableIcons.add(mCir);
        mTableIcons.add(mTrangle);
        mTableIcons.add(mRect);
        mTableIcons.add(mLine);
        mTableIcons.add(mArrow);

        popMoreLayout = li.inflate(R.layout.popup_sketch_more, null);

        popBgLayout = li.inflate(
                R.layout.popup_sketch_bg_change, null);
        mFlBgColor = popBgLayout.findViewById(R.id.fl_color);
        mGridView = popBgLayout.findViewById(R.id.gridView);

        mBtnCol = popBgLayout.findViewById(R.id.btn_bg1);
        mBtnPic = popBgLayout.findViewById(R.id.btn_bg2);
        mBtnStripe = popBgLayout.findViewById(R.id.btn_bg3);
        mBgBack = popBgLayout.findViewById(R.id.bg_back);
        mBgText = popBgLayout.findViewById(R.id.bg_text);
        mBtnCol.setSelected(true);
        // Lets the background popup be dragged around by touch
        popBgLayout.setOnTouchListener(new View.OnTouchListener() {
            int orgX, offsetX, orgY, offsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On down, this records where the finger sits inside the popup. On move,
                        // subtracting that from the screen position keeps the same point under the
                        // finger.
                        orgX = (int) event.getX();
                        orgY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = (int) event.getRawX() - orgX;
                        offsetY = (int) event.getRawY() - orgY;
                        // -1 keeps the current width and height, so only the position changes.
                        popBgWindow.update(offsetX, offsetY, -1, -1, true);
                        break;
                }
                // Returning true consumes the down event, which is needed for the move events to
                // keep arriving.
                return true;
            }
        });

        popToolsLayout = li.inflate(R.layout.popup_tools, null);
    }

    private void initPenRadioGroup() {
        // Runs before the listener is attached, so checking the current colour here does not call
        // back and reset the pen.
        changePenFontColor(mDoodleView.mHardFontColor);
        strokeColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Falls back to white for an unknown id. The colour goes to whichever pen tab is
                // selected, and the hard pen and colour pen each keep their own colour. With
                // neither tab selected, the colour is dropped.
                int color = Configer.COLOR_WHITE;
                if (checkedId == R.id.rb_color_white) {
                    color = Configer.COLOR_WHITE;
                } else if (checkedId == R.id.rb_color_9b9b9b) {
                    color = Configer.COLOR_9b9b9b;
                } else if (checkedId == R.id.rb_color_a2a9c1) {
                    color = Configer.COLOR_a2a9c1;
                } else if (checkedId == R.id.rb_color_black) {
                    color = Configer.COLOR_BLACK;
                } else if (checkedId == R.id.rb_color_535353) {
                    color = Configer.COLOR_535353;
                } else if (checkedId == R.id.rb_color_ff0000) {
                    color = Configer.COLOR_ff0000;
                } else if (checkedId == R.id.rb_color_ff6e00) {
                    color = Configer.COLOR_ff6e00;
                } else if (checkedId == R.id.rb_color_fed301) {
                    color = Configer.COLOR_fed301;
                } else if (checkedId == R.id.rb_color_00b2b0) {
                    color = Configer.COLOR_00b2b0;
                } else if (checkedId == R.id.rb_color_98cd45) {
                    color = Configer.COLOR_98cd45;
                } else if (checkedId == R.id.rb_color_0096ef) {
                    color = Configer.COLOR_0096ef;
                } else if (checkedId == R.id.rb_color_8a6dc1) {
                    color = Configer.COLOR_8a6dc1;
                } else if (checkedId == R.id.rb_color_ff9a9e) {
                    color = Configer.COLOR_ff9a9e;
                } else if (checkedId == R.id.rb_color_cf49ac) {
                    color = Configer.COLOR_cf49ac;
                } else if (checkedId == R.id.rb_color_693838) {
                    color = Configer.COLOR_693838;
                }
                if (rlWxHardPen.isSelected()) {
                    mDoodle.setShape(DoodleShape.HAND_WRITE);
                    mDoodleView.mHardFontColor = color;
                    mDoodle.setColor(new DoodleColor(mDoodleView.mHardFontColor));
                } else if (rlWxColorPen.isSelected()) {
                    mDoodle.setShape(DoodleShape.COLOR_WRITE);
                    mDoodleView.mColFontColor = color;
                    mDoodle.setColor(new DoodleColor(mDoodleView.mColFontColor));
                }

            }
        });
    }

    /**
     * Maps a colour to its row and column in the 3-by-5 grid. This table must match the order of
     * the buttons in the layout and the ids in the listener above. Unknown colours check white.
     */
    private void changePenFontColor(int color) {
        if (color == Configer.COLOR_WHITE) {
            setColorRGCheck(0, 0);
        } else if (color == Configer.COLOR_9b9b9b) {
            setColorRGCheck(0, 1);
        } else if (color == Configer.COLOR_a2a9c1) {
            setColorRGCheck(0, 2);
        } else if (color == Configer.COLOR_BLACK) {
            setColorRGCheck(0, 3);
        } else if (color == Configer.COLOR_535353) {
            setColorRGCheck(0, 4);
        } else if (color == Configer.COLOR_ff0000) {
            setColorRGCheck(1, 0);
        } else if (color == Configer.COLOR_ff6e00) {
            setColorRGCheck(1, 1);
        } else if (color == Configer.COLOR_fed301) {
            setColorRGCheck(1, 2);
        } else if (color == Configer.COLOR_00b2b0) {
            setColorRGCheck(1, 3);
        } else if (color == Configer.COLOR_98cd45) {
            setColorRGCheck(1, 4);
        } else if (color == Configer.COLOR_0096ef) {
            setColorRGCheck(2, 0);
        } else if (color == Configer.COLOR_8a6dc1) {
            setColorRGCheck(2, 1);
        } else if (color == Configer.COLOR_ff9a9e) {
            setColorRGCheck(2, 2);
        } else if (color == Configer.COLOR_cf49ac) {
            setColorRGCheck(2, 3);
        } else if (color == Configer.COLOR_693838) {
            setColorRGCheck(2, 4);
        } else {
            setColorRGCheck(0, 0);
        }
    }

    private void setColorRGCheck(int row, int number) {
        // Expects each child of the group to be a LinearLayout row of RadioButtons. A row or
        // column outside the layout makes getChildAt return null.
        LinearLayout linearLayout = (LinearLayout) strokeColorRG.getChildAt(row);
        RadioButton radioButton = (RadioButton) linearLayout.getChildAt(number);
        radioButton.setChecked(true);
    }

    private void changePenSeekBarSize() {
        if (rlWxHardPen.isSelected()) {
            // The maximum is set before the progress because a SeekBar clamps progress to its
            // current maximum. The hard pen ranges from 0 to 22 and the colour pen from 0 to 30.
            strokePenSeekBar.setMax(22);
            strokePenSeekBar.setProgress(mDoodleView.mHardFontSize);
            setSeekBarProgress(mDoodleView.mHardFontSize, 1);
        } else {
            strokePenSeekBar.setMax(30);
            strokePenSeekBar.setProgress(mDoodleView.mColFontSize);
            setSeekBarProgress(mDoodleView.mColFontSize, 1);
        }
    }



    private void setTableRGCheck(int row, int number) {
        // Uses the same row-and-column layout as the stroke colour group.
        LinearLayout linearLayout = (LinearLayout) tableColorRG.getChildAt(row);
        RadioButton radioButton = (RadioButton) linearLayout.getChildAt(number);
        radioButton.setChecked(true);
    }

}
