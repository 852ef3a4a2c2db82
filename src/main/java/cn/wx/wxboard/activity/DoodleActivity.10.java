package cn.wx.wxboard.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.wx.wxboard.R;
import cn.wx.wxboard.adapter.GridViewAdapter;
import cn.wx.wxboard.adapter.ThumbAdapter;
import cn.wx.wxboard.bean.ViewInfo;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.dialog.ColorPickerDialog;
import cn.wx.wxboard.dialog.DialogController;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.utils.ImageUtils;
import cn.wx.wxboard.utils.TrackUtil;
import cn.wx.wxboard.view.DoodleBitmap;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodleParams;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleText;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.widget.SmallIconLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 白板操作类（手绘、文本、贴图、橡皮擦、清屏、变色、变粗、撤销、重做）
 */
public abstract class DoodleActivity extends BaseActivity {

    /**
     * 画板View
     */
    public DoodleView mDoodleView;

    public static String mettingId = "";    //会议id
    /**
     * 默认IDoodle
     */
    IDoodle mDoodle;
    private IDoodleSet mDefaultSet;
    static Context mContext;
    /**
     * 白板手势监听器
     */
    DoodleOnTouchGestureListener mTouchGestureListener;

    /**
     * Becomes true only when the color picker applies a new color and size to a selected item.
     */
    private boolean mBChange = false; //设置字体大小

    /**
     * First-tap flags for pen and eraser: false means the next tap only selects the tool, true
     * means it toggles the tool's popup.
     */
    private boolean bOnePenClick = false;
    private boolean bOneEraseClick = false;


    private Map<IDoodleSet, Integer> mBtnPenIds;//下拉钢笔样式
    private PopupWindow popPenWindow;                   //钢笔点击弹窗
    private RelativeLayout rlWxHardPen;                  //下拉硬笔
    private ImageView mPenHard;                         //下拉硬笔图标
    private ImageView mPenColor;                        //下拉彩笔图标
    private PopupWindow popDragWindow;                  //拖动按钮弹窗
    private PopupWindow popEraseWindow;                 //橡皮擦弹窗
    private SeekBar strokeEraserSeekBar;                //橡皮擦设置粗细
    private PopupWindow popToolsWindow;                 //工具弹窗
    private PopupWindow popTablesWindow;                //表格工具弹窗
    Map<IDoodleSet, Integer> mBtnToolsIds;              //相应工具样式
    private ImageView btnWxSetting;                      //设置
    private ImageView btnWxChat;                         //聊天
    private ImageView btnWxTools;                        //互动工具按钮
    private ImageView btnWxUserMembers;                    //人员
    private ImageView btnWxSelect;                        //选择
    private ImageView btnWxErase;                           //橡皮擦
    private ImageView mPenDraw;                         //独立钢笔
    private ImageView mBtnDrag;                         //拖动按钮
    private View mBtnColor;                             //选择颜色按钮
    private View mRedoBtn;                              //恢复修改
    private PopupWindow popMoreWindow;                  //更多弹窗
    private PopupWindow popBgWindow;                    //选择背景图弹窗
    private GridView mGridView;
    private ThumbAdapter thumbAdapter;
    private Button mBtnCol;                              //背景色按钮
    private Button mBtnPic;                              //背景图片按钮
    private Button mBtnStripe;                           //背景条按钮
    private TextView mBgText;                           //背景图按钮字样
    private ImageView mBgBack;                          //背景图返回按钮
    private GridViewAdapter adapter;
    private LinearLayout mFlBgColor;                    //颜色选择
    private SmallIconLayout mSmallIconLayout;           //表情图标布局
    private View mThumbAdd;
    boolean isTeacher = false;                          //是否是老师
    private boolean isAuth = false;
    public boolean hasExternalPremission = false;
    private List<ViewInfo> mViewDataList = new ArrayList<>();           //所有视图
    private LinearLayout mThumbsLayout;
    private LinearLayout mPagesLayout;
    private List<ViewInfo> mShareList = new ArrayList<>();
    /**
     * 1-based number of the shown page. It stays 0 until the first page is added.
     */
    private int mCurrentPage = 0;


    /**
     * Every click first goes through onTableCheckedChanged with the view id, before the
     * id-specific branch below runs.
     */
    public void onClick(View v) {
        onTableCheckedChanged(v.getId());
        if (v.getId() == R.id.btn_wx_save) {
            // Without teacher role or authorization the click is ignored silently, with no prompt.
            // The same gate guards tables, undo, redo, erase, pen and select.
            if (!isTeacher && !isAuth) {
                return;
            }
            if (DoodleParams.getDialogInterceptor() != null &&
                    DoodleParams.getDialogInterceptor().onShow(DoodleActivity.this, mDoodle, DoodleParams.DialogType.SAVE)) {
                //被拦截了
                return;
            }
            // The first listener only saves. The second drops the gesture list, leaves edit mode
            // and clears the board without saving.
            DialogController.showMsgDialog(DoodleActivity.this, null, getString(R.string.wx_saving_picture),
                    getString(R.string.wx_cancel), getString(R.string.wx_save), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDoodle.save();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTouchGestureListener.clearList();
                            if (mDoodleView.isEditMode()) {
                                mDoodleView.setEditMode(false);
                            }
                            clearWhiteBoard();
                        }
                    });
        } else if (v.getId() == R.id.btn_wx_change) {  //切换到视频显示
            onClickVideoHide();
        } else if (v.getId() == R.id.tv_wx_pages) {    //缩略图底部那个bar（收起）按钮
            // Opening the strip rebuilds the current page's thumbnail first so it shows the latest
            // strokes. Closing it does no rebuild.
            if (mThumbsLayout.getVisibility() == View.VISIBLE) {
                mThumbsLayout.setVisibility(View.GONE);
            } else {
                //初始化当前视图的Bitmap
                mDoodleView.createCurThumbnailBM();
                thumbAdapter.notifyDataSetChanged();
                mThumbsLayout.setVisibility(View.VISIBLE);
            }
            // The strip docks opposite the page bar: a zero left margin on the bar puts the
            // thumbnails on the right, any other margin puts them on the left.
            if(((FrameLayout.LayoutParams)mPagesLayout.getLayoutParams()).leftMargin == 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mThumbsLayout.getLayoutParams();
                params.gravity = Gravity.RIGHT;
                mThumbsLayout.setLayoutParams(params);
            }else{
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mThumbsLayout.getLayoutParams();
                params.gravity = Gravity.LEFT;
                mThumbsLayout.setLayoutParams(params);
            }
        } else if (v.getId() == R.id.btn_wx_left) {       //上一页
            // mCurrentPage is 1-based, so the list index is mCurrentPage-1. Going back needs page
            // 2 or higher, e.g. page 2 becomes page 1 and selects index 0.
            if(mCurrentPage-1 > 0){
                mCurrentPage -= 1;
                setThumbPage();
                setSelectView(mViewDataList.get(mCurrentPage-1).getView());
            }

        } else if (v.getId() == R.id.btn_wx_right) {      //下一页
            // Going forward stops at the last page: with 3 pages, page 3 gives 4 <= 3, which is
            // false, so nothing changes.
            if(mCurrentPage+1 <= mViewDataList.size()){
                mCurrentPage += 1;
                setThumbPage();
                setSelectView(mViewDataList.get(mCurrentPage-1).getView());
            }

        } else if (v.getId() == R.id.btn_wx_new) {      //新建页
            // The thumbnail of the page being left is captured before a new page is added, so the
            // strip keeps its final state.
            mDoodleView.createCurThumbnailBM();
            thumbAdapter.notifyDataSetChanged();
            // The check runs before adding, so a 21st page can still be added from 20. From 21
            // pages on, the add control is only dimmed and no page is created.
            if(mViewDataList.size() <= 20){
                //添加视图
                mThumbAdd.setAlpha(1.0f);
                initView(1);
                initDoodleViewData(1);
                initSketchGV(mViewDataList.size()-1);
                mDoodleView.createCurThumbnailBM();
                thumbAdapter.notifyDataSetChanged();
                // The new page is the last entry, and the 1-based page number equals the list
                // size.
                mCurrentPage = mViewDataList.size();
                setThumbPage();
            }else{
                mThumbAdd.setAlpha(0.4f);
            }


        } else if (v.getId() == R.id.stroke_erase) {       //橡皮擦按钮
            mDoodleView.addRectSelectItem(null);
            clearView();
            // The eraser width and its seek bar are both reset to 30 so they stay in step.
            mDoodleView.mEraseSize = 30;
            strokeEraserSeekBar.setProgress(30);
            if (popEraseWindow.isShowing()) {
                popEraseWindow.dismiss();
            }
            setToolsSelected(mPenDraw);
            // Marking the pen as already chosen makes the next pen tap toggle the pen popup
            // instead of only selecting the pen.
            bOnePenClick = true;
        } else if (v.getId() == R.id.btn_wx_del) {      //删除所有按钮
            if (DoodleParams.getDialogInterceptor() != null &&
                    DoodleParams.getDialogInterceptor().onShow(DoodleActivity.this, mDoodle,
                            DoodleParams.DialogType.DELETE)) {
                //被拦截了
                return;
            }
            DialogController.showMsgDialog(DoodleActivity.this, null, getString(R.string.wx_clearallviews),
                    getString(R.string.wx_cancel), getString(R.string.wx_enter), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTouchGestureListener.clearList();
                            if (mDoodleView.isEditMode()) {
                                setNoDrag();
                                mDoodleView.setEditMode(false);
                            }
                            clearWhiteBoard();
                            // Once the list is emptied, the click on the new-page button below
                            // adds a fresh first page. The board is never left with zero pages and
                            // mCurrentPage becomes 1.
                            mViewDataList.clear();                  //清空所有视图数据
                            thumbAdapter.notifyDataSetChanged();
                            findViewById(R.id.btn_wx_new).performClick();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        } else if (v.getId() == R.id.stroke_drag) {
            if (popDragWindow.isShowing()) {
                popDragWindow.dismiss();
            }
            // The drag button toggles. Turning drag on also drops the current selection and leaves
            // item editing, so a drag cannot move a selected item.
            if (mBtnDrag.isSelected()) {
                mBtnDrag.setSelected(false);
                mBtnDrag.setImageResource(R.drawable.drag_no);
                mDoodleView.mBDrag = false;
            } else {
                mBtnDrag.setSelected(true);
                mBtnDrag.setImageResource(R.drawable.drag_yes);
                mDoodleView.mBDrag = true;
                if (mTouchGestureListener != null) {
                    mTouchGestureListener.setSelectedItem(null);
                    mTouchGestureListener.setUnEdit();
                }
            }
        } else if (v.getId() == R.id.rl_wx_hard_pen) { //硬笔
            // Switching the pen style sets pen, shape and color together, then refreshes the color
            // and size controls to match the hard pen.
            setSingleTabSelected(mBtnPenIds.values(), mBtnPenIds.get(DoodleShape.HAND_WRITE), 1);
            mDoodle.setPen(DoodlePen.BRUSH);
            mDoodle.setShape(DoodleShape.HAND_WRITE);
            mDoodle.setColor(new DoodleColor(mDoodleView.mHardFontColor));
            mPenHard.setImageResource(R.drawable.yb1);
            mPenColor.setImageResource(R.drawable.rb2);
            changePenFontColor(mDoodleView.mHardFontColor);
            changePenSeekBarSize();
        } else if (v.getId() == R.id.rl_wx_color_pen) { //彩笔
            TrackUtil.sendAppTrack(mContext,TrackUtil.BD_CLPEN,"1",mettingId);
            setSingleTabSelected(mBtnPenIds.values(), mBtnPenIds.get(DoodleShape.COLOR_WRITE), 1);
            mDoodle.setPen(DoodlePen.BRUSH);
            mDoodle.setShape(DoodleShape.COLOR_WRITE);
            mDoodle.setColor(new DoodleColor(mDoodleView.mColFontColor));
            mPenHard.setImageResource(R.drawable.yb2);
            mPenColor.setImageResource(R.drawable.rb1);
            changePenFontColor(mDoodleView.mColFontColor);
            changePenSeekBarSize();
        } else if (v.getId() == R.id.btn_wx_tables) {
            if (!isTeacher && !isAuth) {
                return;
            }
            setNoDrag();
            mDoodleView.setEditMode(false);
            setSingleTabSelected(mBtnToolsIds.values(), mBtnToolsIds.get(DoodlePen.TABLES), 0);
            // Tables draw as a hand-written brush in the table color. The table shape itself comes
            // from setSelctTableShape.
            mDoodle.setPen(DoodlePen.BRUSH);    //按照画笔处理
            mDoodle.setShape(DoodleShape.HAND_WRITE);
            mDoodle.setColor(new DoodleColor(mDoodleView.mRbTableColor));
            setSelctTableShape();
            if (popTablesWindow.isShowing()) {
                popTablesWindow.dismiss();
            } else {
                showPopupWindow(v, 3);
            }
        } else if (v.getId() == R.id.btn_wx_undo) {
            if (!isTeacher && !isAuth) {
                return;
            }
            mDoodle.undo();
        } else if (v.getId() == R.id.btn_wx_redo) {
            if (!isTeacher && !isAuth) {
                return;
            }
            // redo returns false once nothing is left to redo, and then the redo button is dimmed.
            // This branch never restores its alpha.
            if (mDoodle.redo(1)) {
                //还可以继续返回
            } else {
                mRedoBtn.setAlpha(0.4f);
            }
        } else if (v.getId() == R.id.btn_wx_more) {     //更多弹窗
            //先设置当前画笔
            mDefaultSet = mDoodle.getPen();
            //再设置更多按钮开启
            setSingleTabSelected(mBtnToolsIds.values(), mBtnToolsIds.get(DoodlePen.MORE), 0);
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            } else {
                showPopupWindow(v, 4);
            }
        } else if (v.getId() == R.id.btn_more_add) {     //插入文件
            // Inserting files, choosing backgrounds and saving the presentation all need external
            // storage permission. Without it the tap does nothing.
            if (!hasExternalPremission) return;
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            doInsertSource();
        } else if (v.getId() == R.id.btn_more_search) {     //拍照搜题
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            Intent popupIntent = new Intent(mContext, SearchActivity.class);
            popupIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(popupIntent);
        } else if (v.getId() == R.id.btn_wx_seshow) {      //拍照分享
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            Intent popupIntent = new Intent(mContext, SearchActivity.class);
            popupIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(popupIntent);
        } else if (v.getId() == R.id.btn_more_split) {     //拍照切图
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            Intent popupIntent = new Intent(mContext, SplitActivity.class);
            popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(popupIntent);
        } else if (v.getId() == R.id.btn_more_bg) {     //背景图片
            if (!hasExternalPremission) return;
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            // A second tap while the background popup is open does nothing rather than reopening
            // it.
            if (popBgWindow.isShowing()) {
                return;
            } else {
                showPopupWindow(v, 5);
            }
        } else if (v.getId() == R.id.btn_more_src) {      //保存源文件
            showToast("源文件");
        } else if (v.getId() == R.id.btn_more_save) {      //保存PPT演示文件
            if (!hasExternalPremission) return;
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            mDoodle.save();
        } else if (v.getId() == R.id.btn_more_share) {     //白板分享
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            mDoodleView.createCurThumbnailBM();
            // With one page, the live doodle view is shared directly, flagged true. With several
            // pages, the user picks pages from copies flagged false, and the chosen ones replace
            // mShareList.
            if(mViewDataList.size() == 1){
                mShareList.clear();
                ViewInfo viewInfo = new ViewInfo(mDoodleView,true);
                mShareList.add(viewInfo);
                Intent popupIntent = new Intent(mContext, ShareActivity.class);
                popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(popupIntent);
            }else{
                List<ViewInfo> tmpList = new ArrayList<>();
                for(ViewInfo vi : mViewDataList){
                    ViewInfo viewInfo = new ViewInfo(vi.getView(),false);
                    tmpList.add(viewInfo);
                }
                DialogController.showViewDialog(DoodleActivity.this, tmpList, new DialogController.OnViewListener() {
                    @Override
                    public void getSelectorViews(List<ViewInfo> lis) {
                        mShareList.clear();
                        mShareList.addAll(lis);
                        Intent popupIntent = new Intent(mContext, ShareActivity.class);
                        popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(popupIntent);
                    }
                });
                tmpList.clear();
            }

        } else if (v.getId() == R.id.btn_more_set) {     //白板设置
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
        } else if (v.getId() == R.id.btn_more_zdy) {     //自定义(通用工具)
            showToast("自定义");
        } else if (v.getId() == R.id.btn_bg_close) {
            if (popBgWindow.isShowing()) {
                popBgWindow.dismiss();
            }
        } else if (v.getId() == R.id.btn_bg1) {
            adapter.setDatas(mDoodleView.mListBgColor);
            mBtnCol.setSelected(true);
            mBtnCol.setTextColor(R.color.color_ffffff);
            mBtnPic.setSelected(false);
            mBtnPic.setTextColor(R.color.color_00b2b0);
            mBtnStripe.setSelected(false);
            mBtnStripe.setTextColor(R.color.color_00b2b0);
        } else if (v.getId() == R.id.btn_bg2) {
            mBgText.setVisibility(View.VISIBLE);
            mBgBack.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mFlBgColor.setVisibility(View.GONE);
            adapter.setDatas(mDoodleView.mListBgBmp);
            mBtnCol.setSelected(false);
            mBtnCol.setTextColor(R.color.color_00b2b0);
            mBtnPic.setSelected(true);
            mBtnPic.setTextColor(R.color.color_ffffff);
            mBtnStripe.setSelected(false);
            mBtnStripe.setTextColor(R.color.color_00b2b0);
        } else if (v.getId() == R.id.btn_bg3) {
            mBgText.setVisibility(View.VISIBLE);
            mBgBack.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mFlBgColor.setVisibility(View.GONE);
            adapter.setDatas(mDoodleView.mListBgSp);
            mBtnCol.setSelected(false);
            mBtnCol.setTextColor(R.color.color_00b2b0);
            mBtnPic.setSelected(false);
            mBtnPic.setTextColor(R.color.color_00b2b0);
            mBtnStripe.setSelected(true);
            mBtnStripe.setTextColor(R.color.color_ffffff);
        } else if (v.getId() == R.id.bg_back) {
            mBgText.setVisibility(View.VISIBLE);
            mBgBack.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mFlBgColor.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_more_icon) {
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            if (!mSmallIconLayout.isShown()) {
                mSmallIconLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.btn_icon_close) {
            mSmallIconLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_qi1) {//气泡一
            // Icon indices run 0 to 35 in six groups of six, in button order: btn_qi, btn_num,
            // btn_xing, btn_arrow, btn_face, btn_time.
            addSmallIcon(0);
        } else if (v.getId() == R.id.btn_qi2) {
            addSmallIcon(1);
        } else if (v.getId() == R.id.btn_qi3) {
            addSmallIcon(2);
        } else if (v.getId() == R.id.btn_qi4) {
            addSmallIcon(3);
        } else if (v.getId() == R.id.btn_qi5) {
            addSmallIcon(4);
        } else if (v.getId() == R.id.btn_qi6) {
            addSmallIcon(5);
        } else if (v.getId() == R.id.btn_num1) {
            addSmallIcon(6);
        } else if (v.getId() == R.id.btn_num2) {
            addSmallIcon(7);
        } else if (v.getId() == R.id.btn_num3) {
            addSmallIcon(8);
        } else if (v.getId() == R.id.btn_num4) {
            addSmallIcon(9);
        } else if (v.getId() == R.id.btn_num5) {
            addSmallIcon(10);
        } else if (v.getId() == R.id.btn_num6) {
            addSmallIcon(11);
        } else if (v.getId() == R.id.btn_xing1) {
            addSmallIcon(12);
        } else if (v.getId() == R.id.btn_xing2) {
            addSmallIcon(13);
        } else if (v.getId() == R.id.btn_xing3) {
            addSmallIcon(14);
        } else if (v.getId() == R.id.btn_xing4) {
            addSmallIcon(15);
        } else if (v.getId() == R.id.btn_xing5) {
            addSmallIcon(16);
        } else if (v.getId() == R.id.btn_xing6) {
            addSmallIcon(17);
        } else if (v.getId() == R.id.btn_arrow1) {
            addSmallIcon(18);
        } else if (v.getId() == R.id.btn_arrow2) {
            addSmallIcon(19);
        } else if (v.getId() == R.id.btn_arrow3) {
            addSmallIcon(20);
        } else if (v.getId() == R.id.btn_arrow4) {
            addSmallIcon(21);
        } else if (v.getId() == R.id.btn_arrow5) {
            addSmallIcon(22);
        } else if (v.getId() == R.id.btn_arrow6) {
            addSmallIcon(23);
        } else if (v.getId() == R.id.btn_face1) {
            addSmallIcon(24);
        } else if (v.getId() == R.id.btn_face2) {
            addSmallIcon(25);
        } else if (v.getId() == R.id.btn_face3) {
            addSmallIcon(26);
        } else if (v.getId() == R.id.btn_face4) {
            addSmallIcon(27);
        } else if (v.getId() == R.id.btn_face5) {
            addSmallIcon(28);
        } else if (v.getId() == R.id.btn_face6) {
            addSmallIcon(29);
        } else if (v.getId() == R.id.btn_time1) {
            addSmallIcon(30);
        } else if (v.getId() == R.id.btn_time2) {
            addSmallIcon(31);
        } else if (v.getId() == R.id.btn_time3) {
            addSmallIcon(32);
        } else if (v.getId() == R.id.btn_time4) {
            addSmallIcon(33);
        } else if (v.getId() == R.id.btn_time5) {
            addSmallIcon(34);
        } else if (v.getId() == R.id.btn_time6) {
            addSmallIcon(35);
        } else if (v.getId() == R.id.btn_set_color_container) {//选择颜色
            // Only a plain DoodleColor can be edited here. A color of any other type leaves the
            // picker closed.
            final DoodleColor color = mDoodle.getColor() instanceof DoodleColor ? (DoodleColor) mDoodle.getColor() : null;
            if (color == null) {
                return;
            } else if (DoodleParams.getDialogInterceptor() != null &&
                    DoodleParams.getDialogInterceptor().onShow(DoodleActivity.this, mDoodle, DoodleParams.DialogType.COLOR_PICKER)) {
                //被拦截了
                return;
            }
            int dialogStyle;
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The picker dialog follows this window: a fullscreen activity gets a fullscreen
            // translucent theme, otherwise the translucent theme keeps the status bar.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                dialogStyle = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
            } else {
                dialogStyle = android.R.style.Theme_Translucent_NoTitleBar;
            }
            new ColorPickerDialog(this, new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void colorChanged(int c, int s) {
                    // In edit mode with a selected item, the picked color and size are also
                    // applied to that item, and mBChange records the change. The current pen
                    // always takes the new color and size.
                    if (mDoodleView.isEditMode() && mTouchGestureListener.getSelectedItem() != null) {
                        mBChange = true;
                        setChangeColorSize(mTouchGestureListener.getSelectedItem(), s, 0, new DoodleColor(c));
                    }
                    mDoodle.setColor(new DoodleColor(c));
                    mDoodle.setSize(s);
                }

                @Override
                public void colorChanged(Drawable drawable, int s) {
                    Bitmap bitmap = ImageUtils.getBitmapFromDrawable(drawable);
                    mDoodle.setColor(new DoodleColor(bitmap));
                    mDoodle.setSize(s);
                }
            }, dialogStyle).show(mDoodleView, mBtnColor.getBackground(),
                    Math.min(mDoodleView.getWidth(), mDoodleView.getHeight()));
        } else if (v.getId() == R.id.doodle_btn_rotate) {

        } else if (v.getId() == R.id.doodle_selectable_edit) {

            // Only text and bitmap items can be edited again. Other selected types, or no
            // selection, are ignored.
            if (mTouchGestureListener.getSelectedItem() instanceof DoodleText) {
                createDoodleText((DoodleText) mTouchGestureListener.getSelectedItem(), -1, -1);
            } else if (mTouchGestureListener.getSelectedItem() instanceof DoodleBitmap) {
                createDoodleBitmap((DoodleBitmap) mTouchGestureListener.getSelectedItem(), -1, -1);
            }
        } //设置项
        else if (v.getId() == R.id.btn_wx_setting) {
            TrackUtil.sendAppTrack(mContext,TrackUtil.SET_CLICK,"1",mettingId);
            // Setting, chat and member buttons reset both first-tap flags, so the next pen or
            // eraser tap only selects that tool.
            bOnePenClick = false;
            bOneEraseClick = false;
            onClickSetting();
            setToolsSelected(btnWxSetting);
        } //聊天
        else if (v.getId() == R.id.btn_wx_chat) {
            TrackUtil.sendAppTrack(mContext,TrackUtil.CHAT_CLICK,"1",mettingId);
            bOnePenClick = false;
            bOneEraseClick = false;
            onClickChat();
            setToolsSelected(btnWxChat);
        } //工具
        else if (v.getId() == R.id.btn_wx_tools) {
            // onClickTools receives whether the tools popup was open before this tap toggles it.
            onClickTools(popToolsWindow.isShowing());
            bOnePenClick = false;
            bOneEraseClick = false;
            setToolsSelected(btnWxTools);
            if (popToolsWindow.isShowing()) {
                popToolsWindow.dismiss();
            } else {
                showPopupWindow(v, 7);
            }

        }else if (v.getId() == R.id.ll_dtq) {      //答题器
            TrackUtil.sendAppTrack(mContext,TrackUtil.DATI_KG_CLICK,"1",mettingId);
            dissmissPopup();
            onClickDaTiQi();
        }else if (v.getId() == R.id.ll_sjxr) {   //随机选人
            TrackUtil.sendAppTrack(mContext,TrackUtil.RANDOM_CLICK,"1",mettingId);
            dissmissPopup();
            onClickRandomMemberPop();
        }else if (v.getId() == R.id.ll_yzy) {  //云转译
            TrackUtil.sendAppTrack(mContext,TrackUtil.CLOUD_CLICK,"1",mettingId);
            dissmissPopup();
            showCloudPop();
        }else if (v.getId() == R.id.ll_bsjt) {    //白板截图
            TrackUtil.sendAppTrack(mContext,TrackUtil.BOARD_BMP,"1",mettingId);
            dissmissPopup();
            onClickBSJT(mDoodleView.getResultBitmap());
        }  //选人
        else if (v.getId() == R.id.btn_wx_user_members) {
            bOnePenClick = false;
            bOneEraseClick = false;
            onClickMember();
            setToolsSelected(btnWxUserMembers);
        } else if (v.getId() == R.id.btn_wx_erase) { //橡皮擦
            if (!isTeacher && !isAuth) {
                return;
            }
            TrackUtil.sendAppTrack(mContext,TrackUtil.BD_ERASE,"1",mettingId);
            bOnePenClick = false;
            setNoDrag();
            mDoodleView.setEditMode(false);
            setSingleTabSelected(mBtnToolsIds.values(), mBtnToolsIds.get(DoodlePen.ERASER), 0);
            mDoodle.setPen(DoodlePen.ERASER);
            mDoodle.setShape(DoodleShape.HAND_WRITE);
            mDoodle.setSize(mDoodleView.mEraseSize);
            // The first eraser tap selects the eraser and closes popups. A further tap while the
            // eraser stays chosen toggles the eraser popup.
            if (!bOneEraseClick) { //此时没有弹窗
                bOneEraseClick = true;
                dissmissPopup();
            } else {
                if (popEraseWindow.isShowing()) {
                    popEraseWindow.dismiss();
                } else {
                    showPopupWindow(v, 2);
                }
            }
            setToolsSelected(btnWxErase);
        } else if (v.getId() == R.id.btn_wx_pen) { //画笔
            if (!isTeacher && !isAuth) {
                return;
            }
            TrackUtil.sendAppTrack(mContext,TrackUtil.BD_PEN,"1",mettingId);
            bOneEraseClick = false;
            //设置Tab
            setNoDrag();
            mDoodleView.setEditMode(false);
            mDoodle.setPen(DoodlePen.BRUSH);
            // The pen resumes with whichever style row is selected, taking that style's own stored
            // color and size.
            if (rlWxHardPen.isSelected()) {
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleView.mHardFontColor));
                mDoodle.setSize(mDoodleView.mHardFontSize);
            } else {
                mDoodle.setShape(DoodleShape.COLOR_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleView.mColFontColor));
                mDoodle.setSize(mDoodleView.mColFontSize);
            }
            // Like the eraser, the first pen tap only selects and closes popups. Later taps toggle
            // the pen popup.
            if (!bOnePenClick) {
                bOnePenClick = true;
                dissmissPopup();
            } else {
                if (popPenWindow.isShowing()) {
                    popPenWindow.dismiss();
                } else {
                    showPopupWindow(v, 1);
                }
            }
            setToolsSelected(mPenDraw);
        } else if (v.getId() == R.id.btn_wx_select) { //选择
            if (!isTeacher && !isAuth) {
                return;
            }
            TrackUtil.sendAppTrack(mContext,TrackUtil.BD_SELECT,"1",mettingId);
            dissmissPopup();
            bOnePenClick = false;
            bOneEraseClick = false;
            // Select mode turns on editing and stops drawing, so touches pick items instead of
            // drawing strokes.
            mDoodleView.setEditMode(true);
            setToolsSelected(btnWxSelect);
            if (null != mTouchGestureListener) {
                mTouchGestureListener.setUnDraw(true);
            }
            upOfViewUnDraw();
        }
    }

}
