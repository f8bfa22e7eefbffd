package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down that can be paused and picked up again: onTick every interval with the time left,
 * onFinish when it reaches zero. Callbacks run on the main thread.
 */
public abstract class CustomCountDownTimer {

    private final long mInterval;
    private long mRemaining;
    private long mStopTimeInFuture;
    private boolean mRunning = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                mRemaining = 0;
                onFinish();
                return;
            }
            onTick(left);
            // Waits at most the time left, so the finish lands on time. With a 1000 ms interval
            // and 300 ms left, it waits 300 ms and then finishes.
            mHandler.postDelayed(this, Math.min(mInterval, left));
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        mRemaining = millisInFuture;
        mInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /** Starts counting down from the time left. */
    public synchronized void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        // The end time is fixed from now, so the time spent paused is not counted.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mRemaining;
        // This keeps at most one tick queued. The first tick runs at once with the full time left.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    /** Holds the count, keeping the time left. */
    public synchronized void pause() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        // Clamped at zero for a pause that comes after the end time but before the final tick has
        // run.
        mRemaining = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
    }

    /** Goes on from where pause() held it. */
    public synchronized void restart() {
        start();
    }

    /** Ends the count without calling onFinish. */
    public synchronized void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        // With nothing left, a later start() finishes on its first tick and calls onFinish.
        mRemaining = 0;
    }
}
