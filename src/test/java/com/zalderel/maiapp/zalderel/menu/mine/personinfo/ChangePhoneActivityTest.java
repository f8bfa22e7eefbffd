/*
 * Each test logs in as DEMO and gets past step one through confirmOldNumber, which enters the code
 * sent to the current number and captures the intent ChangePhoneActivity starts for step two. Step
 * two is then opened with that intent, and enterCode is given the new number. enterCode reads the
 * code from AppServer's SMS record and types either that code or one that is sure to differ from
 * it. Outcomes are checked in three places: the toast, whether the screen finishes, and the user
 * record on the server or the logins that follow.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** The two-step change of the bound phone number against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest extends MineScreens {
    /**
     * The new number must differ from DEMO, so that the later logins with each number can tell the
     * old binding from the new one.
     */
    private static final String NEW = "13900000009";

    @Test
    public void bothCodesMoveTheLoginToTheNewNumber() throws Exception {
        login(DEMO);
        ChangePhoneActivity second = open(ChangePhoneActivity.class, confirmOldNumber());
        enterCode(second, NEW, AppServerCode.SENT);
        waitUntil(second::isFinishing);
        assertEquals("修改手机号码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW, LoginBlock.getUserProfile().mobile);

        // Once the change has gone through, a password login with the new number must finish the
        // login screen.
        LoginBlock.logOut();
        LoginActivity withNew = submitPasswordLogin(NEW, PASSWORD);
        waitUntil(withNew::isFinishing);
        assertTrue(LoginBlock.isLogin());

        LoginBlock.logOut();
        // The old number must now be unknown to the server, so a login with it is refused with
        // "用户未注册" and the login screen stays open.
        LoginActivity withOld = submitPasswordLogin(DEMO, PASSWORD);
        waitUntil(() -> "用户未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withOld.isFinishing());
    }

    @Test
    public void wrongCodeForTheNewNumberStopsTheChange() throws Exception {
        login(DEMO);
        ChangePhoneActivity second = open(ChangePhoneActivity.class, confirmOldNumber());
        enterCode(second, NEW, AppServerCode.WRONG);
        // The confirm button becoming enabled again is how the test knows the refused request has
        // come back; the toast is read only after that.
        waitUntil(() -> second.findViewById(R.id.btn_confirm).isEnabled());

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        assertEquals(DEMO, user(DEMO).path("mobile").asText());
    }

    @Test
    public void aRefusedChangeLetsTheUserTryAgain() throws Exception {
        login(DEMO);
        Intent toSecond = confirmOldNumber();
        // the first step's check goes stale on the server before the second step submits
        AppServer.store().useRandString(toSecond.getStringExtra(ChangePhoneActivity.INTENT_KEY_FIRST_RAND_STRING), "4", DEMO);
        ChangePhoneActivity second = open(ChangePhoneActivity.class, toSecond);
        enterCode(second, NEW, AppServerCode.SENT);
        waitUntil(() -> "原手机号验证已失效".equals(ShadowToast.getTextOfLatestToast()));

        // After the refusal the confirm button is enabled again and the screen stays open, so the
        // user can submit once more.
        assertTrue(second.findViewById(R.id.btn_confirm).isEnabled());
        assertFalse(second.isFinishing());
        assertEquals(DEMO, user(DEMO).path("mobile").asText());
    }

    /**
     * SENT types the code the server sent; WRONG types one that is guaranteed to differ from it.
     */
    private enum AppServerCode { SENT, WRONG }

    /** Step 1 on the screen: the code sent to the current number opens step 2; its intent. */
    private static Intent confirmOldNumber() {
        // Opened with no extras, the screen is at its first step, where the code is sent to the
        // logged-in number.
        ChangePhoneActivity first = open(ChangePhoneActivity.class);
        enterCode(first, null, AppServerCode.SENT);
        // peekNextStartedActivity waits without taking the intent off the queue;
        // getNextStartedActivity then takes it.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.TYPE_CONFIRM_NEW_PHONE,
                next.getIntExtra(ChangePhoneActivity.INTENT_KEY_CHANGE_PHONE_TYPE, 0));
        return next;
    }

    /** Types the number (when given), asks for a code, enters it (or another one) and confirms. */
    private static void enterCode(ChangePhoneActivity activity, String mobile, AppServerCode which) {
        if (mobile != null) {
            type(activity, R.id.et_phone, mobile);
        }
        // When no number is typed, the code goes to the current number, so it is looked up under
        // DEMO.
        String to = mobile != null ? mobile : DEMO;
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        waitUntil(() -> AppServer.lastSmsCode(to) != null);
        String sent = AppServer.lastSmsCode(to);
        // Worked through: if the server sent "000000", WRONG types "111111"; for any other code it
        // types "000000", so the wrong code never equals the sent one.
        String code = which == AppServerCode.SENT ? sent : ("000000".equals(sent) ? "111111" : "000000");
        type(activity, R.id.et_verify_code, code);
        activity.findViewById(R.id.btn_confirm).performClick();
    }
}
