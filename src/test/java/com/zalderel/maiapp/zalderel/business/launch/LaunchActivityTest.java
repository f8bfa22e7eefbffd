/*
 * Tests LaunchActivity under Robolectric, each test with a 60-second limit. The first test pages
 * through the guide to reach the privacy dialog and declines it. The second starts as a returning,
 * logged-in user whose API host is unreachable. It shows that the config reply moves the base URL,
 * so the profile call that follows reaches AppServer.
 */
package com.zalderel.maiapp.zalderel.business.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.BaseUrlConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends MineScreens {

    @Test(timeout = 60000)
    public void decliningThePrivacyDialogFinishesTheApp() throws Exception {
        LaunchActivity launch = open(LaunchActivity.class);
        ViewPager guide = launch.findViewById(R.id.vp_lead);
        waitUntil(() -> guide.getAdapter() != null && guide.isShown());
        // Jumping to the last guide page, without animation, is what brings up the privacy dialog.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The left button declines the privacy terms.
        privacy.findViewById(R.id.btn_dialog_left).performClick();

        assertTrue(launch.isFinishing());
        // Declining finishes the launch screen, stores no launchlead2 flag and starts no other
        // screen.
        assertFalse(PreferencesUtils.getBoolean(launch, "launchlead2"));
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
    }

    @Test(timeout = 60000)
    public void theConfigBaseUrlMovesLaterCallsThere() throws Exception {
        // a returning, logged-in user; the API host is still the built-in one, which is unreachable here
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "launchlead2", true);
        ObjectNode user = AppServer.store().users.get(0);
        // A token issued by the store for its first user makes the later profile call authorized.
        LoginBlock.setAuthToken(AppServer.store().issueToken(user));
        BaseUrlConstants.HTTP_DOMAIN = "https://oc.shop.example";

        open(LaunchActivity.class);
        // the profile call is sent after the config reply: it reaches the server only at the new address
        waitUntil(() -> LoginBlock.getUserProfile() != null);

        String server = AppServer.start();
        // AppServer.start() gives the address expected everywhere after the config reply: the base
        // domain, URLs built from it, and the domain preference kept for later launches.
        assertEquals(server, BaseUrlConstants.HTTP_DOMAIN);
        assertTrue(HttpConstants.HTTP_GET_USER_INFO().startsWith(server + "/"));
        assertEquals(server, PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "domain"));
        assertNotNull(LoginBlock.getUserProfile());
        // Logging out undoes the login set up at the start of this test.
        LoginBlock.logOut();
    }
}
