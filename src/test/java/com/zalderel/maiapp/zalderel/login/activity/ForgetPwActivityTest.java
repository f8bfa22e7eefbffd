package com.zalderel.maiapp.zalderel.login.activity;

import static com.zalderel.maiapp.zalderel.login.activity.LoginScreens.submitPasswordLogin;
import static com.zalderel.maiapp.zalderel.login.activity.LoginScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** Find a lost password with an SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwActivityTest {
    /** the seed's user, whose password is demo1234 */
    private static final String MOBILE = "13800000001";

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // the seed's password is back for the next class
        AppServer.stop();
    }

    @Test
    public void newPasswordWorksAndTheOldOneNoLonger() {
        ForgetPwActivity activity = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(MOBILE);
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        waitUntil(() -> AppServer.lastSmsCode(MOBILE) != null);

        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(AppServer.lastSmsCode(MOBILE));
        ((EditText) activity.findViewById(R.id.et_pw)).setText("fresh5678");
        ((EditText) activity.findViewById(R.id.et_confirm_pw)).setText("fresh5678");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        LoginActivity old = submitPasswordLogin(MOBILE, "demo1234");
        waitUntil(() -> old.findViewById(R.id.btn_login).isClickable());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        LoginActivity login = submitPasswordLogin(MOBILE, "fresh5678");
        waitUntil(login::isFinishing);
        assertTrue(LoginBlock.isLogin());
    }
}
