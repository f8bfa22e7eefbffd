/*
 * Every test drives RegisterActivity with MOBILE, a number that is not yet registered. submit asks
 * for a code, reads it from AppServer's SMS record, fills in password "newuser123", a confirmation
 * and the nickname "Newbie", and taps confirm. The tests check the result code and profile, then a
 * later password login with the new account. They also check that no code is given for DEMO's
 * number, which is already registered, and that a confirmation that differs is refused and leaves
 * no user stored.
 */
package com.zalderel.maiapp.zalderel.menu.mine.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** Register a new mobile with its SMS code, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends MineScreens {
    /**
     * MOBILE must be absent from the seed: aConfirmationThatDiffersIsRefused expects user(MOBILE)
     * to be null after the refused submit.
     */
    private static final String MOBILE = "13900000077";

    @Test
    public void registerThenLogIn() {
        RegisterActivity activity = submit("newuser123");
        waitUntil(activity::isFinishing);
        // Right after registering, LoginBlock's profile already carries the nickname typed in
        // submit.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Newbie", LoginBlock.getUserProfile().nick_name);

        // the login screen starts logged out; the new account's password now opens it
        LoginActivity login = submitPasswordLogin(MOBILE, "newuser123");
        waitUntil(login::isFinishing);
        assertTrue(LoginBlock.isLogin());
        assertEquals(MOBILE, LoginBlock.getUserProfile().mobile);
    }

    @Test
    public void aRegisteredMobileGetsNoRegisterCode() {
        RegisterActivity activity = open(RegisterActivity.class);
        type(activity, R.id.et_phone, DEMO);
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        // The get-code button becoming enabled again marks that the refusal has come back; the
        // toast is read after that.
        waitUntil(() -> activity.findViewById(R.id.tv_get_verify_code).isEnabled());

        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() {
        RegisterActivity activity = submit("newuser321");
        // settle is used instead of a waitUntil, because the expected outcome is that nothing
        // finishes.
        settle();

        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Both password fields are checked before any user is stored, so a mismatch leaves no
        // server record.
        assertNull(user(MOBILE));
    }

    /** Asks for a code, then submits the form with password newuser123 and this confirmation. */
    private RegisterActivity submit(String confirmation) {
        RegisterActivity activity = open(RegisterActivity.class);
        type(activity, R.id.et_phone, MOBILE);
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        // The code is typed only after the server has recorded it, because lastSmsCode gives null
        // until the code is sent.
        waitUntil(() -> AppServer.lastSmsCode(MOBILE) != null);

        type(activity, R.id.et_verify_code, AppServer.lastSmsCode(MOBILE));
        type(activity, R.id.et_pw, "newuser123");
        type(activity, R.id.et_confirm_pw, confirmation);
        type(activity, R.id.et_nickname, "Newbie");
        activity.findViewById(R.id.btn_confirm).performClick();
        return activity;
    }
}
