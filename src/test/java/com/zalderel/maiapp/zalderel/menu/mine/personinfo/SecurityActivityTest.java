/*
 * The test logs in as DEMO, opens SecurityActivity, taps the change-account row and confirms YES
 * in the dialog that opens. It then checks the logged-out state and the start of LoginActivity.
 * Finally it hosts a new MineFragment and checks the tab as a logged-out user sees it: no "demo"
 * text in its window, and a tap on the avatar starts LoginActivity.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.MineFragment;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging out from the account-security screen. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest extends MineScreens {

    @Test
    public void logOutReturnsTheMineTabToLoggedOut() throws Exception {
        login(DEMO);
        SecurityActivity activity = open(SecurityActivity.class);
        // settle lets the screen's pending work run before the row is tapped.
        settle();
        activity.findViewById(R.id.rel_mine_person_change_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.YES).performClick();

        // These checks come straight after the YES click, with no wait, so the logout and the
        // start of LoginActivity must already have happened by then.
        assertFalse(LoginBlock.isLogin());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        FragmentActivity host = host(new MineFragment()).requireActivity();
        // The whole decor view is searched, so "demo" must not appear anywhere in the hosted
        // window.
        assertNull(findText(host.getWindow().getDecorView(), "demo"));
        // logged out, the avatar leads to the login screen
        host.findViewById(R.id.mine_avatar).performClick();
        // The start is recorded on the activity hosting the fragment, not on SecurityActivity, so
        // it is read from host.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
