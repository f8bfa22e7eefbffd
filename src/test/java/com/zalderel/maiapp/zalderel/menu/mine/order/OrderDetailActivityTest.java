package com.zalderel.maiapp.zalderel.menu.mine.order;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.status;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.text;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;

import android.app.Dialog;
import android.content.Intent;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppServer;

/** The deal detail of the seeded user's goods whose auction ended with a bid (goods 504). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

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
    public void sellerConfirmsTheDeal() throws Exception {
        login(DEMO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.INTENT_KEY_GOODS_ID, "504");
        intent.putExtra(OrderDetailActivity.INTENT_KEY_TAB_TYPE, 3);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> "确认成交".equals(text(activity.getWindow().getDecorView(), R.id.btn_order_detail_two)));

        activity.findViewById(R.id.btn_order_detail_two).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm_price).performClick();
        waitUntil(() -> status("504") == 10140);
    }
}
