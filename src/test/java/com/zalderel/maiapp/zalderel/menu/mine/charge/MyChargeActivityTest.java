package com.zalderel.maiapp.zalderel.menu.mine.charge;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.findText;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;

import android.content.Intent;
import android.view.View;

import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AppServer;

/** My bids against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyChargeActivityTest {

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
    public void wonTabListsTheWonBid() throws Exception {
        login(DEMO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChargeActivity.class);
        // the third entry of the mine tab's buyer menu: won bids
        intent.putExtra(MyChargeActivity.INTENT_KEY_TAB, 2);
        MyChargeActivity activity = Robolectric.buildActivity(MyChargeActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> findText(root, "Celine 斜挎包") != null);
    }
}
