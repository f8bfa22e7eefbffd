package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.user;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.login.activity.LoginScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** Deleting the account ("永久注销账户") against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class LogoutActivityTest {
    private static final String MOBILE = "13800000002";

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        login(MOBILE);
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        activity.findViewById(R.id.btn_dialog_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.YES).performClick();
        waitUntil(activity::isFinishing);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginBlock.isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(user(MOBILE));

        LoginActivity again = LoginScreens.submitPasswordLogin(MOBILE, "demo1234");
        waitUntil(() -> "用户未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
