package com.zalderel.maiapp.zalderel.business.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.BaseUrlConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test(timeout = 60000)
    public void decliningThePrivacyDialogFinishesTheApp() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewPager guide = launch.findViewById(R.id.vp_lead);
        waitFor(() -> guide.getAdapter() != null && guide.isShown(), 10000);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.btn_dialog_left).performClick();

        assertTrue(launch.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(launch, "launchlead2"));
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
    }

    @Test(timeout = 60000)
    public void theConfigBaseUrlMovesLaterCallsThere() throws Exception {
        // a returning, logged-in user; the API host is still the built-in one, which is unreachable here
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "launchlead2", true);
        ObjectNode user = AppServer.store().users.get(0);
        LoginBlock.setAuthToken(AppServer.store().issueToken(user));
        BaseUrlConstants.HTTP_DOMAIN = "https://oc.shop.example";

        Robolectric.buildActivity(LaunchActivity.class).setup();
        // the profile call is sent after the config reply: it reaches the server only at the new address
        waitFor(() -> LoginBlock.getUserProfile() != null, 20000);

        assertEquals(server, BaseUrlConstants.HTTP_DOMAIN);
        assertTrue(HttpConstants.HTTP_GET_USER_INFO().startsWith(server + "/"));
        assertEquals(server, PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "domain"));
        assertNotNull(LoginBlock.getUserProfile());
        LoginBlock.logOut();
    }

    private static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
