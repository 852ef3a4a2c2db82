/*
 * Handles touch gestures on the main board by reusing the office-board gesture handling. The
 * constructor adapts this class's wider ISelectionListener to the parent's interface, forwarding
 * selection, colour-pick, dismiss, double-click and create callbacks unchanged. A touch on the
 * view is reported as onMBBtnSelect, and a view scroll is dropped. The view and the board are
 * given the same size, and vertical dragging is allowed over Configer.MAXSCROLLPAGES board
 * heights. When a drag ends, the parent handles it first and then the listener gets onMBPageShow
 * with the board's uuid.
 */
package cn.wx.wxboard.event;

import android.view.MotionEvent;

import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.office.OfficeOnTouchGestureListener;
import cn.wx.wxboard.view.DoodleView;

import java.util.List;

/**
 * 主板的手势：画笔、图形、橡皮、选择、拖动与文档板相同，只是回调里用翻页提示代替视图触摸和拖动
 * 主板的视图和板子同为DoodleActivity的板子大小
 */
public class DoodleOnTouchGestureListener extends OfficeOnTouchGestureListener {

    /**
     * 当涂鸦的Item被单击或双击选择时，回调该接口
     */
    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleItem item, boolean isSelected);

        void onMultiSelectItems(IDoodle doodle, boolean isMultiSelected);

        void onShowColorPick(IDoodle doodle, IDoodleItem selectedItem, List<IDoodleItem> selecteds);

        void onMoveColorPick(IDoodle doodle, IDoodleItem selectedItem);

        void onDissMiss(IDoodle doodle);

        void onDoubleClickItem(IDoodle doodle, IDoodleItem item, boolean isSelected, int clickCount);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);

        /**
         * 拖动结束，uuid为板子id
         */
        void onMBPageShow(String uuid, boolean isClick);

        /**
         * 板子被按下
         */
        void onMBBtnSelect();
    }

    private final DoodleView mDoodleView;
    private final ISelectionListener mListener;

    /**
     * With a null listener the parent gets null, and onScrollEnd below skips its callback.
     */
    public DoodleOnTouchGestureListener(DoodleView doodle, final ISelectionListener listener, ProBufHelper proBufHelper) {
        super(doodle, listener == null ? null : new OfficeOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleItem item, boolean isSelected) {
                listener.onSelectedItem(doodle, item, isSelected);
            }

            @Override
            public void onMultiSelectItems(IDoodle doodle, boolean isMultiSelected) {
                listener.onMultiSelectItems(doodle, isMultiSelected);
            }

            @Override
            public void onShowColorPick(IDoodle doodle, IDoodleItem selectedItem, List<IDoodleItem> selecteds) {
                listener.onShowColorPick(doodle, selectedItem, selecteds);
            }

            @Override
            public void onMoveColorPick(IDoodle doodle, IDoodleItem selectedItem) {
                listener.onMoveColorPick(doodle, selectedItem);
            }

            @Override
            public void onDissMiss(IDoodle doodle) {
                listener.onDissMiss(doodle);
            }

            @Override
            public void onDoubleClickItem(IDoodle doodle, IDoodleItem item, boolean isSelected, int clickCount) {
                listener.onDoubleClickItem(doodle, item, isSelected, clickCount);
            }

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
                listener.onCreateSelectableItem(doodle, x, y);
            }

            // A touch on the view is reported to the listener as the board being pressed.
            @Override
            public void onViewTouched() {
                listener.onMBBtnSelect();
            }

            // Scroll positions are not passed on, because the main board reports its page only
            // when the drag ends.
            @Override
            public void onViewScroll(float x, float y) {
            }
        }, proBufHelper);
        // The board size given below is read from DoodleActivity's static fields at construction,
        // so they must be set before this listener is created. The values passed are those at that
        // moment.
        mDoodleView = doodle;
        mListener = listener;
        // 主板：视图与板子同大小，发送的坐标以板子中心为原点
        setInWH(DoodleActivity.boardWidth, DoodleActivity.boardHeight, DoodleActivity.boardWidth, DoodleActivity.boardHeight);
        // 主板可纵向拖过50页（页码A/50）
        setPdfMax(DoodleActivity.boardHeight * Configer.MAXSCROLLPAGES, 0);
    }

    @Override
    public void onScrollEnd(MotionEvent moveEvent) {
        // The parent finishes the scroll first, so the page shown afterwards reflects where the
        // drag ended. isClick is false because this comes from a drag.
        super.onScrollEnd(moveEvent);
        if (mListener != null) {
            mListener.onMBPageShow(mDoodleView.getOfficeUUID(), false);
        }
    }
}
