/*
 * Holds a single view bound to a video stream id and sizes and places it within a given screen
 * area, according to a layout mode and a full-screen flag. addObs stores the id and the screen
 * size, replaces any existing child and adds the view with computed margins. changeLayout repeats
 * the same size rules on the stored view using the stored screen size, so it does nothing before
 * addObs or after removeObs. removeObs clears the children, the id and the view reference.
 */
package cn.wx.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class VideoObsRelativeLayout extends RelativeLayout {
    /**
     * Set to 0 by removeObs, so 0 marks a layout with no stream bound.
     */
    public long vid;//当前绑定的视频流

    private View obsView;

    /**
     * Stored by addObs and reused by changeLayout, which takes no size arguments.
     */
    private int screenWidth;
    private int screenHeight;

    public VideoObsRelativeLayout(Context context) {
        super(context);
    }

    public VideoObsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param vid         视频流id
     * @param obsView     视频视角view
     */
    public void addObs(long vid, View obsView, int showNum, boolean isShowFull, int screenWidth, int screenHeight) {
        this.vid = vid;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Clears earlier children so the layout holds at most the one view added below.
        removeAllViews();

        this.obsView = obsView;

        RelativeLayout.LayoutParams lp = null;
        int width = 0;
        int height = 0;
        int mLeft = 0;
        int mTop = 0;

        // When not full, the height is 5/6 of the screen and the width is 16:9 of that height,
        // centered horizontally. The top offset of one sixth puts the bottom edge on the screen
        // bottom. For example, 1920x1080 gives 1600x900 with left 160 and top 180.
        if (showNum == 1) { //宫格
            width = screenWidth;
            height = screenHeight;
            if (!isShowFull) {
                height = height * 5 / 6;
                width = height * 16 / 9;
                mLeft = (screenWidth - width) / 2;
                mTop = screenHeight / 6;
            }

        } else if (showNum == 2) { //左侧竖排
            width = screenWidth;
            height = screenHeight;
            if (!isShowFull) {
                width = width * 5 / 6;
                height = width * 9 / 16;
                mTop = (screenHeight - height) / 2;
            }

        } else if (showNum == 3) { //左右
            width = screenWidth;
            height = screenHeight;
            if (!isShowFull) {
                width = width * 5 / 6;
                height = width * 9 / 16;
                mLeft = screenWidth / 6;
                mTop = (screenHeight - height) / 2;
            }
        } else if (showNum == 4) { //右侧伸缩
            width = screenWidth;
            height = screenHeight;
        }

        // The sizes come from integer arithmetic, so fractions are truncated before they become
        // layout params.
        lp = new RelativeLayout.LayoutParams(width, height);
        lp.leftMargin = mLeft;
        lp.topMargin = mTop;
        addView(this.obsView, lp);
    }

    public void changeLayout(int showNum, boolean isShowFull) {
        // There is nothing to resize until addObs has bound a view.
        if (obsView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = null;
        int width = 0;
        int height = 0;
        int mLeft = 0;
        int mTop = 0;

        // These branches must stay identical to the ones in addObs, or switching modes would place
        // the view differently from the first add.
        if (showNum == 1) { //宫格
            width = screenWidth;
            height = screenHeight;
            if (!isShowFull) {
                height = height * 5 / 6;
                width = height * 16 / 9;
                mLeft = (screenWidth - width) / 2;
                mTop = screenHeight / 6;
            }

        } else if (showNum == 2) { //左侧竖排
            width = screenWidth;
            height = screenHeight;
            if (!isShowFull) {
                width = width * 5 / 6;
                height = width * 9 / 16;
                mTop = (screenHeight - height) / 2;
            }

        } else if (showNum == 3) { //左右
            width = screenWidth;
            height = screenHeight;
            if (!isShowFull) {
                width = width * 5 / 6;
                height = width * 9 / 16;
                mLeft = screenWidth / 6;
                mTop = (screenHeight - height) / 2;
            }
        } else if (showNum == 4) { //右侧伸缩
            width = screenWidth;
            height = screenHeight;
        }

        lp = new RelativeLayout.LayoutParams(width, height);
        lp.leftMargin = mLeft;
        lp.topMargin = mTop;
        // Replacing the params relays out the existing child without removing and re-adding it.
        obsView.setLayoutParams(lp);
    }

    public void removeObs() {
        removeAllViews();
        vid = 0;
        obsView = null;
    }

}
