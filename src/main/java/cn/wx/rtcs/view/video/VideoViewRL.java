/*
 * Keeps a row or column of up to six VideoView children inside a RelativeLayout, placing each one
 * only through LayoutParams margins. Views enter through addVideoView, leave through
 * removeVideoView and are moved by videoAction, and each of these rebuilds positions via
 * updateLayout. updateLayout picks a top, left, right or hidden arrangement from the static
 * RoomUtil.roomLayout and RoomUtil.videoHide fields. Only views whose isDefaultPos flag is still
 * true take part in automatic placement, so a view moved, zoomed or dragged by a VideoAction keeps
 * its own coordinates until a reset action or changeVideoLayout sets the flag back. List order
 * decides which slot each view gets.
 */
package cn.wx.rtcs.view.video;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.wx.rtcs.bean.VideoAction;
import cn.wx.rtcs.utils.RoomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RelativeLayout的特性，某个子View通过LayoutParams坐标移动，完成自动布局
 */
public class VideoViewRL extends RelativeLayout {

    /**
     * Slot order for automatic layout, where index 0 gets the first slot. Entries are matched to
     * actions by userId, and removal drops only the first match.
     */
    private List<VideoView> videoViewList;//在RL中的所有View

    /**
     * Cell size used by every default layout, with slot offsets being multiples of these values;
     * nothing in this class reassigns them after construction.
     */
    private  int width = RoomUtil.VIDEO_DEFAULT_WIDTH;
    private int height = RoomUtil.VIDEO_DEFAULT_HEIGHT;

    /**
     * Handed to each VideoView whenever it is positioned, so a listener set after views were added
     * reaches them at the next layout pass rather than immediately.
     */
    private VideoViewListener videoViewListener;//触摸View后的回调

    public VideoViewListener getVideoViewListener() {
        return videoViewListener;
    }

    public void setVideoViewListener(VideoViewListener videoViewListener) {
        this.videoViewListener = videoViewListener;
    }

    public VideoViewRL(Context context) {
        super(context);
        init();
    }

    public VideoViewRL(Context context,AttributeSet attr) {
        super(context, attr);
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        videoViewList = new ArrayList<>();
        setAnimotor();//初始化动画
    }

    private void setAnimotor() {
        // The transition is installed on this layout before its animators are replaced, so addView
        // and removeView on this container animate their children.
        final LayoutTransition transition = new LayoutTransition();
        setLayoutTransition(transition);
        //相当于addView
        ObjectAnimator addItem =  ObjectAnimator.ofFloat(null, "scaleX", new float[]{0, 1, 1})
                .setDuration(transition.getDuration(LayoutTransition.APPEARING));
        // A null target works because LayoutTransition sets each appearing child as the target.
        // With three evenly spaced keyframes, the child grows horizontally from 0 to full width in
        // the first half of the duration and holds for the rest.
        transition.setAnimator(LayoutTransition.APPEARING, addItem);

        //相当于removeView
        ObjectAnimator removeItem = ObjectAnimator.ofFloat(null, "scaleX", new float[]{1, 0, 0})
                .setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        // Mirror of the appearing animator: the child shrinks to zero width in the first half and
        // stays collapsed until it is removed.
        transition.setAnimator(LayoutTransition.DISAPPEARING, removeItem);

        // 相邻View补位动画不做错开延迟
        transition.setStagger(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 0);

    }

    /**
     * Forces every view back to its default slot, discarding positions set by earlier move, zoom,
     * drag or top actions.
     */
    public synchronized void changeVideoLayout()
    {
        updateLayout(true);
    }
    public synchronized void addVideoView(VideoView videoView) {
          // Role "1" is inserted at index 0, so the most recently added role-1 view takes the
          // first slot. Any other role is appended and keeps arrival order.
          if (videoView.role.equals("1")){
                videoViewList.add(0,videoView);//老师的View为第一
            }else {
              videoViewList.add(videoView);
            }
            addView(videoView);//添加View，同时带有动画
            // False keeps hand-placed views where they are and re-slots only default views. For
            // example, adding a second default view turns a centred single view at 2.5 widths into
            // a pair at 2 and 3 widths.
            updateLayout(false);
    }






    public synchronized void removeVideoView(final VideoView videoView) {
        if(videoView == null){
            return;
        }
        //通过Handler post 移除容器中的子View
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The child is detached later, on a following turn of the Looper of the thread
                // that created the Handler, after its list entry is gone and the layout has been
                // recomputed. The no-argument Handler constructor needs that thread to have a
                // Looper.
                removeView(videoView);
            }
        });

        //再根据userId删除已经记录的VideoView
        for (VideoView vv:videoViewList) {
            // Matching is by userId, not by object identity, so a different VideoView instance
            // with the same userId also removes the recorded entry.
            if(vv.userId .equals(videoView.userId)){
                videoViewList.remove(vv);
                // Breaking right after the removal is required, because continuing the enhanced
                // for loop over a list that was just modified would throw
                // ConcurrentModificationException.
                break;
            }
        }
        // Remaining default views are re-centred for the new count.
        updateLayout(false);//false 不复位已被移动的View
    }

    /**
     * 有视频View被操作了
     */
    public synchronized void videoAction(VideoAction videoAction){
        // An empty or null list makes every action a no-op.
        if(videoViewList == null || videoViewList.size() == 0){}else {
            // Move, zoom and drag share one path: the view is taken out of automatic layout and
            // given the coordinates carried by the action, rescaled to this screen.
            if(videoAction.getAction() == RoomUtil.VIDEO_ACTION_MOVE || videoAction.getAction() == RoomUtil.VIDEO_ACTION_ZOOM || videoAction.getAction() == RoomUtil.VIDEO_ACTION_DRAG){
                for (VideoView vv:videoViewList) {
                    if(vv.userId.equals(videoAction.getUserId())){
                        // Clearing the flag before updateLayout keeps this view out of the default
                        // slots, so the other views are centred as if it were absent.
                        vv.isDefaultPos = false;
                        setViewPosAndSize(vv, getLayoutParams(videoAction));
                        updateLayout(false);
                        break;
                    }
                }
            }else if(videoAction.getAction() == RoomUtil.VIDEO_ACTION_RESET){//有视频View被操作了、且需要回一键复位,则更新对应View的isDefaultPos，再整体刷新即可
                for (VideoView vv:videoViewList) {
                    if(vv.userId.equals(videoAction.getUserId())){
                        // The view gets its slot back only through updateLayout, where the next
                        // default placement overwrites its current LayoutParams.
                        vv.isDefaultPos = true;
                        updateLayout(false);
                        break;
                    }
                }
            }else if(videoAction.getAction() == RoomUtil.VIDEO_ACTION_TOP){//移动并置顶
                for (VideoView vv:videoViewList) {
                    if(vv.userId.equals(videoAction.getUserId())) {
                        vv.isDefaultPos = false;
                        setViewPosAndSize(vv, getLayoutParams(videoAction));
                        updateLayout(false);
                        // bringToFront after the layout pass makes this view draw above
                        // overlapping siblings. The plain move branch leaves stacking order
                        // unchanged.
                        vv.bringToFront();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 整体刷新布局，isReset为true时所有View先回到默认位置
     */
    public synchronized void updateLayout(boolean isReset){
        if(videoViewList == null || videoViewList.size() == 0){
        }else {
            // A reset marks all views as default first, so the arrangement below places every
            // view, not just the untouched ones.
            if (isReset){
                for (VideoView vv:videoViewList) {
                    vv.isDefaultPos = true;
                }
            }

            // videoHide overrides the top, left and right arrangements. Any roomLayout value other
            // than these four leaves every position as it is.
            if(RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_TOP){//顶部
               if (RoomUtil.videoHide){
                   setVideoViewLayoutHide();
               }else {
                   setVideoViewLayoutTop();
               }
            }else if(RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_LEFT){//左边

                if (RoomUtil.videoHide){
                    setVideoViewLayoutHide();
                }else {
                    setVideoViewLayoutLeft();
                }

            }else if(RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT){//右边

                if (RoomUtil.videoHide){
                    setVideoViewLayoutHide();
                }else {
                    setVideoViewLayoutRight();
                }

            }else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_HIDE){//不显示
                setVideoViewLayoutHide();
            }
        }
    }

    /**
     * 最多显示6个人的头像（包括主讲人）--在顶部依次显示
     */
    private synchronized void setVideoViewLayoutTop() {
        //现有的View中 判断用户是否有移动过像素位置
        List<VideoView> videoViewTempList = new ArrayList<>();
        // Only default views are slotted, in list order; hand-placed views are neither moved nor
        // counted.
        for (VideoView vv : videoViewList){
            if(vv.isDefaultPos){
                videoViewTempList.add(vv);
            }
        }
        if(videoViewTempList.size()==0){
            return;
        }

        // The row has six cells, and n default views are centred by starting at (6 - n) / 2 cells.
        // For example, 3 views with a width of 100 get left margins 150, 250 and 350. With more
        // than six default views the default branch places none of them, so they keep their
        // previous params.
        switch (videoViewTempList.size()){
            case 1:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width * 2.5, 0));
                break;
            case 2:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width * 2, 0));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width * 3, 0));
                break;
            case 3:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width * 1.5, 0));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width * 2.5, 0));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, width * 3.5, 0));
                break;
            case 4:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width * 1, 0));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width * 2, 0));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, width * 3, 0));
                setViewPosAndSize(videoViewTempList.get(3), getLayoutParams(width, height, width * 4, 0));
                break;
            case 5:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width * 0.5, 0));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width * 1.5, 0));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, width * 2.5, 0));
                setViewPosAndSize(videoViewTempList.get(3), getLayoutParams(width, height, width * 3.5, 0));
                setViewPosAndSize(videoViewTempList.get(4), getLayoutParams(width, height, width * 4.5, 0));
                break;
            case 6:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width * 0, 0));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width * 1, 0));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, width * 2, 0));
                setViewPosAndSize(videoViewTempList.get(3), getLayoutParams(width, height, width * 3, 0));
                setViewPosAndSize(videoViewTempList.get(4), getLayoutParams(width, height, width * 4, 0));
                setViewPosAndSize(videoViewTempList.get(5), getLayoutParams(width, height, width * 5, 0));
                break;
            default:
                break;
        }

    }

    /**
     * 最多显示6个人的头像（包括主讲人）--在左边依次显示
     */
    private synchronized void setVideoViewLayoutLeft() {
        List<VideoView> videoViewTempList = new ArrayList<>();
        for (VideoView vv : videoViewList){
            if(vv.isDefaultPos){
                videoViewTempList.add(vv);
            }
        }
        if(videoViewTempList.size()==0){
            return;
        }

        // Uses the same centring as the top row but along a column at x 0, where n views start at
        // (6 - n) / 2 cell heights. For example, 2 views with a height of 80 sit at 160 and 240.
        // More than six default views are left unplaced.
        switch (videoViewTempList.size()){
            case 1:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, 0, height * 2.5));
                break;
            case 2:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, 0, height * 2));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, 0, height * 3));
                break;
            case 3:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, 0, height * 1.5));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, 0, height * 2.5));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, 0, height * 3.5));
                break;
            case 4:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, 0, height * 1));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, 0, height * 2));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, 0, height * 3));
                setViewPosAndSize(videoViewTempList.get(3), getLayoutParams(width, height, 0, height * 4));
                break;
            case 5:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, 0, height * 0.5));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, 0, height * 1.5));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, 0, height * 2.5));
                setViewPosAndSize(videoViewTempList.get(3), getLayoutParams(width, height, 0, height * 3.5));
                setViewPosAndSize(videoViewTempList.get(4), getLayoutParams(width, height, 0, height * 4.5));
                break;
            case 6:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, 0, height * 0));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, 0, height * 1));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, 0, height * 2));
                setViewPosAndSize(videoViewTempList.get(3), getLayoutParams(width, height, 0, height * 3));
                setViewPosAndSize(videoViewTempList.get(4), getLayoutParams(width, height, 0, height * 4));
                setViewPosAndSize(videoViewTempList.get(5), getLayoutParams(width, height, 0, height * 5));
                break;
            default:
                break;
        }

    }

    /**
     * 最多显示6个人的头像（包括主讲人）--在右边依次显示
     */
    private synchronized void setVideoViewLayoutRight() {
        List<VideoView> videoViewTempList = new ArrayList<>();
        for (VideoView vv : videoViewList){
            if(vv.isDefaultPos){
                videoViewTempList.add(vv);
            }
        }
        if(videoViewTempList.size()==0){
            return;
        }

        // The column is pinned at five cell widths from the left, the position of the sixth cell
        // of the top row, with the same vertical centring as the left layout. More than six
        // default views are left unplaced.
        switch (videoViewTempList.size()){
            case 1:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width*5, height * 2.5));
                break;
            case 2:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width*5, height * 2));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width*5, height * 3));
                break;
            case 3:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width*5, height * 1.5));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width*5, height * 2.5));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, width*5, height * 3.5));
                break;
            case 4:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width*5, height * 1));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width*5, height * 2));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, width*5, height * 3));
                setViewPosAndSize(videoViewTempList.get(3), getLayoutParams(width, height, width*5, height * 4));
                break;
            case 5:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width*5, height * 0.5));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width*5, height * 1.5));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, width*5, height * 2.5));
                setViewPosAndSize(videoViewTempList.get(3), getLayoutParams(width, height, width*5, height * 3.5));
                setViewPosAndSize(videoViewTempList.get(4), getLayoutParams(width, height, width*5, height * 4.5));
                break;
            case 6:
                setViewPosAndSize(videoViewTempList.get(0), getLayoutParams(width, height, width*5, height * 0));
                setViewPosAndSize(videoViewTempList.get(1), getLayoutParams(width, height, width*5, height * 1));
                setViewPosAndSize(videoViewTempList.get(2), getLayoutParams(width, height, width*5, height * 2));
                setViewPosAndSize(videoViewTempList.get(3), getLayoutParams(width, height, width*5, height * 3));
                setViewPosAndSize(videoViewTempList.get(4), getLayoutParams(width, height, width*5, height * 4));
                setViewPosAndSize(videoViewTempList.get(5), getLayoutParams(width, height, width*5, height * 5));
                break;
            default:
                break;
        }

    }

    /**
     * 全部View缩为1x1叠加隐藏
     */
    private void setVideoViewLayoutHide() {
        List<VideoView> videoViewTempList = new ArrayList<>();
        for (VideoView vv : videoViewList){
            if(vv.isDefaultPos){
                videoViewTempList.add(vv);
            }
        }
        if(videoViewTempList.size()==0){
            return;
        }
        // Each default view shrinks to 1 by 1 pixels at left margin i and stays attached instead
        // of being removed. This loop has no six-view limit, and hand-placed views keep their size
        // and position.
        for (int i=0;i<videoViewTempList.size();i++){
            setViewPosAndSize(videoViewTempList.get(i), getLayoutParams(1, 1, i, 0));
        }
    }

    /**
     * 更新ViewGroup里的单个View
     */
    private void setViewPosAndSize(VideoView videoView, LayoutParams lp){
        // LayoutParams set the geometry, changeViewSize tells the VideoView its new width and
        // height, and the listener is re-attached on every placement.
        videoView.setLayoutParams(lp);//设置位置和大小
        videoView.changeViewSize(lp.width,lp.height);
        videoView.setVideoViewListener(getVideoViewListener());
    }

    /**
     * 生成当前View的LayoutParams
     */
    private LayoutParams getLayoutParams(int width,int height,double marginLeft,double marginTop){
        LayoutParams layoutParams = new LayoutParams(width,height);
        // Fractional margins from the half-cell offsets are truncated: for example, 1.5 cells of a
        // width of 75 gives 112.5, which becomes 112.
        layoutParams.leftMargin = (int)marginLeft;
        layoutParams.topMargin = (int)marginTop;
        return layoutParams;
    }



    /**
     * 根据VideoView 操作的行为得到LayoutParam
     */
    private LayoutParams getLayoutParams(VideoAction videoAction){
        // Coordinates arrive in the sender's space, and dividing by parentWidth / SCREEN_WIDTH
        // rescales them to this screen. For example, a parentWidth of 2000 over a SCREEN_WIDTH of
        // 1000 gives radio 2, so an x of 600 and a width of 400 become 300 and 200. Height and y
        // use the same width-based ratio.
        float radio = videoAction.getParentWidth()/(float) RoomUtil.SCREEN_WIDTH;
        float vwidth = videoAction.getWidth()/radio;
        float vheight = videoAction.getHeight()/radio;
        float vx = videoAction.getX()/radio;
        float vy = videoAction.getY()/radio;
        LayoutParams layoutParams = new LayoutParams((int) vwidth,(int) vheight);
        layoutParams.leftMargin = (int) vx;
        layoutParams.topMargin = (int) vy;
        return layoutParams;

    }



}
