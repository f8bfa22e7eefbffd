package com.zalderel.maiapp.zalderel.menu.mine;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.findText;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.text;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.user;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppServer;

/** The mine tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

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
    public void showsUserNameAndBidCounts() throws Exception {
        login(DEMO);
        View root = host().getWindow().getDecorView();
        waitUntil(() -> findText(root, "demo") != null);
        // two won bids (one to pay, one shipped) in the "竞价成功" entry
        waitUntil(() -> "2".equals(text(root, R.id.tv_buyer_menu_num_3)));
    }

    @Test
    public void certificationNagOnlyWhenNeitherFlagIsOne() throws Exception {
        user(DEMO).put("authentication", "0").put("need_authentication", "1");
        login(DEMO);
        View first = host().getWindow().getDecorView();
        waitUntil(() -> "2".equals(text(first, R.id.tv_buyer_menu_num_3)));
        Thread.sleep(300);
        MineScreens.idle();
        assertFalse(anyDialogShowing());

        user(DEMO).put("need_authentication", "0");
        host();
        waitUntil(() -> anyDialogShowing());
    }

    @Test
    public void loggedOutTabSendsToLogin() {
        MineScreens.logOut();
        FragmentActivity activity = host();
        assertFalse(LoginBlock.isLogin());
        View avatar = activity.findViewById(R.id.mine_avatar);
        avatar.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static boolean anyDialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) return true;
        }
        return false;
    }

    private static FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MineFragment()).commitNow();
        MineScreens.idle();
        return activity;
    }
}
