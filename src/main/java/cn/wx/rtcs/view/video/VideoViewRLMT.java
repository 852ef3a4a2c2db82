/*
 * Arranges a room's video tiles inside one RelativeLayout, sizing each child with explicit width,
 * height and left/top margins computed from the screen size given to setWH. Regular views sit in
 * videoViewList, which is capped at RoomUtilMT.MAX_VIDEO and ordered so a teacher (role "1") comes
 * first and the local user next. A view whose userId contains "_obs" is kept apart in obsVideoView
 * and paired with the list view whose userId it contains. addVideoView and removeVideoView keep
 * this bookkeeping and then call updateLayout, which shows one full tile, two side-by-side halves
 * or a 2x2 grid, with the obs pair drawn as a big tile plus a small inset in that tile's
 * bottom-right corner. While isFangDaStatus is set, one view fills the screen and the rest shrink
 * to 1x1, and the grid is not rebuilt until cancleFangDaStatus; switchView and
 * changeSurfaceViewToTop change which surface of the pair draws on top by setting z-order flags
 * and re-adding both views.
 */
package cn.wx.rtcs.view.video;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.utils.RoomUtilMT;

import com.pritavik.RenderFrameDoneCallback;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public class VideoViewRLMT extends RelativeLayout {
    /**
     * Only changeSurfaceViewToTop uses this, to get back onto the UI thread, so setWH must have
     * run before that method's callback fires.
     */
    private Activity activity;
    /**
     * These defaults apply until setWH runs; every size and offset below is an integer fraction of
     * them, e.g. 1920/4 = 480 and 1080/4 = 270.
     */
    private int screenWidth=1920,screenHeight=1080;

    /**
     * Grid views in display order, at most RoomUtilMT.MAX_VIDEO of them; the obs view and the
     * hidden own view are not kept here, so list index equals grid slot.
     */
    public List<VideoViewMT> videoViewList;

    /**
     * While true, adding or removing a view does not rebuild the grid; only cancleFangDaStatus
     * clears it.
     */
    public boolean isFangDaStatus=false;//是否在全屏状态下
    /**
     * The view that currently fills the screen; setFangDaStatus, switchView and removeVideoView
     * reassign it.
     */
    private VideoViewMT fangDaView;//全屏videoView

    /**
     * The obs view is never counted against MAX_VIDEO and never enters videoViewList.
     */
    private boolean hasObs=false;
    private VideoViewMT obsVideoView;
    /**
     * hasMy stays true while the own view is present, whether it is shown in the grid or parked in
     * hideMyVideoViewMT at 1x1 in the top-left corner.
     */
    private boolean hasMy=false;
    private VideoViewMT hideMyVideoViewMT;
    /**
     * For a student, this records that a teacher view sits at index 0, so the own view has to go
     * to index 1.
     */
    private boolean hasTeacher=false;
    /**
     * Read once at construction from RoomUtil.role; a later role change does not reach this
     * instance.
     */
    private boolean isTeacher=false;
    private VideoViewListenerMT videoViewListener;

    /**
     * False means the obs view is the big picture and its paired main view is the inset; true
     * means the reverse. It goes back to false when the obs view is removed.
     */
    private boolean isSwitchObs=false;//是否是切换主讲画面

    /**
     * The same listener is passed to every view added after this call, and a click on an empty
     * part of the container reports elseClick.
     */
    public void setVideoViewListener(VideoViewListenerMT videoViewListener) {
        this.videoViewListener = videoViewListener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewListener.elseClick();
            }
        });
    }



    public VideoViewRLMT(Context context) {
        super(context);
        init();
    }

    public VideoViewRLMT(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The string "1" marks the teacher role here and in each VideoViewMT.role check below.
        isTeacher= RoomUtil.role.equals("1");
        videoViewList =new ArrayList<>();
    }

    /**
     * Must run before any layout: all sizes derive from these values, and the activity reference
     * is needed by changeSurfaceViewToTop.
     */
    public void setWH(Activity activity,int screenWidth,int screenHeight){
        this.activity=activity;
        this.screenWidth=screenWidth;
        this.screenHeight=screenHeight;
    }

    private void setAnimotor(){
        //自动变换动画
        LayoutTransition layoutTransition=new LayoutTransition();
        setLayoutTransition(layoutTransition);
     layoutTransition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "scaleX", 0, 1).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING)));
     layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, "scaleX", 1, 0).setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING)));
     layoutTransition.setStagger(LayoutTransition.CHANGE_APPEARING, 0);
     layoutTransition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 0);
    }

    //TODO 添加videoView
    public synchronized void addVideoView(VideoViewMT videoView) {
        // Four branches (teacher or student device, own or remote view) decide where the view
        // goes: list head, list index 1, list tail, the hidden own slot or the obs slot.
        Log.e("addView","userName="+videoView.userName+" userId="+videoView.userId);
        if(isTeacher){
            if(videoView.userId.equals(RoomUtil.userId)){
                hasMy=true;
                hasTeacher=true;
                // A shown own view replaces any parked copy, so the hidden slot is cleared.
                if(RoomUtilMT.isShowMyVideoView){
                    if(hideMyVideoViewMT!=null){
                        hideMyVideoViewMT=null;
                    }
                    // When the list is full the method returns before addView, so the view is
                    // neither attached nor given the listener.
                    if(videoViewList.size()>=RoomUtilMT.MAX_VIDEO){
                        return;
                    }   videoViewList.add(0,videoView);//老师本人放第一位
                }else{
                    // A hidden own view still gets attached further down, but at 1x1 in the
                    // top-left corner, and it stays outside the grid.
                    hideMyVideoViewMT = videoView;
                    RelativeLayout.LayoutParams params=getLayoutParams(1,1,0,0);
                    setViewPosAndSize(hideMyVideoViewMT,params);
                }
            }else{
                // The obs view skips the MAX_VIDEO check.
                if(videoView.userId.contains("_obs")){
                    hasObs=true;
                    obsVideoView=videoView;
                }else{
                    if(videoViewList.size()>=RoomUtilMT.MAX_VIDEO){
                        return;
                    }     videoViewList.add(videoView);
                }
            }
        }else{
            if(videoView.userId.equals(RoomUtil.userId)){
                hasMy=true;
                if(RoomUtilMT.isShowMyVideoView){
                    if(hideMyVideoViewMT!=null){
                        hideMyVideoViewMT=null;
                    }
                    if(videoViewList.size()>=RoomUtilMT.MAX_VIDEO){
                        return;
                    }
                    // Because hasTeacher means a teacher view is already at index 0, index 1 is a
                    // valid insert position here.
                    if(hasTeacher){
                        videoViewList.add(1,videoView);//老师第一位，学生本人放第2位
                    }else{
                        videoViewList.add(0,videoView);
                    }
                }else{
                    hideMyVideoViewMT = videoView;
                    RelativeLayout.LayoutParams params=getLayoutParams(1,1,0,0);
                    setViewPosAndSize(hideMyVideoViewMT,params);
                }
            }else{
                if(videoView.userId.contains("_obs")){
                    hasObs=true;
                    obsVideoView=videoView;
                }else{
                    if(videoViewList.size()>=RoomUtilMT.MAX_VIDEO){
                        return;
                    }
                    // A remote teacher goes to the front and every existing view shifts one slot
                    // to the right.
                    if(videoView.role.equals("1")){
                        hasTeacher=true;
                        videoViewList.add(0,videoView);//老师放在第一位
                    }else{
                        videoViewList.add(videoView);
                    }
                }
            }
        }

        // Non-null only when an obs view exists and its paired view is in the list.
        VideoViewMT mainVideoView=getMainVideoView();

         // Unless the pair was switched, the main view is flagged as the inset and the obs view as
         // the big picture before the new view is attached.
         if(hasObs&&mainVideoView!=null&&!isSwitchObs){
                mainVideoView.setIsPip(true,true);
                 obsVideoView.setIsPip(false,false);
             }

        // Every path that gets past the early returns attaches the view here, including the obs
        // view and a hidden own view.
        addView(videoView);
        videoView.setVideoViewListener(videoViewListener);

        // In full-screen mode a newcomer is kept at 1x1 so it does not cover the enlarged view,
        // except when it is the obs view of the enlarged user.
        if(isFangDaStatus){
            if(obsVideoView==null||mainVideoView==null){
                RelativeLayout.LayoutParams params=getLayoutParams(1,1,0,0);
                setViewPosAndSize(videoView,params);
                return;
            }
            // Example: fangDaView "u1" and a new obs view "u1_obs" on 1920x1080: the obs view
            // takes the full screen and the main view becomes a 480x270 inset at (1440,810).
            if(obsVideoView.userId.contains(fangDaView.userId)&&videoView.userId.contains("_obs")){
                obsVideoView.setFangDaView();
                mainVideoView.setSuoXiaoView();
                obsVideoView.setIsPip(false,false);
                mainVideoView.setIsPip(true,true);
                RelativeLayout.LayoutParams params=getLayoutParams(screenWidth,screenHeight,0,0);
                setViewPosAndSize(obsVideoView,params);
                params=getLayoutParams(screenWidth/4,screenHeight/4,screenWidth*3/4,screenHeight*3/4);
                setViewPosAndSize(mainVideoView,params);
            }else{
                RelativeLayout.LayoutParams params=getLayoutParams(1,1,0,0);
                setViewPosAndSize(videoView,params);
            }
            return;
        }
        updateLayout();
    }

    //TODO 移除videoView

    public synchronized void removeVideoView(VideoViewMT videoView) {
        // A null view is ignored.
        if(videoView==null) return;
        Log.e("hwksss","removeVideoView userID="+videoView.userId);
        // The detach is posted to the calling thread's Looper, so it happens later, after the list
        // and flags below have already been updated.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                removeView(videoView);
            }
        });
        if(isTeacher){
            // When the teacher's own view leaves, hasTeacher drops as well, because that view was
            // the teacher view.
            if(videoView.userId.equals(RoomUtil.userId)){
                hasMy=false;
                hasTeacher=false;
                if(RoomUtilMT.isShowMyVideoView){
                    removeViewToList(videoView);
                }else{
                    hideMyVideoViewMT=null;
                }
            }else{
                // Removing the obs view takes the main view out of inset mode and resets the
                // pairing state, so the next obs view starts in the obs-large arrangement.
                if(videoView.userId.contains("_obs")){
                    VideoViewMT mainVideoView=getMainVideoView();
                    if(mainVideoView!=null){
                        mainVideoView.setIsPip(false,false);
                    }
                    hasObs=false;
                    obsVideoView=null;
                    isSwitchObs=false;
                }else{
                    removeViewToList(videoView);
                }
            }
        }else{
            if(videoView.userId.equals(RoomUtil.userId)){
                hasMy=false;
                if(RoomUtilMT.isShowMyVideoView){
                    removeViewToList(videoView);
                }else {
                    hideMyVideoViewMT=null;
                }
            }else{
                if(videoView.userId.contains("_obs")) {
                    VideoViewMT mainVideoView=getMainVideoView();
                    if(mainVideoView!=null){
                        mainVideoView.setIsPip(false,false);
                    }
                    hasObs=false;
                    obsVideoView=null;
                    isSwitchObs=false;
                }else{
                    // Once the remote teacher leaves, a later own-view insert goes to index 0
                    // instead of 1.
                    if(videoView.role.equals("1")){
                        hasTeacher=false;
                    }
                    removeViewToList(videoView);
                }
            }
        }
        // The enlarged view is leaving. For an obs view, its paired user takes over the screen
        // (e.g. "u1_obs" looks up "u1"). Otherwise the listener's onSuoXiao is called with the
        // removed view; isFangDaStatus itself is not cleared here.
        if(videoView.isFangda){
            if(videoView.userId.contains("_obs")){
                fangDaView=getVideoView(videoView.userId.replace("_obs",""));
                if(fangDaView!=null){
                    fangDaView.setFangDaView();
                    RelativeLayout.LayoutParams params=getLayoutParams(screenWidth,screenHeight,0,0);
                    setViewPosAndSize(fangDaView,params);
                }
            }else{
                fangDaView=null;
                videoView.getVideoViewListener().onSuoXiao(videoView);
            }
            return;
        }else if(isFangDaStatus){
            return;
        }
        updateLayout();
    }

    /**
     * Matches by userId, not by object identity, and removes only the first match. The break must
     * follow remove: advancing the for-each iterator after an ArrayList removal throws
     * ConcurrentModificationException.
     */
    private void removeViewToList(VideoViewMT videoView){
            for(VideoViewMT videoViewMT: videoViewList){
                if(videoViewMT.userId.equals(videoView.userId)){
                    videoViewList.remove(videoViewMT);
                    break;
                }
            }
    }

    /**
     * Moves the own view between the grid list and the hidden slot to follow
     * RoomUtilMT.isShowMyVideoView. It does nothing when no own view exists, and it does not
     * rebuild the grid itself.
     */
    public synchronized void updateShowMyVideoViewStates(){
        if(!hasMy) return;
        if (RoomUtilMT.isShowMyVideoView) {
            if (hideMyVideoViewMT != null) {
                // If the grid is full, the own view stays parked in the hidden slot.
                if(videoViewList.size()>=RoomUtilMT.MAX_VIDEO) return;
                if(isTeacher){
                    // Insert positions match addVideoView: index 0 on a teacher device, and index
                    // 1 on a student device when a teacher view holds index 0.
                    videoViewList.add(0,hideMyVideoViewMT);
                }else {
                    if(hasTeacher){
                        videoViewList.add(1,hideMyVideoViewMT);
                    }else{
                        videoViewList.add(0,hideMyVideoViewMT);
                    }
                }
                hideMyVideoViewMT=null;
            }
        } else {
            // Runs only when the own view is not already hidden; the break after remove is needed
            // for the same iterator reason as in removeViewToList.
            if(hideMyVideoViewMT==null&&videoViewList!=null&&videoViewList.size()>0){
                for(VideoViewMT videoView:videoViewList){
                    if(videoView.userId.equals(RoomUtil.userId)) {
                        videoViewList.remove(videoView);
                        hideMyVideoViewMT = videoView;
                        RelativeLayout.LayoutParams params=getLayoutParams(1,1,0,0);
                        setViewPosAndSize(hideMyVideoViewMT,params);
                        break;
                    }
                }
            }
   }
   }

    /**
     * Shrinks every grid view and the obs view to 1x1 first, then enlarges the chosen one. The
     * full-screen size must come after the loop because the chosen view may itself be in the list.
     */
    public void setFangDaStatus(VideoViewMT videoView){
        fangDaView=videoView;
        isFangDaStatus=true;
        if(videoViewList!=null&& videoViewList.size()!=0){
            for(VideoViewMT videoView1: videoViewList){
                RelativeLayout.LayoutParams  params=getLayoutParams(1,1,0,0);
                setViewPosAndSize(videoView1,params);
            }
        }
        if(obsVideoView!=null){
            RelativeLayout.LayoutParams  params=getLayoutParams(1,1,0,0);
            setViewPosAndSize(obsVideoView,params);
        }
        RelativeLayout.LayoutParams params=getLayoutParams(screenWidth,screenHeight,0,0);
        setViewPosAndSize(videoView,params);
        // Without an obs view the chosen view simply stands alone.
        if(obsVideoView==null) return;
        // If the obs view was chosen, its main view becomes the quarter-size inset in the
        // bottom-right corner; if the chosen view is the obs view's pair, the obs view becomes
        // that inset. Any other chosen view gets no inset.
        if(videoView.userId.equals(obsVideoView.userId)) {
            VideoViewMT mainVideoView=getMainVideoView();
            params=getLayoutParams(screenWidth/4,screenHeight/4,screenWidth*3/4,screenHeight*3/4);
            setViewPosAndSize(mainVideoView,params);
        }else if(obsVideoView.userId.contains(videoView.userId)){
            params=getLayoutParams(screenWidth/4,screenHeight/4,screenWidth*3/4,screenHeight*3/4);
            setViewPosAndSize(obsVideoView,params);
        }
        }

        /**
         * updateLayout returns at once when the list is empty.
         */
        public void cancleFangDaStatus(){
        fangDaView=null;
        isFangDaStatus=false;
        updateLayout();
        }

        /**
         * Swaps the big and small views of the obs pair in place; it does nothing unless both the
         * obs view and its paired view exist.
         */
        public void switchView(VideoViewMT videoView){
            VideoViewMT mainVideoView=getMainVideoView();
            if(mainVideoView==null||obsVideoView==null) return;
            int defaultWidth=screenWidth;
            int defaultHeight=screenHeight;
            RelativeLayout.LayoutParams layoutParams;
            // Full-screen sizes apply when enlarged or when either view spans the screen width, as
            // in the one-view layout; otherwise the grid tile size is used, e.g. 960x540 big and
            // 240x135 small on 1920x1080.
            if(isFangDaStatus||mainVideoView.mWidth==screenWidth||obsVideoView.mWidth==screenWidth){
                defaultWidth=screenWidth;
                defaultHeight=screenHeight;
            }else{
                //非全屏状态且两个画面都不占满屏宽时按宫格尺寸计算
                defaultWidth=screenWidth/2;
                defaultHeight=screenHeight/2;
            }
            // The wider main view is currently the big one, so the obs view becomes big and
            // isSwitchObs returns to false.
            if(mainVideoView.mWidth>obsVideoView.mWidth){//切换成主讲大画面
                if(isFangDaStatus){
                    obsVideoView.setFangDaView();
                    mainVideoView.setSuoXiaoView();
                    fangDaView=obsVideoView;
                }
                isSwitchObs=false;
                // Old positions are read before new params are set. The views trade places: the
                // main view moves to the obs view's former inset corner at quarter size, and the
                // obs view moves to the main view's former top-left at full tile size.
                int left1=obsVideoView.getLeft();
                int top1=obsVideoView.getTop();
                int left2=mainVideoView.getLeft();
                int top2=mainVideoView.getTop();
                 layoutParams=getLayoutParams(
                        defaultWidth/4,defaultHeight/4,
                        left1,top1);
                setViewPosAndSize(mainVideoView,layoutParams);
                 layoutParams=getLayoutParams(
                        defaultWidth,defaultHeight,
                         left2,top2);
                setViewPosAndSize(obsVideoView,layoutParams);

                // Both surfaces are detached, given new z-order flags, then re-added big first and
                // small second, so the new flags apply when they attach again and the inset draws
                // above.
                removeView(mainVideoView);
                removeView(obsVideoView);

                SurfaceViewRenderer surfaceView;
                surfaceView=obsVideoView.mSurfaceView;
                if(surfaceView!=null){
                    surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                    surfaceView.setZOrderOnTop(false);
                    surfaceView.setZOrderMediaOverlay(false);
                }
                surfaceView=mainVideoView.mSurfaceView;
                if(surfaceView!=null){
                    surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                    surfaceView.setZOrderOnTop(true);
                    surfaceView.setZOrderMediaOverlay(true);
                }
                addView(obsVideoView);
                addView(mainVideoView);
                obsVideoView.setIsPip(false,false);
                mainVideoView.setIsPip(true,true);
            }else{
                // Mirror case: the main view becomes big, the obs view becomes the inset, and
                // isSwitchObs is set to true.
                if(isFangDaStatus){
                    mainVideoView.setFangDaView();
                    obsVideoView.setSuoXiaoView();
                    fangDaView=mainVideoView;
                }
                isSwitchObs=true;
                int left1=obsVideoView.getLeft();
                int top1=obsVideoView.getTop();
                int left2=mainVideoView.getLeft();
                int top2=mainVideoView.getTop();
                 layoutParams=getLayoutParams(
                        defaultWidth,defaultHeight,
                        left1,top1);
                setViewPosAndSize(mainVideoView,layoutParams);
                layoutParams=getLayoutParams(
                        defaultWidth/4,defaultHeight/4,
                        left2,top2);
                setViewPosAndSize(obsVideoView,layoutParams);

                removeView(mainVideoView);
                removeView(obsVideoView);

                SurfaceViewRenderer surfaceView;
                surfaceView=mainVideoView.mSurfaceView;
                if(surfaceView!=null){
                    surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                    surfaceView.setZOrderOnTop(false);
                    surfaceView.setZOrderMediaOverlay(false);
                }
                surfaceView=obsVideoView.mSurfaceView;
                if(surfaceView!=null){
                    surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                    surfaceView.setZOrderOnTop(true);
                    surfaceView.setZOrderMediaOverlay(true);
                }
                addView(mainVideoView);
                addView(obsVideoView);
                mainVideoView.setIsPip(false,false);
                obsVideoView.setIsPip(true,true);
            }
        }

    //TODO 更新布局
    public synchronized void updateLayout(){
        // With an empty list nothing is placed, even when an obs view exists.
        if(videoViewList==null||videoViewList.size()==0) return;
        setVideoViewLayout();
    }

    /**
     * A null view is a no-op, so callers may pass getMainVideoView() results directly;
     * changeViewSize receives the same width and height as the params.
     */
    private void setViewPosAndSize(VideoViewMT videoView, RelativeLayout.LayoutParams params){
        if(videoView==null) return;
        videoView.setLayoutParams(params);
        videoView.changeViewSize(params.width,params.height);
    }

    /**
     * No layout rules are added, so the margins act as absolute offsets from the container's
     * top-left corner.
     */
    private RelativeLayout.LayoutParams getLayoutParams(int width, int height, int x, int y){
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width,height);
        params.leftMargin=x;
        params.topMargin=y;
        return params;
    }

    /**
     * Delays the z-order swap until the obs surface has finished rendering a frame, then on the UI
     * thread puts the paired main view's surface on top of the obs surface.
     */
    public synchronized void changeSurfaceViewToTop(){
        if (obsVideoView == null) return;
        obsVideoView.mSurfaceView.setRenderFrameDoneCallback(new RenderFrameDoneCallback() {
            @Override
            public void done() {
                activity.runOnUiThread(()->{
                    // The main view is looked up again when the callback runs; if the pair is gone
                    // by then, nothing changes.
                    VideoViewMT mainVideoView = getMainVideoView();
                    if (mainVideoView == null) return;
                    removeView(mainVideoView);
                    removeView(obsVideoView);

                    SurfaceViewRenderer surfaceView;
                    surfaceView = obsVideoView.mSurfaceView;
                    if (surfaceView != null) {
                        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                        surfaceView.setZOrderOnTop(false);
                        surfaceView.setZOrderMediaOverlay(false);
                    }
                    surfaceView = mainVideoView.mSurfaceView;
                    if (surfaceView != null) {
                        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                        surfaceView.setZOrderOnTop(true);
                        surfaceView.setZOrderMediaOverlay(true);
                    }
                    addView(obsVideoView);
                    addView(mainVideoView);
                });
            }
        });
    }

    /**
     * 设置窗口分布
     */
    private synchronized void setVideoViewLayout() {
        // Picks an arrangement by list size; sizes other than 1 to 4 match no case and leave the
        // children where they are.
        RelativeLayout.LayoutParams layoutParams;
        int size=videoViewList.size();
        switch (size){
                    case 1:
                           // With a single list view plus an obs view, one of the pair fills the
                           // screen and the other becomes the inset, e.g. 480x270 at (1440,810) on
                           // 1920x1080.
                           if(hasObs){
                               if(!isSwitchObs){//切换到观察者视角还是演讲老师视角
                                   layoutParams=getLayoutParams(screenWidth, screenHeight, 0, 0);
                                   setViewPosAndSize(obsVideoView,layoutParams);
                                   layoutParams=getLayoutParams(screenWidth/4, screenHeight/4, screenWidth*3/4, screenHeight*3/4);
                                   setViewPosAndSize(getMainVideoView(),layoutParams);
                               }else{
                                   layoutParams=getLayoutParams(screenWidth, screenHeight, 0, 0);
                                   setViewPosAndSize(getMainVideoView(),layoutParams);
                                   layoutParams=getLayoutParams(screenWidth/4, screenHeight/4, screenWidth*3/4, screenHeight*3/4);
                                   setViewPosAndSize(obsVideoView,layoutParams);
                               }
                           }else{
                               layoutParams=getLayoutParams(screenWidth, screenHeight, 0, 0);
                               setViewPosAndSize(videoViewList.get(0),layoutParams);
                           }
                        break;
                    case 2:
                        // obsIndex is the list index of the obs view's paired view, which is the
                        // tile slot the pair occupies.
                        if(hasObs&&getObsIndex()>=0){
                            int obsIndex =getObsIndex();
                            if(!isSwitchObs){
                            if(obsIndex==0){
                                // Two halves of 960x540 with top H/4 = 270, which centres them
                                // vertically on 1920x1080.
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/4);
                                setViewPosAndSize(obsVideoView,layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/4);
                                setViewPosAndSize(videoViewList.get(1),layoutParams);
                            }else if(obsIndex==1){
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/4);
                                setViewPosAndSize(videoViewList.get(0),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/4);
                                setViewPosAndSize(obsVideoView,layoutParams);
                            }
                                // The inset is 1/8 of the screen in each dimension and sits at the
                                // tile's bottom-right corner: obsIndex 0 gives x = 3*1920/8 = 720,
                                // y = 5*1080/8 = 675, ending at (960,810); obsIndex 1 gives x =
                                // 1680.
                                layoutParams=getLayoutParams(screenWidth/8, screenHeight/8, (obsIndex*4+3)*screenWidth/8, screenHeight*5/8);
                                setViewPosAndSize(getMainVideoView(),layoutParams);
                            }else{
                                // When switched, the paired view keeps its own tile and the obs
                                // view becomes the inset in that tile's corner.
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/4);
                                setViewPosAndSize(videoViewList.get(0),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/4);
                                setViewPosAndSize(videoViewList.get(1),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/8, screenHeight/8, (obsIndex*4+3)*screenWidth/8, screenHeight*5/8);
                                setViewPosAndSize(obsVideoView,layoutParams);
                            }
                        }else{
                            layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/4);
                            setViewPosAndSize(videoViewList.get(0),layoutParams);
                            layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/4);
                            setViewPosAndSize(videoViewList.get(1),layoutParams);
                        }
                        break;
                    case 3:
                        if(hasObs&&getObsIndex()>=0){
                            int obsIndex =getObsIndex();
                            if(!isSwitchObs){
                            if(obsIndex==0){
                                // The obs view takes the paired view's slot; with three views the
                                // bottom-right quadrant stays empty.
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                                setViewPosAndSize(obsVideoView,layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                                setViewPosAndSize(videoViewList.get(1),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                                setViewPosAndSize(videoViewList.get(2),layoutParams);
                            }else if(obsIndex==1){
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                                setViewPosAndSize(videoViewList.get(0),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                                setViewPosAndSize(obsVideoView,layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                                setViewPosAndSize(videoViewList.get(2),layoutParams);
                            }else if(obsIndex==2){
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                                setViewPosAndSize(videoViewList.get(0),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                                setViewPosAndSize(videoViewList.get(1),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                                setViewPosAndSize(obsVideoView,layoutParams);
                            }
                                // Column is obsIndex%2 and row is 0 for slots 0 and 1, else 1. For
                                // example, obsIndex 2 gives x = 3*240 = 720, y = 7*135 = 945, a
                                // 240x135 inset ending at (960,1080).
                                layoutParams=getLayoutParams(screenWidth/8, screenHeight/8, (obsIndex%2*4+3)*screenWidth/8, (3+(obsIndex<=1?0:1)*4)*screenHeight/8);
                                setViewPosAndSize(getMainVideoView(),layoutParams);
                        }else{
                            layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                            setViewPosAndSize(videoViewList.get(0),layoutParams);
                            layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                            setViewPosAndSize(videoViewList.get(1),layoutParams);
                            layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                            setViewPosAndSize(videoViewList.get(2),layoutParams);
                            layoutParams=getLayoutParams(screenWidth/8, screenHeight/8, (obsIndex%2*4+3)*screenWidth/8, (3+(obsIndex<=1?0:1)*4)*screenHeight/8);
                            setViewPosAndSize(obsVideoView,layoutParams);
                        }
                        }else{
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                                setViewPosAndSize(videoViewList.get(0),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                                setViewPosAndSize(videoViewList.get(1),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                                setViewPosAndSize(videoViewList.get(2),layoutParams);
                        }
                        break;
                    case 4:
                        // Same 2x2 quadrants as the three-view case, with the fourth view filling
                        // the bottom-right quadrant.
                        if(hasObs&&getObsIndex()>=0){
                            int obsIndex =getObsIndex();
                            if(!isSwitchObs){
                                if(obsIndex==0){
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                                    setViewPosAndSize(obsVideoView,layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                                    setViewPosAndSize(videoViewList.get(1),layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                                    setViewPosAndSize(videoViewList.get(2),layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/2);
                                    setViewPosAndSize(videoViewList.get(3),layoutParams);
                                }else if(obsIndex==1){
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                                    setViewPosAndSize(videoViewList.get(0),layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                                    setViewPosAndSize(obsVideoView,layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                                    setViewPosAndSize(videoViewList.get(2),layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/2);
                                    setViewPosAndSize(videoViewList.get(3),layoutParams);
                                }else if(obsIndex==2){
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                                    setViewPosAndSize(videoViewList.get(0),layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                                    setViewPosAndSize(videoViewList.get(1),layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                                    setViewPosAndSize(obsVideoView,layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/2);
                                    setViewPosAndSize(videoViewList.get(3),layoutParams);
                                }else if(obsIndex==3){
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                                    setViewPosAndSize(videoViewList.get(0),layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                                    setViewPosAndSize(videoViewList.get(1),layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                                    setViewPosAndSize(videoViewList.get(2),layoutParams);
                                    layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/2);
                                    setViewPosAndSize(obsVideoView,layoutParams);
                                }
                                // For example, obsIndex 3 gives x = (4+3)*240 = 1680, y = 945 on
                                // 1920x1080.
                                layoutParams=getLayoutParams(screenWidth/8, screenHeight/8, (obsIndex%2*4+3)*screenWidth/8, (3+(obsIndex<=1?0:1)*4)*screenHeight/8);
                                setViewPosAndSize(getMainVideoView(),layoutParams);
                            }else{
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                                setViewPosAndSize(videoViewList.get(0),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                                setViewPosAndSize(videoViewList.get(1),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                                setViewPosAndSize(videoViewList.get(2),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/2);
                                setViewPosAndSize(videoViewList.get(3),layoutParams);
                                layoutParams=getLayoutParams(screenWidth/8, screenHeight/8, (obsIndex%2*4+3)*screenWidth/8, (3+(obsIndex<=1?0:1)*4)*screenHeight/8);
                                setViewPosAndSize(obsVideoView,layoutParams);
                            }
                        }else{
                            layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, 0);
                            setViewPosAndSize(videoViewList.get(0),layoutParams);
                            layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, 0);
                            setViewPosAndSize(videoViewList.get(1),layoutParams);
                            layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, 0, screenHeight/2);
                            setViewPosAndSize(videoViewList.get(2),layoutParams);
                            layoutParams=getLayoutParams(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/2);
                            setViewPosAndSize(videoViewList.get(3),layoutParams);
                        }
                        break;
            }
    }

    /**
     * Returns the first list view, in list order, whose userId is a substring of the obs userId
     * (e.g. "u1" inside "u1_obs"), or null.
     */
    private VideoViewMT getMainVideoView(){
        if(obsVideoView==null||videoViewList ==null|| videoViewList.size()==0) return null;
        for(VideoViewMT videoView: videoViewList){
            if(obsVideoView.userId.contains(videoView.userId)){
               return videoView;
            }
        }
        return null;
    }

    /**
     * Exact userId match, used to find the obs view's pair after "_obs" has been stripped.
     */
    private VideoViewMT getVideoView(String userId){
        if(videoViewList ==null|| videoViewList.size()==0) return null;
        for(VideoViewMT videoView: videoViewList){
            if(videoView.userId.equals(userId)){
                return videoView;
            }
        }
        return null;
    }

    /**
     * Returns the list index of the obs view's pair using the same substring test as
     * getMainVideoView, or -1 when there is no obs view, the list is empty or the pair is absent.
     */
    private int getObsIndex(){
        if(obsVideoView==null||videoViewList ==null|| videoViewList.size()==0) return -1;
        VideoViewMT videoView;
        for(int i=0;i<videoViewList.size();i++){
            videoView=videoViewList.get(i);
            if(obsVideoView.userId.contains(videoView.userId)){
                return i;
            }
        }
        return -1;
    }
}
