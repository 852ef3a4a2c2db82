/*
 * Short-lived centred popup. show() places it in the middle of the anchor's window, lowers the
 * activity window's alpha to 0.63 and starts a 1.5 s timer. The timer's finish dismisses the pop,
 * and dismiss() sets the alpha back to 1.0.
 */
package cn.wx.rtcs.view.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.wx.rtcs.R;

/**
 * description ：抽人中奖
 */
public class RandomWinnerPop extends PopupWindow {

    private Context context;
    /**
     * Only onFinish matters; it runs once, 1500 ms after show() starts the timer.
     */
    private CountDownTimer winnerCountDownTimer = new CountDownTimer(1500,
            1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            winnerCountDownTimer.cancel();
            // Goes through the overridden dismiss below, which restores the window alpha.
            dismiss();
        }
    };

    public RandomWinnerPop(Context context) {
        this.context = context;
        @SuppressLint("InflateParams") View contentView = View.inflate(context, R.layout.pop_winner_layout, null);

        setContentView(contentView);
        // Both dimensions wrap content, so the pop's size comes from the inflated layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        //设置true，点击外部消失
        setOutsideTouchable(false);
        //设置背景透明
        setBackgroundDrawable(new ColorDrawable());

    }

    //设置窗口
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.63f;
        ((Activity) context).getWindow().setAttributes(lp);
        winnerCountDownTimer.start();//倒计时
    }


    @Override
    public void dismiss() {
        super.dismiss();

        // The alpha reset runs on every dismiss, timed or not, so the activity returns to full
        // opacity whenever this pop closes.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
