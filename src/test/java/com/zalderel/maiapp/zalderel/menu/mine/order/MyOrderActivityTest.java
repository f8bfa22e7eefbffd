/*
 * Checks the user's orders for seeded goods 506: opening express tracking with its steps, and
 * confirming receipt. openOrders logs in DEMO and waits for the order to be listed. The confirm
 * test presses YES in the dialog and waits until the server's status for 506 becomes 10180.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My orders and express tracking against the server stand-in (seed: goods 506 shipped to the user). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends MineScreens {

    @Test
    public void listsShippedOrderAndTracksIt() throws Exception {
        MyOrderActivity orders = openOrders();
        View list = orders.getWindow().getDecorView();
        // The express button is found anywhere in the window, which relies on the one shipped
        // order being listed.
        list.findViewById(R.id.rel_order_express).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ExpressInfoActivity.class.getName(), next.getComponent().getClassName());
        // The tracking screen is built from the intent the list started, and both seeded steps
        // must be shown.
        View steps = open(ExpressInfoActivity.class, next).getWindow().getDecorView();
        waitUntil(() -> findText(steps, "【上海市】快件交给派送员，正在派送途中") != null
                && findText(steps, "【上海市】顺丰速运 已收取快件") != null);
    }

    @Test
    public void confirmReceivedMarksTheOrderReceived() throws Exception {
        openOrders().findViewById(R.id.tv_confirm_received).performClick();
        // Clicking confirm opens a dialog straight away, so the latest dialog is the one to
        // answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.YES).performClick();
        // The status change on the server is the only thing checked; the list itself is not.
        waitUntil(() -> status("506") == 10180);
    }

    /** The user's orders, once the shipped one is listed. */
    private static MyOrderActivity openOrders() throws Exception {
        login(DEMO);
        MyOrderActivity orders = open(MyOrderActivity.class);
        // The other tests click inside this list, so it must have loaded before openOrders
        // returns.
        waitUntil(() -> findText(orders.getWindow().getDecorView(), "铂金钻石项链") != null);
        return orders;
    }
}
