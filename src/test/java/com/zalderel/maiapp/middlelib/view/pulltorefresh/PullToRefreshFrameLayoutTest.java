/*
 * Pulls a PullToRefreshFrameLayout with hand-built touch events and checks a full refresh cycle:
 * the pull starts one refresh and holds the header open, and refreshComplete closes it. settle
 * moves the clock by hand so the animations can finish.
 */
package com.zalderel.maiapp.middlelib.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalderel.maiapp.zalderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshFrameLayoutTest {

    @Test
    public void pullPastTheHeaderRefreshesAndRefreshCompleteReturnsToRest() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the message screen's layout: a PullToRefreshFrameLayout around a list
        activity.setContentView(R.layout.activity_layout_message);
        PullToRefreshFrameLayout frame = activity.findViewById(R.id.pullToRefreshFrameLayout);
        // A one-element array, so the anonymous handler can change the count.
        final int[] refreshes = {0};
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes[0]++;
            }
        });
        // Lets layout run so the content sits at its resting position, top 0 with the header
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        View content = frame.getContentView();
        assertEquals(0, content.getTop());

        // A 490 px pull, from y 10 to y 500.
        drag(frame, 10, 500);
        // 60 steps of 5 ms for the release to settle into the refreshing position.
        settle(300);
        assertEquals(1, refreshes[0]);
        assertTrue(frame.isRefreshing());
        assertTrue("the header stays open while refreshing", content.getTop() > 0);

        frame.refreshComplete();
        settle(2500); // the header is kept at least 1.5 s, then closes
        assertFalse(frame.isRefreshing());
        assertEquals(0, content.getTop());
        // Closing the header does not start another refresh.
        assertEquals(1, refreshes[0]);
    }

    /**
     * Builds one gesture in which every event shares the down time and x 100, the moves come 10 ms
     * apart, and the up follows at 220 ms. For example, move 1 is at y = 10 + 490 * 1 / 20 = 34.5
     * and move 20 is at 500.
     */
    private static void drag(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            float y = fromY + (toY - fromY) * i / 20;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Lets the clock run in 5 ms steps. The layout's scroller posts itself again at once while it
     * runs, so each step runs a bounded number of due tasks instead of idling the looper.
     */
    private static void settle(long millis) {
        for (long t = 0; t < millis; t += 5) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            // Runs at most 20 due tasks per step and stops early when the looper is idle;
            // settle(2500) is 500 steps, so at most 10000 tasks.
            for (int k = 0; k < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); k++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }
}
