/*
 * Exercises the buyer's deposit screen against the server: the balance shown, the paid panel, and
 * top-ups refused or failing without changing the stored cash_deposit. The screen writes the
 * server's least deposit into the static AppConstants.DEPOSITE_MIN_VALUE. Some tests also set it
 * themselves, so setUp and tearDown save and restore it around every test. open() waits for the
 * balance text, and pay() opens the top-up sheet and taps one payment option.
 */
package com.zalderel.maiapp.zalderel.menu.mine.deposite;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** The buyer's deposit against the server stand-in (seed: user 13800000001 holds 5000.00, least deposit 3000). */
@RunWith(RobolectricTestRunner.class)
public class DepositeActivityTest extends MineScreens {
    /**
     * Holds the static least-deposit value as it was before the test, since the value outlives
     * each test.
     */
    private String minValue;

    @Before
    public void setUp() {
        minValue = AppConstants.DEPOSITE_MIN_VALUE;
    }

    @After
    public void tearDown() {
        // Restores the static value so a test that changed it cannot affect the next one.
        AppConstants.DEPOSITE_MIN_VALUE = minValue;
    }

    @Test
    public void showsTheDepositOfTheServer() throws Exception {
        login(DEMO);
        DepositeActivity activity = open();
        // at least 3000 switches to the "paid" panel
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_deposite_already_submit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_deposite_not_submit).getVisibility());
        // The least deposit comes from the server's seed value, 3000.
        waitUntil(() -> "3000".equals(AppConstants.DEPOSITE_MIN_VALUE));
    }

    @Test
    public void alipayTopUpThatIsNotPaidFailsAndKeepsTheBalance() throws Exception {
        login(DEMO);
        DepositeActivity activity = open();
        pay(activity, R.id.lin_alipay);
        // The top-up is not completed, so a failure toast is expected and the balance stays at
        // 5000.00.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5000.00", user(DEMO).path("cash_deposit").asText());
    }

    @Test
    public void weixinTopUpWithoutWeixinAsksToInstallIt() throws Exception {
        login(DEMO);
        DepositeActivity activity = open();
        pay(activity, R.id.lin_wexinPay);
        // The expected toast appears as soon as the option is tapped, with no wait.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topUpOfZeroIsRefusedByTheServer() throws Exception {
        // A margin of "0" makes the server report 0 as the least deposit, which the app then
        // offers as the top-up amount.
        AppServer.store().seed.with("deposit").put("margin", "0");
        login(DEMO);
        DepositeActivity activity = open();
        waitUntil(() -> "0".equals(AppConstants.DEPOSITE_MIN_VALUE));
        pay(activity, R.id.lin_alipay);
        waitUntil(() -> "充值金额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5000.00", user(DEMO).path("cash_deposit").asText());
    }

    @Test
    public void emptyTopUpIsRefused() throws Exception {
        AppServer.store().seed.with("deposit").put("margin", "");
        // Both the seed and the static value are emptied, so the amount is empty and the app
        // refuses it itself with an immediate toast.
        AppConstants.DEPOSITE_MIN_VALUE = "";
        login(DEMO);
        DepositeActivity activity = open();
        pay(activity, R.id.lin_alipay);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
    }

    private static DepositeActivity open() {
        DepositeActivity activity = open(DepositeActivity.class);
        // Every test starts only after the balance has loaded and shows with its unit.
        waitUntil(() -> "5000.00元".equals(text(activity, R.id.tv_my_deposite)));
        return activity;
    }

    /** Opens the top-up sheet and taps a way to pay. */
    private static void pay(DepositeActivity activity, int way) {
        activity.findViewById(R.id.btn_add_deposite).performClick();
        // The sheet opened by the button is read from the activity's mAddDepositePop field.
        AddDepositePop pop = field(activity, "mAddDepositePop");
        pop.getContentView().findViewById(way).performClick();
    }
}
