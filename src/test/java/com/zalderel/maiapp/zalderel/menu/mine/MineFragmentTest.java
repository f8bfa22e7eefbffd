/*
 * Shows MineFragment in a plain activity after logging in and checks what it loads from AppServer:
 * the user name and the count of won bids. It also checks the certification dialog. It expects no
 * dialog while need_authentication is "1", and one once both flags are "0". The server's user
 * record is edited before each check, so the fragment reads the flags from its own profile call.
 */
package com.zalderel.maiapp.zalderel.menu.mine;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.zalderel.maiapp.zalderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends MineScreens {

    @Test
    public void showsUserNameAndBidCounts() throws Exception {
        login(DEMO);
        Activity host = host(new MineFragment()).requireActivity();
        // "demo" is the name the seed gives this user.
        waitUntil(() -> findText(host.getWindow().getDecorView(), "demo") != null);
        // two won bids (one to pay, one shipped) in the "竞价成功" entry
        waitUntil(() -> "2".equals(text(host, R.id.tv_buyer_menu_num_3)));
    }

    @Test
    public void certificationNagOnlyWhenNeitherFlagIsOne() throws Exception {
        // The record is changed before the login, so the profile the app loads already carries
        // these flags.
        user(DEMO).put("authentication", "0").put("need_authentication", "1");
        login(DEMO);
        Activity first = host(new MineFragment()).requireActivity();
        waitUntil(() -> "2".equals(text(first, R.id.tv_buyer_menu_num_3)));
        // Waiting 300 ms gives a delayed dialog time to appear before the check that none is
        // showing.
        pass(300);
        assertFalse(anyDialogShowing());

        // Both flags are now "0"; a new fragment is hosted so it reads the record again.
        user(DEMO).put("need_authentication", "0");
        host(new MineFragment());
        waitUntil(() -> anyDialogShowing());
    }

    private static boolean anyDialogShowing() {
        // Dialogs that were shown and later closed stay in this list, so each one is checked with
        // isShowing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) return true;
        }
        return false;
    }
}
