/*
 * Shows one participant's video tile: a WebRTC SurfaceViewRenderer or a Camera2TextureView placed
 * in the fl_view frame of layout_video, with a name label and a no-video placeholder. Attaching a
 * renderer detaches it from any old parent, clears fl_view, adds it at the stored size and
 * reapplies the hasVideo visibility. changeViewSize keeps that stored size and the layout params
 * of the frame and each held renderer in step. The move and zoom callbacks from DragScaleView
 * resize the tile to their second rectangle before passing every coordinate on to the
 * VideoViewListener.
 */
package cn.wx.rtcs.view.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.RoomUtil;

import com.pritavik.Camera2TextureView;

import org.webrtc.SurfaceViewRenderer;

public class VideoView extends DragScaleView {

    public String userId;
    public String userName;
    public String role;
    private FrameLayout flView;
    private SurfaceViewRenderer mSurfaceView;
    private Camera2TextureView mTextureView;
    private ImageView ivNoVideo;
    /**
     * aid and vid are only stored; nothing in this class reads them.
     */
    public long aid;
    public long vid;

    /**
     * Size used when a renderer is attached; changeViewSize overwrites it, so a renderer attached
     * after a resize gets the newer size.
     */
    public int mVideoWidth=RoomUtil.VIDEO_DEFAULT_WIDTH;
    public int mVideoHeight=RoomUtil.VIDEO_DEFAULT_HEIGHT;
    /**
     * Starts true, so a new renderer is shown until setHasVideo(false); hasAudio is stored only
     * and changes no view.
     */
    public boolean hasVideo=true;
    public boolean hasAudio=true;

    private Activity activity;

    /**
     * May stay null; each gesture callback checks it before forwarding.
     */
    private VideoViewListener videoViewListener;

    public void setVideoViewListener(VideoViewListener videoViewListener) {
        this.videoViewListener = videoViewListener;
    }
    public VideoView(Activity activity, String role, String userId, String userName) {
        super(activity);
        this.activity=activity;
        this.role=role;
        this.userId=userId;
        this.userName=userName;
        init();
    }
    private void init(){
        // Inflates into this view itself, so the findViewById lookups below search its own
        // children.
        View.inflate(activity,R.layout.layout_video, this);
        flView=findViewById(R.id.fl_view);
        ivNoVideo=findViewById(R.id.iv_no_video);
        TextView tvUser=findViewById(R.id.tv_user);
        tvUser.setText(userName);
    }
    public void setAid(long aid){
        this.aid=aid;
    }
    public void setVid(long vid){
        this.vid=vid;
    }
    /**
     * The placeholder and the renderers are kept opposite: false shows iv_no_video and makes any
     * held renderer INVISIBLE, which keeps its layout space.
     */
    public void setHasVideo(boolean hasVideo){
        this.hasVideo=hasVideo;
        ivNoVideo.setVisibility(hasVideo?View.INVISIBLE:View.VISIBLE);
        if(mSurfaceView!=null) {
            mSurfaceView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
        }
        if(mTextureView!=null){
            mTextureView.setVisibility(hasVideo ?View.VISIBLE:View.INVISIBLE);
        }
    }
    public void setHasAudio(boolean hasAudio){
        this.hasAudio=hasAudio;
    }
    /**
     * Call this on the UI thread. The renderer is detached from its old parent before it is added
     * here.
     */
    public void addSurfaceView(SurfaceViewRenderer surfaceView){
        // Android's addView throws if the child already has a parent, so a renderer moved from
        // another tile is detached first.
        if(surfaceView.getParent()!=null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        // Leaves fl_view holding only the new renderer; the field for the other renderer kind is
        // not cleared.
        flView.removeAllViews();
        mSurfaceView=surfaceView;
        flView.addView(mSurfaceView, mVideoWidth, mVideoHeight);
        // Reapplies the current hasVideo state to the new renderer.
        ivNoVideo.setVisibility(hasVideo?View.INVISIBLE:View.VISIBLE);
        if(mSurfaceView!=null) {
            mSurfaceView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
        }
    }






    /**
     * Same steps as addSurfaceView, for a Camera2TextureView.
     */
    public void addTextureView(Camera2TextureView surfaceView){
        if(surfaceView.getParent()!=null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        flView.removeAllViews();
        mTextureView=surfaceView;
        flView.addView(mTextureView, mVideoWidth, mVideoHeight);
        ivNoVideo.setVisibility(hasVideo?View.INVISIBLE:View.VISIBLE);
        if(mTextureView!=null) {
            mTextureView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
        }
    }
    /**
     * The renderers get FrameLayout params because fl_view is their parent; the fresh
     * RelativeLayout params for fl_view drop any margins or alignment rules it had.
     */
    public void changeViewSize(int videoWidth, int videoHeight){
        mVideoWidth=videoWidth;
        mVideoHeight=videoHeight;
        RelativeLayout.LayoutParams relLayout = new RelativeLayout.LayoutParams(videoWidth,videoHeight);
        flView.setLayoutParams(relLayout);
        if(mSurfaceView!=null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
            mSurfaceView.setLayoutParams(layoutParams);
        }
        if(mTextureView!=null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
            mTextureView.setLayoutParams(layoutParams);
        }
    }

    // Polls the remote renderer's frame rate and shows the placeholder while no frames arrive
    private void getFps(){
        if(userId.equals(RoomUtil.userId)){
            return;
        }
        // Runs until mSurfaceView is null, reading the frame rate every 50 ms; setHasVideo is
        // posted to the UI thread because it changes views.
        new Thread(()->{
            while (true) {
                if(mSurfaceView==null){
                    return;
                }
                int fps = mSurfaceView.getFps();
                activity.runOnUiThread(()->{
                    // A rate of 0 shows the placeholder; any other rate shows the video.
                    setHasVideo(fps!=0);
                });
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void onLayoutSingleClick(float x1, float y1, float x2, float y2) {
        if(videoViewListener!=null){
            videoViewListener.onLayoutSingleClick(this,x1, y1,  x2,y2);
        }
    }

    @Override
    protected void onLayoutMove(boolean isDrag,float x1, float y1, float x2, float y2,float x3, float y3, float x4, float y4) {
        // Width and height come from the rectangle (x3,y3)-(x4,y4), truncated to ints: x3=100,
        // x4=420.7, y3=50, y4=290 gives 320x240.
        changeViewSize((int)(x4-x3),(int)(y4-y3));
        if(videoViewListener!=null){
            videoViewListener.onLayoutMove(isDrag,this,x1, y1,  x2,y2, x3, y3,  x4,y4);
        }
    }

    @Override
    protected void onLayoutZoom(float x1, float y1, float x2, float y2,float x3, float y3, float x4, float y4) {
        // Resized the same way as a move before the listener hears of it.
        changeViewSize((int)(x4-x3),(int)(y4-y3));
        if(videoViewListener!=null){
            videoViewListener.onLayoutZoom(this,x1, y1,  x2,y2, x3, y3,  x4,y4);
        }
    }
    /**
     * A reset only forwards its coordinates; the size is left as it is.
     */
    @Override
    protected void onLayoutReset(float x1, float y1, float x2, float y2) {
        if(videoViewListener!=null){
            videoViewListener.onLayoutReset(this,x1, y1,  x2,y2);
        }

    }


}
