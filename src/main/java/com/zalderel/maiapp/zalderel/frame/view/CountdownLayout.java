/*
 * Shows a day/hour/minute/second countdown inside a LinearLayout and drives it with a
 * CustomCountDownTimer that ticks every 1000 ms. start() replaces any running timer. Each tick
 * passes the remaining milliseconds through updateShow, which stores them and splits them into the
 * four cached fields before setting the texts. When the timer finishes, the texts are forced to
 * zero and the end listener is told. Detaching the view from its window stops the timer.
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;

import unnamed.CustomCountDownTimer;

/**
 * Description: 倒计时控件
 */
public class CountdownLayout extends LinearLayout {
    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;
    private CustomCountDownTimer mCustomCountDownTimer;

    public CountdownLayout(Context context) {
        super(context);
        // Every constructor ends in initView, so the four text views exist before any setter runs.
        initView();
    }

    public CountdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountdownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CountdownLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * 初始布局
     */
    private void initView() {
        // The layout is inflated without a parent and then added as the only child of this view.
        View mInflate = LayoutInflater
                .from(getContext()).inflate(R.layout.layout_goods_countdown_view, null, false);
        tvDay = mInflate.findViewById(R.id.tv_day);
        tvHour = mInflate.findViewById(R.id.tv_hour);
        tvMinute = mInflate.findViewById(R.id.tv_minute);
        tvSecond = mInflate.findViewById(R.id.tv_second);
        addView(mInflate);
    }

    /**
     * 不足两位补零，非正数显示 "0"
     */
    public static String formatNum(int i) {
        // 7 gives "07" and 12 gives "12", but 0 or any negative value gives a single "0", not
        // "00".
        if (i > 0) {
            return i < 10 ? "0" + i : String.valueOf(i);
        }
        return "0";
    }

    /**
     * 添加倒计时显示
     */
    public void setTimes(int day, int hour, int minute, int second) {
        final String tempDay = day > 0 ? String.valueOf(day) : "0";

        // The day view is made visible only for positive days; with zero days it keeps its current
        // visibility and shows "0".
        if (day > 0) {
            tvDay.setVisibility(VISIBLE);
            tvDay.setText(tempDay);
        } else {
            tvDay.setText(tempDay);
        }
        tvHour.setText(formatNum(hour));
        tvMinute.setText(formatNum(minute));
        tvSecond.setText(formatNum(second));
    }

    /**
     * 重置时间显示
     */
    private void reSetTime(long remainTime) {
        // With remainTime = 90,061,000 ms, this yields 1 day (86,400,000 ms), and the remainders
        // give 1 hour, 1 minute and 1 second.
        int day = (int) (remainTime / (60 * 60 * 24 * 1000));//天
        int hour = (int) (remainTime % (60 * 60 * 24 * 1000) / (60 * 60 * 1000));//时
        int min = (int) (remainTime % (60 * 60 * 1000) / (60 * 1000));//分
        int sec = (int) (remainTime % (60 * 1000) / 1000);//秒
        // These cached values back the getters. allShowZero bypasses this method, so after the
        // countdown finishes, the getters and getRemainTime still hold the values from the last
        // tick.
        this.day = day;
        this.hour = hour;
        this.minute = min;
        this.second = sec;
        setTimes(day, hour, min, sec);
    }

    /**
     * 强制显示时间为0
     */
    public void allShowZero() {
        setTimes(0, 0, 0, 0);
    }

    /**
     * 获取当前时间天
     */
    public int getDay() {
        return day;
    }

    /**
     * 获取当前时间小时
     */
    public int getHour() {
        return hour;
    }

    /**
     * 获取当前时间分钟
     */
    public int getMinute() {
        return minute;
    }

    /**
     * 获取当前时间秒钟
     */
    public int getSecond() {
        return second;
    }


    private long mRemainTime;

    /**
     * 获取剩余时间
     */
    public long getRemainTime() {
        return mRemainTime;
    }

    public void start(long remainTime) {
        // A negative time is ignored and leaves any running timer untouched; zero still starts a
        // timer.
        if (remainTime < 0) {
            return;
        }
        // The old timer is stopped first, so two timers never update the same views.
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.stop();
            mCustomCountDownTimer = null;
        }

        mCustomCountDownTimer = new CustomCountDownTimer(remainTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Zeroes only the texts; the cached fields keep their last values.
                allShowZero();
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownLayout.this);
                }
            }
        };
        mCustomCountDownTimer.start();
    }

    public void updateShow(long millisUntilFinished) {
        mRemainTime = millisUntilFinished;
        reSetTime(mRemainTime);
    }

    /**
     * pause, restart and stop do nothing until start has created a timer; stop keeps the timer
     * reference rather than clearing it.
     */
    public void pause() {
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.pause();
        }
    }

    public void restart() {
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.restart();
        }
    }

    public void stop() {
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach halts ticks for views that are no longer on screen.
        this.stop();
    }

    private OnCountdownEndListener mOnCountdownEndListener;

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        mOnCountdownEndListener = onCountdownEndListener;
    }

    /**
     * 倒计时结束
     */
    public interface OnCountdownEndListener {
        void onEnd(CountdownLayout countdownLayout);
    }
}
