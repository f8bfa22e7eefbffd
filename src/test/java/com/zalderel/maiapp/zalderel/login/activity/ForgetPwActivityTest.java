/*
 * Drives the password-reset screen against AppServer. It asks for an SMS code, reads that code
 * back from the server's records, sets a new password and expects the screen to finish with
 * RESULT_OK. The first test then uses the login screen to show the seed password is refused and
 * the new one logs in. The second leaves the screen mid-countdown and reopens it, checking that
 * the countdown and the code sent earlier both still work. MineScreens restarts the server from
 * the seed after each test, so the changed password does not carry over.
 */
package com.zalderel.maiapp.zalderel.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** Find a lost password with an SMS code, then log in with the new one (the next class's server has the seed's again). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwActivityTest extends MineScreens {

    @Test
    public void newPasswordWorksAndTheOldOneNoLonger() {
        ForgetPwActivity activity = open(ForgetPwActivity.class);
        type(activity, R.id.et_phone, DEMO);
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        // The code request goes out on a network thread, so the wait keeps the looper running
        // until the server has recorded a code.
        waitUntil(() -> AppServer.lastSmsCode(DEMO) != null);

        type(activity, R.id.et_verify_code, AppServer.lastSmsCode(DEMO));
        type(activity, R.id.et_pw, "fresh5678");
        type(activity, R.id.et_confirm_pw, "fresh5678");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The screen finishes only after a successful reset, so finishing is the sign the server
        // accepted it.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        LoginActivity old = submitPasswordLogin(DEMO, PASSWORD);
        // The login button is clickable again once the refused call has answered, so this waits
        // for the error toast.
        waitUntil(() -> old.findViewById(R.id.btn_login).isClickable());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        LoginActivity login = submitPasswordLogin(DEMO, "fresh5678");
        waitUntil(login::isFinishing);
        assertTrue(LoginBlock.isLogin());
    }

    @Test
    public void aCodeAskedForOnAnEarlierVisitStillResets() {
        ForgetPwActivity first = open(ForgetPwActivity.class);
        type(first, R.id.et_phone, DEMO);
        first.findViewById(R.id.tv_get_verify_code).performClick();
        // Waiting for the countdown text makes sure the send has answered and the timer is running
        // before the screen is left.
        waitUntil(() -> text(first, R.id.tv_get_verify_code).endsWith("秒后重新获取"));
        first.findViewById(R.id.iv_back).performClick();

        // back within the minute: the button still counts down, and the code sent before is typed in
        ForgetPwActivity activity = open(ForgetPwActivity.class);
        // A fresh screen instance starts with the button disabled, so the countdown state lives
        // outside the activity that began it.
        assertFalse(activity.findViewById(R.id.tv_get_verify_code).isEnabled());
        type(activity, R.id.et_phone, DEMO);
        type(activity, R.id.et_verify_code, AppServer.lastSmsCode(DEMO));
        type(activity, R.id.et_pw, "fresh5678");
        type(activity, R.id.et_confirm_pw, "fresh5678");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Waiting for either a finish or a re-enabled button lets a refusal reach the assert below
        // instead of timing out.
        waitUntil(() -> activity.isFinishing() || activity.findViewById(R.id.btn_confirm).isEnabled());
        // The latest toast is the failure message, so a refusal shows the server's text.
        assertEquals(ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
