/*
 * Tests GoodsCommentsActivity under Robolectric, rating won goods 506 as DEMO against AppServer.
 * Each test opens the screen with a MyAuctionBean in the intent and marks star bars by touching
 * them through star. It then submits and checks either the evaluation stored by MessageApi or the
 * refusal toast.
 */
package com.zalderel.maiapp.zalderel.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;
import standin.server.MessageApi;

/** Rating a won goods on three star bars against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCommentsActivityTest extends MineScreens {

    @Before
    public void setUp() throws Exception {
        // Every test runs logged in as DEMO.
        login(DEMO);
    }

    @Test
    public void commentWithThreeStarMarksIsSubmitted() {
        GoodsCommentsActivity activity = open();
        star(activity, R.id.starBar1, 5);
        star(activity, R.id.starBar2, 4);
        star(activity, R.id.starBar3, 3);
        type(activity, R.id.et_comment, "成色很好");

        activity.findViewById(R.id.btn_feedback_submit).performClick();
        waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first stored evaluation maps starBar1 to customer_service_evaluation, starBar2 to
        // reception_evaluation and starBar3 to final_price_evaluation.
        ObjectNode evaluation = MessageApi.evaluations(AppServer.store()).get(0);
        assertEquals("506", evaluation.path("goods_id").asText());
        assertEquals(5, evaluation.path("customer_service_evaluation").asInt());
        assertEquals(4, evaluation.path("reception_evaluation").asInt());
        assertEquals(3, evaluation.path("final_price_evaluation").asInt());
        assertEquals("成色很好", evaluation.path("content").asText());
    }

    @Test
    public void commentWithoutStarsIsRefused() {
        GoodsCommentsActivity activity = open();
        type(activity, R.id.et_comment, "没有打分");

        activity.findViewById(R.id.btn_feedback_submit).performClick();
        waitUntil(() -> "请为每一项评分".equals(ShadowToast.getTextOfLatestToast()));
        // Without any star marks, submitting shows a toast and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    private static GoodsCommentsActivity open() {
        MyAuctionBean bean = new MyAuctionBean();
        // The bean carries only a goods id and a picture path. The goods id is what the server
        // records with the evaluation.
        bean.goods_id = "506";
        bean.picture = "goods/ring.png";
        return open(GoodsCommentsActivity.class, new Intent().putExtra(GoodsCommentsActivity.INTENT_KEY_AUCTION_BEAN, bean));
    }

    /** Touches the bar on its n-th star (24dp stars, 8dp apart). */
    private static void star(GoodsCommentsActivity activity, int id, int n) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Stars are 32dp apart (24dp wide plus 8dp gap), and 12dp is half a star, so the touch
        // lands on a star's centre. For example, n = 3 gives 2 × 32 + 12 = 76dp, which is 114px at
        // density 1.5. The y value of 12dp is the middle of the star's height.
        float x = ((n - 1) * 32 + 12) * density;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 12 * density, 0);
        // Only a down event is sent, so the bar must take its mark from the down alone.
        activity.findViewById(id).dispatchTouchEvent(down);
        // recycle returns the event to MotionEvent's pool after it has been dispatched.
        down.recycle();
    }
}
