package com.zalderel.maiapp.zalderel.menu.mine.order;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.findText;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.status;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppServer;

/** My orders and express tracking against the server stand-in (seed: goods 506 shipped to the user). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @After
    public void settle() {
        MineScreens.settle();
    }

    @Test
    public void listsShippedOrderAndTracksIt() throws Exception {
        login(DEMO);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View list = orders.getWindow().getDecorView();
        waitUntil(() -> findText(list, "铂金钻石项链") != null);

        list.findViewById(R.id.rel_order_express).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ExpressInfoActivity.class.getName(), next.getComponent().getClassName());
        ExpressInfoActivity express = Robolectric.buildActivity(ExpressInfoActivity.class, next).setup().get();
        View steps = express.getWindow().getDecorView();
        waitUntil(() -> findText(steps, "【上海市】快件交给派送员，正在派送途中") != null
                && findText(steps, "【上海市】顺丰速运 已收取快件") != null);
    }

    @Test
    public void confirmReceivedMarksTheOrderReceived() throws Exception {
        login(DEMO);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View list = orders.getWindow().getDecorView();
        waitUntil(() -> findText(list, "铂金钻石项链") != null);

        list.findViewById(R.id.tv_confirm_received).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.YES).performClick();
        waitUntil(() -> status("506") == 10180);
    }
}
