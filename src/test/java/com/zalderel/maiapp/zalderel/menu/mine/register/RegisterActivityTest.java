package com.zalderel.maiapp.zalderel.menu.mine.register;

import static com.zalderel.maiapp.zalderel.login.activity.LoginScreens.submitPasswordLogin;
import static com.zalderel.maiapp.zalderel.login.activity.LoginScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** Register a new mobile with its SMS code, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String MOBILE = "13900000077";

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(MOBILE);
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        waitUntil(() -> AppServer.lastSmsCode(MOBILE) != null);

        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(AppServer.lastSmsCode(MOBILE));
        ((EditText) activity.findViewById(R.id.et_pw)).setText("newuser123");
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("Newbie");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(activity::isFinishing);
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
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        waitUntil(() -> activity.findViewById(R.id.tv_get_verify_code).isEnabled());

        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
