/*
 * Runs a countdown on the main looper. start records a deadline and posts mTick, which calls
 * onTick with the remaining milliseconds and reposts itself until the time is up, then calls
 * onFinish. cancel removes the pending tick and, if the timer was running, delivers onFinish. The
 * mRunning flag is read and written under the instance lock, so a tick after cancel returns
 * without calling back.
 */
package cn.wx.wxboard.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时（在主线程回调 onTick/onFinish，可再次 start）；cancel 提前结束等待，未到时的也回调 onFinish
 */
public abstract class MyCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Deadline on the elapsedRealtime clock, which keeps running in deep sleep and ignores
     * wall-clock changes.
     */
    private long mStopTimeInFuture;
    private boolean mRunning;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            synchronized (MyCountDownTimer.this) {
                if (!mRunning) {
                    return;
                }
                long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (left > 0) {
                    onTick(left);
                    // Waits the interval or the time left, whichever is shorter: 2500 ms left with
                    // a 1000 ms interval ticks at about 2500, 1500 and 500 ms, then finishes.
                    mHandler.postDelayed(this, Math.min(left, mCountdownInterval));
                    return;
                }
                mRunning = false;
            }
            // onFinish runs outside the lock, so it can call start again.
            onFinish();
        }
    };

    public final synchronized void cancel() {
        mHandler.removeCallbacks(mTick);
        if (mRunning) {
            mRunning = false;
            // On the main thread onFinish runs at once while the lock is held; on other threads it
            // is posted so it still arrives on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onFinish();
            } else {
                mHandler.post(this::onFinish);
            }
        }
    }

    public final synchronized MyCountDownTimer start() {
        // Removing the pending tick first means a restart replaces the deadline without a second
        // tick chain, and the old run gets no onFinish.
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first onTick comes from this post, not from within start.
        mHandler.post(mTick);
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
