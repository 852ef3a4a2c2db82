/*
 * Class-over dialog that counts down 30 seconds on its tv_out button and then calls
 * ClassEndCallback.stop; tapping the button calls stop at once. From onCreate, a main-looper
 * handler reposts message 0 every second. Both the click and onDetachedFromWindow clear that
 * queue, so no tick runs after either.
 */
package cn.wx.rtcs.view.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.wx.rtcs.R;

import com.lxj.xpopup.core.CenterPopupView;

public class ClassEndPop extends CenterPopupView {
    private TextView tvOut;
    private ClassEndCallback classEndCallback;

    private int countDownTime = 30;
    /**
     * Each tick decrements first, so the label shows 29 one second after onCreate. stop fires on
     * the thirtieth tick, when countDownTime reaches 0, and no further tick is scheduled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                countDownTime--;
                tvOut.setText("课程结束(" + countDownTime + "S)");
                if (countDownTime == 0){
                    classEndCallback.stop();
                }else {
                    handler.sendEmptyMessageDelayed(0,1000);
                }
            }
        }
    };

    public interface ClassEndCallback {
        void stop();
    }

    public ClassEndPop(Context context, ClassEndCallback classEndCallback) {
        super(context);
        this.classEndCallback = classEndCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvOut = findViewById(R.id.tv_out);
        // Nothing here sets the label before the first tick arrives.
        handler.sendEmptyMessageDelayed(0,1000);
        tvOut.setBackgroundResource(R.drawable.theme_biankuang_radius);
        tvOut.setOnClickListener(view -> {
            // Clearing the queue first keeps a pending tick from reaching stop a second time.
            handler.removeCallbacksAndMessages(null);
            classEndCallback.stop();
        });
        // Same pressed-look swap as the other buttons; returning false lets the click still fire.
        tvOut.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()&MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN://用户按下动作
                    case MotionEvent.ACTION_MOVE:
                        //新的图片
                        tvOut.setBackgroundResource(R.drawable.theme_biankuang_radius_pressed);
                        tvOut.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tvOut.setBackgroundResource(R.drawable.theme_biankuang_radius);
                        tvOut.setTextColor(getResources().getColor(R.color.color_DE6F6F));
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_popup_class_end;
    }
}
