/*
 * Shows one participant's meeting tile without drag or scale handling: a renderer in fl_view of
 * layout_video_metting, a name label, a no-video placeholder and three buttons. Button taps and
 * taps on the placeholder or renderer go to VideoViewListenerMT, which must be set before any tap
 * because the handlers call it without a null check. isFangda records which of iv_fangda and
 * iv_suoxiao is shown, and setIsPip hides or restores them from it. Renderers attach as in
 * VideoView, but at mWidth by mHeight, and each gets a click handler.
 */
package cn.wx.rtcs.view.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.RoomUtil;

import com.pritavik.Camera2TextureView;

import org.webrtc.SurfaceViewRenderer;

public class VideoViewMT extends RelativeLayout {

    public String userId;
    public String userName;
    public String role;
    private FrameLayout flView;
    public SurfaceViewRenderer mSurfaceView;
    private Camera2TextureView mTextureView;
    private ImageView ivNoVideo;

    public long vid;

    /**
     * Starts at 1x1, so a renderer attached before changeViewSize is added one pixel square.
     */
    public int mWidth=1;
    public int mHeight=1;
    public boolean hasVideo=true;
    /**
     * Set only by setFangDaView and setSuoXiaoView; setIsPip reads it to restore the right button.
     */
    public boolean isFangda=false;

    private Activity activity;

    private VideoViewListenerMT videoViewListener;
    private ImageView ivFangda;
    private ImageView ivSuoxiao;
    private ImageView ivSwitch;
    private TextView tvUser;

    public void setVideoViewListener(VideoViewListenerMT videoViewListener) {
        this.videoViewListener = videoViewListener;
    }

    public VideoViewListenerMT getVideoViewListener() {
        return videoViewListener;
    }

    public VideoViewMT(Activity activity, String role, String userId, String userName) {
        super(activity);
        this.activity=activity;
        this.role=role;
        this.userId=userId;
        this.userName=userName;
        init();
    }
    private void init(){
        View.inflate(activity,R.layout.layout_video_metting, this);
        flView=findViewById(R.id.fl_view);
        ivNoVideo=findViewById(R.id.iv_no_video);
        ivFangda=findViewById(R.id.iv_fangda);
        ivSuoxiao=findViewById(R.id.iv_suoxiao);
        ivSwitch=findViewById(R.id.iv_switch);
        tvUser=findViewById(R.id.tv_user);
        tvUser.setText(userName);
        // Local button state changes before the listener is told, so the listener already sees
        // isFangda true.
        ivFangda.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setFangDaView();
                videoViewListener.onFangDa(VideoViewMT.this);
            }
        });
        ivSuoxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSuoXiaoView();
                videoViewListener.onSuoXiao(VideoViewMT.this);
            }
        });
        // Switching only notifies; this view changes nothing itself.
        ivSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewListener.switchView(VideoViewMT.this);
            }
        });

        // A tap on the placeholder reports elseClick, like a tap on an attached renderer.
        ivNoVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewListener.elseClick();
            }
        });
    }

    /**
     * Exactly one of iv_fangda and iv_suoxiao is visible after either setter.
     */
    public void setFangDaView(){
        isFangda=true;
        ivFangda.setVisibility(View.GONE);
        ivSuoxiao.setVisibility(View.VISIBLE);
    }
    public void setSuoXiaoView(){
        isFangda=false;
        ivFangda.setVisibility(View.VISIBLE);
        ivSuoxiao.setVisibility(View.GONE);
    }
    /**
     * In pip mode the label and both size buttons are hidden; otherwise the label shows and
     * isFangda picks the button. iv_switch follows hasMuti alone: pip=false, isFangda=true,
     * hasMuti=false shows the label and iv_suoxiao and hides iv_fangda and iv_switch.
     */
    public void setIsPip(boolean pip,boolean hasMuti){
        if(pip){
            tvUser.setVisibility(View.GONE);
            ivFangda.setVisibility(View.GONE);
            ivSuoxiao.setVisibility(View.GONE);
        }else{
            tvUser.setVisibility(View.VISIBLE);
            if(isFangda){
                ivFangda.setVisibility(View.GONE);
                ivSuoxiao.setVisibility(View.VISIBLE);
            }else{
                ivFangda.setVisibility(View.VISIBLE);
                ivSuoxiao.setVisibility(View.GONE);
            }
        }
        ivSwitch.setVisibility(hasMuti?View.VISIBLE:View.GONE);
    }


    public void setVid(long vid){
        this.vid=vid;
    }
    /**
     * Same visibility rule as VideoView.setHasVideo, plus an error-level log entry with the user
     * name whenever video is turned off.
     */
    public void setHasVideo(boolean hasVideo){
        this.hasVideo=hasVideo;
        if(!hasVideo){
            LogUtils.e("hwksss","隐藏视频--userName="+userName);
        }
        ivNoVideo.setVisibility(hasVideo?View.INVISIBLE:View.VISIBLE);
        if(mSurfaceView!=null) {
            mSurfaceView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
        }
        if(mTextureView!=null){
            mTextureView.setVisibility(hasVideo ?View.VISIBLE:View.INVISIBLE);
        }
    }
    /**
     * The same attach rules apply as in VideoView: call it on the UI thread, the old parent is
     * detached first, and fl_view keeps one renderer.
     */
    public void addSurfaceView(SurfaceViewRenderer surfaceView){
        if(surfaceView.getParent()!=null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        // mTextureView is left set, so later visibility and size calls still reach it.
        flView.removeAllViews();
        mSurfaceView=surfaceView;
        flView.addView(mSurfaceView, mWidth, mHeight);
        // Replaces any click listener the renderer carried from another tile, so taps now report
        // to this tile's listener.
        mSurfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewListener.elseClick();
            }
        });
        if(!hasVideo){
            LogUtils.e("hwksss","隐藏视频--userName="+userName);
        }
        // Reapplies hasVideo to the new renderer.
        ivNoVideo.setVisibility(hasVideo?View.INVISIBLE:View.VISIBLE);
        if(mSurfaceView!=null) {
            mSurfaceView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
        }
    }



    /**
     * Same steps as addSurfaceView for a Camera2TextureView; mSurfaceView is left set.
     */
    public void addTextureView(Camera2TextureView surfaceView){
        if(surfaceView.getParent()!=null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        flView.removeAllViews();
        mTextureView=surfaceView;
        flView.addView(mTextureView, mWidth, mHeight);
        mTextureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewListener.elseClick();
            }
        });
        if(!hasVideo){
            LogUtils.e("hwksss","隐藏视频--userName="+userName);
        }
        ivNoVideo.setVisibility(hasVideo?View.INVISIBLE:View.VISIBLE);
        if(mTextureView!=null) {
            mTextureView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
        }
    }
    /**
     * Nothing in this class calls it, so the tile keeps 1x1 until a caller sets a size; for
     * example (640, 360) sizes fl_view and each held renderer to 640x360.
     */
    public void changeViewSize(int videoWidth, int videoHeight){
        mWidth =videoWidth;
        mHeight=videoHeight;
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
        // No polling for the tile whose userId matches RoomUtil.userId.
        if(userId.equals(RoomUtil.userId)){
            return;
        }
        // Loops every 50 ms until mSurfaceView is null; the view update is posted to the UI thread
        // because views may only change there.
        new Thread(()->{
            while (true) {
                if(mSurfaceView==null){
                    return;
                }
                int fps = mSurfaceView.getFps();
                activity.runOnUiThread(()->{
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


}
