/*
 * Makes a PopupWindow draggable by attaching a touch listener to the given view. On each move
 * event it repositions the window and keeps it inside the screen, with the bounds shifted by
 * UIUtil's muchX and muchY offsets.
 */
package cn.wx.rtcs.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import cn.wx.view.utils.UIUtil;

/**
 * 拖动
 */
public class RoomPopDragUtil {

    /**
     * Last clamped X position set by any drag; it is static, so all draggable popups share one
     * value.
     */
    public static int mMoveX;

    public static void drag(final Context context, final PopupWindow popupWindow, View view,final int viewWidth,final int viewHeight ){
        // Screen size is read once, when the listener is attached, so later rotation or resizing
        // is not reflected in the bounds.
        int[] widthAndHeightToSize = UIUtil.getWidthAndHeightToSize(context);
        final int screenWidth=widthAndHeightToSize[0];
        final int screenHeight=widthAndHeightToSize[1];
        //view就是添加了ontouch事件的View
        view.setOnTouchListener(new View.OnTouchListener()
        {
            float x;
            float y=0;
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // Stores where inside the view the finger went down, so the window's
                        // corner keeps that same offset from the finger while dragging.
                        x = event.getX();
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // New top-left position equals the raw screen position minus the grab
                        // offset. For example, rawX 500 with a grab x of 40 gives 460.
                        int upDataX = (int) (event.getRawX() - x);
                        int upDataY = (int) (event.getRawY() - y);
                        if (upDataX <= UIUtil.muchX){
                            upDataX = UIUtil.muchX;
                        }
                        // The lower bound is applied first and the upper bound second. If
                        // viewWidth exceeds screenWidth, the upper bound wins and X can drop below
                        // muchX. For example, with screen 1080, view 300 and muchX 0, X is kept
                        // within 0 to 780.
                        if (upDataX + viewWidth> screenWidth + UIUtil.muchX){//不让view超出右边界
                            upDataX = screenWidth - viewWidth + UIUtil.muchX;
                        }
                        if (upDataY <= UIUtil.muchY){
                            upDataY = UIUtil.muchY;
                        }
                        if (upDataY + viewHeight > screenHeight + UIUtil.muchY){//不让view出界，大小自定义
                            upDataY = screenHeight - viewHeight + UIUtil.muchY;
                        }
                        mMoveX = upDataX;
                        //更新浮动窗口位置参数
                        popupWindow.update(upDataX, upDataY, -1, -1, true); //更新为拖动状态
                        break;
                }
                // Every event is consumed, so the view's own click handling never sees these
                // touches.
                return true;
            }
        });
    }
}
