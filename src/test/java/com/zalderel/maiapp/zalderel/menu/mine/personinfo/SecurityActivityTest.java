package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.findText;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.MineFragment;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppServer;

/** Logging out from the account-security screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class SecurityActivityTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void logOutReturnsTheMineTabToLoggedOut() throws Exception {
        login(DEMO);
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        MineScreens.settle();
        activity.findViewById(R.id.rel_mine_person_change_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.YES).performClick();

        assertFalse(LoginBlock.isLogin());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MineFragment()).commitNow();
        MineScreens.idle();
        View root = host.getWindow().getDecorView();
        assertNull(findText(root, "demo"));
        // logged out, the avatar leads to the login screen
        host.findViewById(R.id.mine_avatar).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
