package com.zalderel.maiapp.zalderel.login.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.zalderel.maiapp.zalderel.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Test support for the login screens: waiting for the server stand-in, a password login. */
public final class LoginScreens {
    private LoginScreens() {
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), or fails. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the login screen, switches it to password mode and submits mobile and password. */
    public static LoginActivity submitPasswordLogin(String mobile, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        // the screen opens in SMS-code mode; the selector switches to the password form
        activity.findViewById(R.id.tv_verify_code_login).performClick();
        ((EditText) activity.findViewById(R.id.et_login_name)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
