/*
 * Two Robolectric tests open OrderDetailActivity with a goods id and tab type 3 in the intent,
 * then wait for the label on the second bottom button. The first test taps that button, confirms
 * in the dialog it opens and watches the goods' status. The second test opens the screen through a
 * kept ActivityController so it can recreate that same screen and check that the new instance ends
 * up with the same label.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The deal detail of the seeded user's goods whose auction ended with a bid (goods 504), and of the bid the user won (goods 505). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends MineScreens {

    @Test
    public void sellerConfirmsTheDeal() throws Exception {
        login(DEMO);
        OrderDetailActivity activity = open(OrderDetailActivity.class, new Intent()
                .putExtra(OrderDetailActivity.INTENT_KEY_GOODS_ID, "504")
                .putExtra(OrderDetailActivity.INTENT_KEY_TAB_TYPE, 3));
        // The test clicks only after the button reads "确认成交"; a click made before then could land
        // on the button while it has some other label.
        waitUntil(() -> "确认成交".equals(text(activity, R.id.btn_order_detail_two)));

        activity.findViewById(R.id.btn_order_detail_two).performClick();
        // getLatestDialog returns the most recently shown dialog, here the one the click above
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm_price).performClick();
        // Success is judged by the goods' status, not by the screen: status("504") must reach
        // 10140.
        waitUntil(() -> status("504") == 10140);
    }

    @Test
    public void aWonBidKeepsItsChargeDetailWhenRecreated() throws Exception {
        login(DEMO);
        // The controller is built here and kept rather than opening by class, because recreate()
        // has to be called on this same screen later; FROM_CHARGE is passed as the source extra.
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra(OrderDetailActivity.INTENT_KEY_GOODS_ID, "505")
                .putExtra(OrderDetailActivity.INTENT_KEY_TAB_TYPE, 3)
                .putExtra(OrderDetailActivity.INTENT_KEY_SOURCE, OrderDetailActivity.FROM_CHARGE));
        OrderDetailActivity activity = open(screen);
        waitUntil(() -> "上传支付凭证".equals(text(activity, R.id.btn_order_detail_two)));

        // e.g. after a rotation: the new screen loads the detail again and shows it as the bid's
        OrderDetailActivity recreated = screen.recreate().get();
        // mOrderDetail is read by reflection, and waiting for it to be non-null makes the label
        // check below run on a screen whose reload has finished.
        waitUntil(() -> field(recreated, "mOrderDetail") != null);
        assertEquals("上传支付凭证", text(recreated, R.id.btn_order_detail_two));
    }
}
