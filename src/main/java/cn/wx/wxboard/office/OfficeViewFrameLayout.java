/*
 * Holds a stack of OfficeView children in a FrameLayout, keeps them in a list in insertion order,
 * and gives each the same default size plus a diagonal cascade offset of 40 px right and 20 px
 * down per list position. Adding a view puts it in the list, adds it as a child, lays it out and
 * then calls initData. Removing a view takes it out of the list at once, while the child removal
 * is posted to a Handler. The public list methods are synchronized on the layout, and a
 * LayoutTransition scales appearing children in vertically.
 */
package cn.wx.wxboard.office;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OfficeViewFrameLayout extends FrameLayout {
    private int mTb=0;
    private int mW=0;
    private int mH=0;
    private Context mContext;
    public OfficeViewFrameLayout(Context context, int tbHeight, int w, int h){
        super(context);
        this.mContext=context;
        this.mTb = tbHeight;
        this.mW = w;
        this.mH = h;
        init();
    }
    /**
     * With this constructor mTb, mW and mH stay 0, so init computes a default child size of 0 by
     * 0.
     */
    public OfficeViewFrameLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.mContext=context;
        init();
    }

    private int width;
    private int height;
    private List<OfficeView> officeViewList;
    private OfficeViewListener officeViewListener;

    public OfficeViewListener getOfficeViewListener() {
        return officeViewListener;
    }

    public void setOfficeViewListener(OfficeViewListener officeViewListener) {
        this.officeViewListener = officeViewListener;
    }

    private void init() {
        // The default child is half the given width and half the height plus the toolbar height,
        // e.g. w=1920, h=1080, tbHeight=60 gives 960 by 600.
        width = mW/2;
        height = mH/2+mTb;
        officeViewList = new ArrayList<>();
        setAnimotor();
    }

    private void setAnimotor() {
        LayoutTransition trans = new LayoutTransition(); //用于setLayoutTransition方法,当布局容器中view（视图）的状态发生改变时为其设置动画效果。
        setLayoutTransition(trans);
        // Scales an appearing child's Y from 0 to full size, using the transition's own appearing
        // duration.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "scaleY",0, 1f, 1f).setDuration(trans.getDuration(LayoutTransition.APPEARING));
//        LayoutTransition.APPEARING   一个子View的出现的时候，animator对这个View对象起作用 ；
        trans.setAnimator( LayoutTransition.APPEARING, animIn );
        ObjectAnimator animOut = ObjectAnimator.ofFloat(null, "scaleY", 1f, 0, 0f).setDuration(trans.getDuration(LayoutTransition.DISAPPEARING));
        trans.setAnimator(LayoutTransition.DISAPPEARING, null);  //子View消失时不做动画
        // Zero stagger makes the siblings that shift on an add or remove all move at the same
        // time.
        trans.setStagger(LayoutTransition.CHANGE_APPEARING, 0);
        trans.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 0);
    }

    private int roomStatus;
    /**
     * Re-lays out every listed view, which resets each one to the default size and to the cascade
     * offset of its list position.
     */
    public synchronized void setRoomStatus(int status) {
        roomStatus = status;
        for (OfficeView view :
                officeViewList) {
            updateLayout(view);
        }
    }

    /**
     * 这里是添加一个office，暂时不做是否非文件进出的控制，需要功能屏蔽的，请在调用方法中进行屏蔽处理
     */
    public synchronized void addOfficeView(OfficeView newView) {
        // The view must be listed before updateLayout, which finds its offset by its list index;
        // initData runs last, after the size and listener are set.
        officeViewList.add(newView);
        addView(newView);
        updateLayout(newView);
        newView.initData();
    }

    /**
     *  将已经添加的office view移除
     */
    public synchronized void removeOfficeView(OfficeView view) {
        if (view == null) return;
        // Only the child removal is deferred to the Handler, which runs it later on the calling
        // thread's looper; the list entry is removed below right away.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                removeView(view);
            }
        });
        //遍历已添加的文件列表，查找到该移除的文件，从列表中移除
        for (OfficeView view1 :
                officeViewList) {
            // Views are matched by inId, and only the first match is removed; breaking right after
            // the remove keeps the for-each from iterating a modified list.
            if (view1.inId.equals(view.inId)) {
                officeViewList.remove(view1);
                break;
            }
        }
        // If the view is no longer in the list, indexOf returns -1, so it keeps the margins
        // getLayoutParams derives from the new list size; the remaining views keep their old
        // offsets.
        updateLayout(view);
    }

    public synchronized void updateLayout(OfficeView newView) {
        // With no listed views nothing is laid out, including after the last view is removed.
        if (officeViewList == null || officeViewList.size() == 0) {
            return;
        }
        // The offset comes from the view's position in the list, so views laid out in one pass stay
        // staggered.
        FrameLayout.LayoutParams layoutParams = getLayoutParams(width, height, 0.0, height * 2.5);
        int index = officeViewList.indexOf(newView);
        if (index >= 0) {
            // Position is index plus one, e.g. index 0 gets 40/20 and index 2 gets 120/60.
            layoutParams.leftMargin = (index + 1) * 40;
            layoutParams.topMargin = (index + 1) * 20;
        }
        addViewAndSetViewSize(newView, layoutParams);
    }

    /**
     * The listener is handed over on every layout, so a listener set later reaches a view only at
     * its next updateLayout.
     */
    private void addViewAndSetViewSize(OfficeView newView, FrameLayout.LayoutParams layoutParams) {
        newView.setLayoutParams(layoutParams);
        newView.changeViewSize(layoutParams.width, layoutParams.height);
        newView.setOfficeViewListener(officeViewListener);
    }

    private FrameLayout.LayoutParams getLayoutParams(int width, int height, double doubleAni, double height_aniOut_ratio) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // These size-based margins are the fallback, used only when the view is not in the list.
        layoutParams.leftMargin = officeViewList.size()*40;
        layoutParams.topMargin = officeViewList.size()*20;
        return layoutParams;
    }
}
