/*
 * A centered dialog that offers to extend the room by 5, 10 or 15 minutes and ends it
 * automatically after a 120-second countdown. onCreate starts a main-thread Handler that ticks
 * once per second and updates the stop button. Reaching zero or pressing stop cancels the ticks,
 * calls DelayCallback.stop and dismisses the dialog. Pressing continue sends the extension request
 * and dismisses at once. On a 200 reply the ticks are cancelled, and DelayCallback.delay receives
 * the chosen minutes converted to milliseconds.
 */
package cn.wx.rtcs.view.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.wx.net.WXClient;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class DelayPopup extends CenterPopupView {

    public DelayPopup(Context context, DelayCallback delayCallback) {
        super(context);
        this.delayCallback = delayCallback;
    }

    /**
     * Minutes to request. It follows the radio group and starts at 5, the same value rb1 selects.
     */
    private int delayTime = 5;
    private DelayCallback delayCallback;
    private TextView tvStop;
    /**
     * Seconds left. The value is decremented before it is shown, so the first tick shows 119S and
     * the 120th tick reaches 0 and ends the countdown.
     */
    private int countDownTime = 120;   //默认两分钟

    /**
     * Bound to the main looper so handleMessage may update tvStop. Each message with what 0 is one
     * tick, and each tick schedules the next, which keeps a single chain of ticks running.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                countDownTime--;
                tvStop.setText("结束("+countDownTime+"S)");
                if (countDownTime == 0){
                    // Nothing is rescheduled on this branch, so the chain ends here and stop is
                    // reported once.
                    handler.removeMessages(0);
                    delayCallback.stop();
                    dismiss();
                }else {
                    handler.sendEmptyMessageDelayed(0,1000* 1L);
                }
            }
            
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // Any id other than rb1 to rb3 leaves delayTime unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb1){
                delayTime = 5;
            }else if (checkedId == R.id.rb2){
                delayTime = 10;
            }else if (checkedId == R.id.rb3){
                delayTime = 15;
            }
        });

        TextView tvConfirm = findViewById(R.id.tv_continue);
        tvConfirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
        // dismiss runs right after the request starts, so the reply arrives after the popup is
        // gone. The handler and callback still act on that reply.
        tvConfirm.setOnClickListener(v -> {
                    roomDelay();
                    dismiss();
                }
        );
        // Shows a pressed look during down and move and the normal look on up and cancel.
        // Returning false lets the click listener still fire.
        tvConfirm.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    tvConfirm.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvConfirm.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tvConfirm.setTextColor(getContext().getResources().getColor(R.color.color_DE6F6F));
                    tvConfirm.setBackgroundResource(R.drawable.theme_biankuang_radius);
                    break;
            }
            return false;
        });


        tvStop = findViewById(R.id.tv_stop);
        // The countdown starts when the content is created, and the first tick comes one second
        // later.
        handler.sendEmptyMessageDelayed(0,1000*1L);
        tvStop.setBackgroundResource(R.drawable.theme_biankuang_radius);
        // Cancels the pending tick first, so the countdown cannot call stop a second time.
        tvStop.setOnClickListener(v -> {
            handler.removeMessages(0);
            delayCallback.stop();
            dismiss();
        });
        tvStop.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    tvStop.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                    tvStop.setTextColor(getResources().getColor(R.color.white));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tvStop.setBackgroundResource(R.drawable.theme_biankuang_radius);
                    tvStop.setTextColor(getResources().getColor(R.color.color_DE6F6F));
                    break;
            }
            return false;
        });
    }

    private void roomDelay() {
        if (!PackageUtil.isNetWork(getContext())) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.nonet));
            return;
        }
        // The _video suffix is removed from the room id before the call, so room1_video becomes
        // room1. The request runs on the io scheduler, and results come back on the main thread.
        WXClient.coursseExtend(RoomUtil.roomId.replace("_video",""),delayTime).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    LogUtils.e("jsj","coursseExtend 接口返回："+data);
                    ResultResp resultResp = JSON.parseObject(data, ResultResp.class);
                    // Only code 200 counts as success. Any other code shows the server's message
                    // and leaves the countdown running.
                    if (resultResp.getCode() == 200){
                        handler.removeMessages(0);
                        // Minutes become milliseconds here: 10 gives 10 × 60 × 1000 = 600000.
                        delayCallback.delay(delayTime*60* 1000L);
                        //用户行为统计
                        if (delayTime == 5){
                            TrackUtil.sendAppTrack(getContext(),TrackUtil.RM_DELAY_5,"1",RoomUtil.roomId);
                        }else if (delayTime == 10){
                            TrackUtil.sendAppTrack(getContext(),TrackUtil.RM_DELAY_10,"1",RoomUtil.roomId);
                        }else if (delayTime == 15){
                            TrackUtil.sendAppTrack(getContext(),TrackUtil.RM_DELAY_15,"1",RoomUtil.roomId);
                        }
                    }else {
                        ToastUtils.showToast(getContext(), resultResp.getMsg());
                    }
                }, error -> {
                    // Errors are sorted by message text. A null message falls through to the
                    // last branch.
                    if (error.getMessage() != null && error.getMessage().contains("Unable to")) {
                        ToastUtils.showToast(getContext(), getContext().getString(R.string.nonet1));
                    } else if (error.getMessage() != null && error.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast(getContext(), getContext().getString(R.string.servererror));
                    }else {
                        // Shows the raw error message text as the toast.
                        ToastUtils.showToast(getContext(), error.getMessage());
                    }

                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_popup_delay;
    }

    public interface DelayCallback{
        void delay(long time);
        void stop();
    }
}
