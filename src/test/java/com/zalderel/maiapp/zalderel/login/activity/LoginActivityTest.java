/*
 * Submits password logins through LoginActivity against AppServer and checks the results. A right
 * password finishes the screen, stores the token and loads the profile. A wrong one keeps the
 * screen open with the server's message, and an empty one is refused before any call. It also
 * checks the SMS-code button: it refuses a short mobile number, and after a send it stays disabled
 * for the countdown, using Robolectric's looper clock.
 */
package com.zalderel.maiapp.zalderel.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.AppServer;

/** Log in by password against the server stand-in, and the screen's own checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends MineScreens {

    @Test
    public void rightPasswordLogsInAndLoadsTheProfileWithTheToken() {
        LoginActivity activity = submitPasswordLogin(DEMO, PASSWORD);
        // The login answers on the main looper, so the screen only finishes after the wait keeps
        // the looper running.
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(LoginBlock.isLogin());
        // A missing token would also make the profile call below fail, since that call needs it.
        assertNotNull(LoginBlock.getAuthToken());
        // get_user_info answers only a call carrying the token the login stored
        assertEquals(DEMO, LoginBlock.getUserProfile().mobile);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = submitPasswordLogin(DEMO, "not-the-password");
        // The button comes back once the refused call answers, so by then the toast is set.
        waitUntil(() -> activity.findViewById(R.id.btn_login).isClickable());

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // On a refusal the screen stays open so the user can try again.
        assertFalse(activity.isFinishing());
        assertFalse(LoginBlock.isLogin());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() {
        // No wait follows, because the empty-password check runs on the click itself and its toast
        // exists at once.
        LoginActivity activity = submitPasswordLogin(DEMO, "");

        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // the button is made unclickable only when the call goes out
        assertTrue(activity.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void invalidMobileGetsNoCode() {
        LoginActivity activity = open(LoginActivity.class);
        // Seven digits are too short for a mobile number, so the screen should refuse it without
        // sending anything.
        type(activity, R.id.et_login_name, "1380000");
        TextView getCode = activity.findViewById(R.id.tv_get_verify_code);
        getCode.performClick();

        assertEquals(activity.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        // No code recorded for this number shows that no request reached the server.
        assertNull(AppServer.lastSmsCode("1380000"));
    }

    @Test
    public void resendStaysDisabledForSixtySeconds() {
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.et_login_name, DEMO);
        TextView getCode = activity.findViewById(R.id.tv_get_verify_code);
        getCode.performClick();
        // The "验证码已发送" toast appears only after the server answers, so the countdown has started
        // by then.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(AppServer.lastSmsCode(DEMO));

        // idleFor moves only the main looper's clock: after 59 seconds the button is still
        // counting down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        // Five more seconds make 64, past the 60-second countdown, leaving slack for when the
        // timer began after the send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(getCode.isEnabled());
        assertEquals(activity.getString(R.string.reget_verify_code), getCode.getText().toString());
    }
}
