package com.zalderel.maiapp.zalderel.menu.mine.deposite;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.text;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.user;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** The buyer's deposit against the server stand-in (seed: user 13800000001 holds 5000.00, least deposit 3000). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class DepositeActivityTest {
    private String minValue;

    @Before
    public void start() {
        AppServer.start();
        minValue = AppConstants.DEPOSITE_MIN_VALUE;
    }

    @After
    public void reseed() {
        AppServer.stop();
        AppConstants.DEPOSITE_MIN_VALUE = minValue;
    }

    @Test
    public void showsTheDepositOfTheServer() throws Exception {
        login(DEMO);
        DepositeActivity activity = Robolectric.buildActivity(DepositeActivity.class).setup().get();
        waitUntil(() -> "5000.00元".equals(text(activity.getWindow().getDecorView(), R.id.tv_my_deposite)));
        // at least 3000 switches to the "paid" panel
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_deposite_already_submit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_deposite_not_submit).getVisibility());
        waitUntil(() -> "3000".equals(AppConstants.DEPOSITE_MIN_VALUE));
    }

    @Test
    public void alipayTopUpThatIsNotPaidFailsAndKeepsTheBalance() throws Exception {
        login(DEMO);
        DepositeActivity activity = open();
        pay(activity, R.id.lin_alipay);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5000.00", user(DEMO).path("cash_deposit").asText());
    }

    @Test
    public void weixinTopUpWithoutWeixinAsksToInstallIt() throws Exception {
        login(DEMO);
        DepositeActivity activity = open();
        pay(activity, R.id.lin_wexinPay);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topUpOfZeroIsRefusedByTheServer() throws Exception {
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
        AppConstants.DEPOSITE_MIN_VALUE = "";
        login(DEMO);
        DepositeActivity activity = open();
        pay(activity, R.id.lin_alipay);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
    }

    private static DepositeActivity open() {
        DepositeActivity activity = Robolectric.buildActivity(DepositeActivity.class).setup().get();
        waitUntil(() -> "5000.00元".equals(text(activity.getWindow().getDecorView(), R.id.tv_my_deposite)));
        return activity;
    }

    /** Opens the top-up sheet and taps a way to pay. */
    private static void pay(DepositeActivity activity, int way) throws Exception {
        activity.findViewById(R.id.btn_add_deposite).performClick();
        java.lang.reflect.Field f = DepositeActivity.class.getDeclaredField("mAddDepositePop");
        f.setAccessible(true);
        AddDepositePop pop = (AddDepositePop) f.get(activity);
        pop.getContentView().findViewById(way).performClick();
    }
}
