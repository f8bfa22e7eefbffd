/*
 * Tests MessageActivity under Robolectric, logged in as DEMO. It waits for both seeded messages to
 * appear, taps one, and checks that GoodsDetailActivity is started for that message's goods.
 */
package com.zalderel.maiapp.zalderel.business.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system message list against the server stand-in (seed: two push records of user 13800000001). */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends MineScreens {

    @Test
    public void listShowsMessagesAndTapOpensTheGoods() throws Exception {
        login(DEMO);
        MessageActivity activity = open(MessageActivity.class);
        // The decor view is the root, so findText searches the whole window.
        View root = activity.getWindow().getDecorView();
        // the records of goods 504 and 501
        waitUntil(() -> findText(root, "竞拍结束") != null && findText(root, "出价被超越") != null);

        ((View) findText(root, "竞拍结束").getParent()).performClick();
        // Robolectric records the started activity instead of launching it. Tapping the
        // auction-ended record targets GoodsDetailActivity with goods_id 504.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("504", next.getStringExtra("goods_id"));
    }
}
