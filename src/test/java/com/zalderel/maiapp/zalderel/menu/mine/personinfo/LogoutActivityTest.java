/*
 * One test logs in as NEW_BUYER, confirms the deletion twice, once with the screen's button and
 * once with YES in the dialog that button opens, and waits for the screen to finish. It then
 * checks the toast, the logged-out state and the start of LoginActivity. It also checks that the
 * server no longer has the user, and that a new password login with the same mobile and password
 * is refused.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Deleting the account ("永久注销账户") against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest extends MineScreens {

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        login(NEW_BUYER);
        LogoutActivity activity = open(LogoutActivity.class);
        activity.findViewById(R.id.btn_dialog_confirm).performClick();
        // The first click only opens the dialog; the deletion is confirmed by that dialog's YES
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.YES).performClick();
        waitUntil(activity::isFinishing);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginBlock.isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A null user record shows that the account is gone on the server, not only that the local
        // session ended.
        assertNull(user(NEW_BUYER));

        LoginActivity again = submitPasswordLogin(NEW_BUYER, PASSWORD);
        waitUntil(() -> "用户未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The login screen staying open shows the refusal did not log anyone in.
        assertFalse(again.isFinishing());
    }
}
