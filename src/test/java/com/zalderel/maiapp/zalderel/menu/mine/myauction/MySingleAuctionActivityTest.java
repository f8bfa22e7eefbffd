/*
 * Opens the second tab of my listings on its own screen and follows one valued listing into its
 * order detail. There, the second button must read "快递到店" and must start GoodsSendConfirmActivity.
 * Each hop uses the intent the previous screen started, so the extras reach the next screen as the
 * app set them.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;
import com.zalderel.maiapp.zalderel.menu.mine.order.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One tab of my listings on its own screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MySingleAuctionActivityTest extends MineScreens {

    @Test
    public void aValuedListingWaitsOnTheSecondTabWhereItsDetailSendsIt() throws Exception {
        login(DEMO);
        // The tab is chosen by the AUCTION_TYPE_TO_BE_SELLED extra passed through the intent.
        MySingleAuctionActivity tab = open(MySingleAuctionActivity.class, new Intent()
                .putExtra(MyAuctionFragment.INTENT_KEY_AUCTION_TYPE, MyAuctionFragment.AUCTION_TYPE_TO_BE_SELLED));
        View root = tab.getWindow().getDecorView();
        // layOut forces a layout so the listing's row is created before it is searched for.
        waitUntil(() -> findText(layOut(root), "Celine 托特包") != null);
        // The whole row is clicked, not the title text, since the row is what opens the detail.
        rowOf(findText(root, "Celine 托特包")).performClick();
        Intent detail = shadowOf(tab).getNextStartedActivity();

        OrderDetailActivity order = open(OrderDetailActivity.class, detail);
        // The button's text arrives only after the detail has loaded, so the test waits for it.
        waitUntil(() -> "快递到店".equals(text(order, R.id.btn_order_detail_two)));
        order.findViewById(R.id.btn_order_detail_two).performClick();
        assertEquals(GoodsSendConfirmActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }
}
