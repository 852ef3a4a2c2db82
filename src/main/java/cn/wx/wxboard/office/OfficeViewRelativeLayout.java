/*
 * Holds OfficeView children in a RelativeLayout, keeps them in a list in insertion order, and
 * sizes each one either to a size passed in or to a default built from Configer constants plus the
 * toolbar height. A new view gets a cascade offset of 40 px right and 20 px down times the list
 * size at the moment it is laid out. setRoomStatus re-lays out every view and then resets each
 * offset to its list position. Removing a view drops it from the list at once and posts the child
 * removal to a Handler, and appearing children scale in vertically.
 */
package cn.wx.wxboard.office;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.wx.wxboard.configer.Configer;

import java.util.ArrayList;
import java.util.List;

public class OfficeViewRelativeLayout extends RelativeLayout {
    private int mTb=0;
    private int mW=0;
    private int mH=0;
    private Context mContext;
    public OfficeViewRelativeLayout(Context context, int tbHeight, int w, int h){
        super(context);
        this.mContext=context;
        this.mTb = tbHeight;
        this.mW = w;
        this.mH = h;
        init();
    }
    public OfficeViewRelativeLayout(Context context, AttributeSet attrs) {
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
        // Width is the Configer default; height adds mTb, which stays 0 with the AttributeSet
        // constructor.
        width = Configer.OFFICE_W;
        height = mTb+ Configer.OFFICE_H;
        officeViewList = new ArrayList<>();
        setAnimotor();
    }

    private void setAnimotor() {
        LayoutTransition trans = new LayoutTransition(); //用于setLayoutTransition方法,当布局容器中view（视图）的状态发生改变时为其设置动画效果。
        setLayoutTransition(trans);
        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "scaleY",0, 1f, 1f).setDuration(trans.getDuration(LayoutTransition.APPEARING));
//        LayoutTransition.APPEARING   一个子View的出现的时候，animator对这个View对象起作用 ；
        trans.setAnimator( LayoutTransition.APPEARING, animIn );
        ObjectAnimator animOut = ObjectAnimator.ofFloat(null, "scaleY", 1f, 0, 0f).setDuration(trans.getDuration(LayoutTransition.DISAPPEARING));
        trans.setAnimator(LayoutTransition.DISAPPEARING, null);  //子View消失时不做动画
        trans.setStagger(LayoutTransition.CHANGE_APPEARING, 0);
        trans.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 0);
    }

    private int roomStatus;
    public synchronized void setRoomStatus(int status) {
        roomStatus = status;
        for (OfficeView view :
                officeViewList) {
            // updateLayout places every view at the offset of the full list size, so the margins
            // are then rewritten from each view's position; with 3 views all first get 120/60,
            // then 40/20, 80/40 and 120/60.
            updateLayout(view, width, height);
            // The cast holds because updateLayout has just set RelativeLayout.LayoutParams on this
            // view.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            int pos = officeViewList.indexOf(view) + 1;
            lp.leftMargin = pos * 40;
            lp.topMargin = pos * 20;
            view.setLayoutParams(lp);
        }
    }

    /**
     * 这里是添加一个office，暂时不做是否非文件进出的控制，需要功能屏蔽的，请在调用方法中进行屏蔽处理
     */
    public synchronized void addOfficeView(OfficeView newView, int width, int height) {
        // The list grows first, so the new view's offset counts itself: the first view gets 40/20
        // and the third 120/60.
        officeViewList.add(newView);
        addView(newView);
        updateLayout(newView, width, height);
        newView.initData();
    }

    /**
     *  将已经添加的office view移除
     */
    public synchronized void removeOfficeView(OfficeView view) {
        if (view == null) return;
        // Only the child removal is deferred; it runs later on the calling thread's looper, while
        // the list entry is removed right away.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                removeView(view);
            }
        });
        //遍历已添加的文件列表，查找到该移除的文件，从列表中移除
        for (OfficeView view1 :
                officeViewList) {
            // Matched by inId, and only the first match is removed; the break keeps the for-each
            // from iterating a modified list.
            if (view1.inId.equals(view.inId)) {
                officeViewList.remove(view1);
                break;
            }
        }
        // The removed view is laid out at the default size, with margins from the list size after
        // removal.
        updateLayout(view, width, height);
    }

    public synchronized void updateLayout(OfficeView newView, int width, int height) {
        if (officeViewList == null || officeViewList.size() == 0) {
            return;
        }
        //未指定尺寸时使用默认尺寸
        if (width == 0 && height == 0) {
            width = this.width;
            height = this.height;
        }
        addViewAndSetViewSize(newView, getLayoutParams(width, height, 0.0, this.height * 2.5));
    }

    /**
     * The listener is set on each layout, so one set later reaches a view only at its next layout.
     */
    private void addViewAndSetViewSize(OfficeView newView, RelativeLayout.LayoutParams layoutParams) {
        newView.setLayoutParams(layoutParams);
        newView.changeViewSize(layoutParams.width, layoutParams.height);
        newView.setOfficeViewListener(officeViewListener);
    }

    private RelativeLayout.LayoutParams getLayoutParams(int width, int height, double doubleAni, double height_aniOut_ratio) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Offset uses the list size, so every view laid out in one pass gets the same margins.
        layoutParams.leftMargin = officeViewList.size()*40;
        layoutParams.topMargin = officeViewList.size()*20;
        return layoutParams;
    }
}
