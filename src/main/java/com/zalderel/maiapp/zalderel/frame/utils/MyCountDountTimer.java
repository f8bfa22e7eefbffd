/*
 * Wraps CountDownTimer to forward its ticks and its finish to an optional TimerCallBack, reporting
 * the time left as a count of whole intervals.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.os.CountDownTimer;

/**
 *
 * <p>MyCountDountTimer</p>
 * <p>Description: 倒计时工具类</p>
 */
public class MyCountDountTimer extends CountDownTimer {
    private long mCountDownInterval;
    private TimerCallBack mCallback;

    public MyCountDountTimer(long millisInFuture) {
        // Defaults the interval to 1000 ms.
        this(millisInFuture, 1000);
    }

    public MyCountDountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mCountDownInterval = countDownInterval;
    }

    @Override
    public void onFinish() {
        // Without a callback set, ticks and finish are ignored.
        if (mCallback != null) {
            mCallback.onFinish();
        }
        cancel();
    }

    @Override
    public void onTick(long t) {
        if (mCallback != null) {
            // Truncating division: 2999 ms left with a 1000 ms interval reports 2.
            mCallback.onTick(t / mCountDownInterval);
        }
    }


    public void setTimerCallback(TimerCallBack callback) {
        mCallback = callback;
    }

    public interface TimerCallBack {

        void onFinish();

        void onTick(long leftTimeInSeconds);
    }




}
