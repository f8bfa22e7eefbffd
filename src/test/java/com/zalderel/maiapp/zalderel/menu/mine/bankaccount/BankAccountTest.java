package com.zalderel.maiapp.zalderel.menu.mine.bankaccount;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.findText;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.idle;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.post;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.user;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.menu.mine.certification.CertificationActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.AppServer;

/** Payout accounts (bank card or Alipay) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class BankAccountTest {
    private static final String NOT_CERTIFIED = "13800000002";

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @After
    public void reseed() {
        // screens end as on leaving them (their EventBus subscriptions with them)
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        AppServer.stop();
        AppServer.start();
    }

    @Test
    public void aBankCardAndAnAlipayAccountAreAddedAndListed() throws Exception {
        login(DEMO);
        BankAccountListActivity list = openList();
        AddBankAccountActivity form = add(list, R.id.rel_account_add_bank);
        text(form, R.id.et_account_bank, "招商银行");
        text(form, R.id.et_account_sub_bank, "杭州分行");
        text(form, R.id.et_account_2, "6214000011112222");
        save(form);
        form = add(list, R.id.rel_account_add_zhifubao);
        text(form, R.id.et_account_2, "13900000009");
        save(form);

        View root = openList().getWindow().getDecorView();
        waitUntil(() -> findText(root, "招商银行") != null && findText(root, "139••••0009") != null);
        assertEquals(2, accounts().size());
    }

    @Test
    public void anAccountBecomesTheDefault() throws Exception {
        login(DEMO);
        String first = add("招商银行", "6214000011112222", "杭州分行");
        String second = add("支付宝", "13900000009", null);
        post("/apiv1/Bankaccount/set_default_account", "{\"id\":\"" + first + "\"}", token());
        View root = openList().getWindow().getDecorView();
        waitUntil(() -> findText(root, "139••••0009") != null);
        row(findText(root, "139••••0009")).findViewById(R.id.lin_bank_account_set_to_default).performClick();
        waitUntil(() -> "1".equals(account(second).path("is_default").asText()));
        assertEquals("0", account(first).path("is_default").asText());
    }

    @Test
    public void anAccountIsDeleted() throws Exception {
        login(DEMO);
        add("招商银行", "6214000011112222", "杭州分行");
        add("支付宝", "13900000009", null);
        View root = openList().getWindow().getDecorView();
        waitUntil(() -> findText(root, "招商银行") != null);
        row(findText(root, "招商银行")).findViewById(R.id.lin_bank_account_delete).performClick();
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除").performClick();
        waitUntil(() -> accounts().size() == 1 && findText(root, "招商银行") == null);
        assertEquals("支付宝", accounts().get(0).path("bank_name").asText());
    }

    @Test
    public void aUserNotCertifiedIsSentToCertification() throws Exception {
        login(NOT_CERTIFIED);
        BankAccountListActivity list = openList();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上完善").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    private static BankAccountListActivity openList() {
        return open(Robolectric.buildActivity(BankAccountListActivity.class));
    }

    /** The form the list opens from one of its add buttons. */
    private static AddBankAccountActivity add(BankAccountListActivity list, int button) {
        list.findViewById(button).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return open(Robolectric.buildActivity(AddBankAccountActivity.class, intent));
    }

    private static void text(AddBankAccountActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void save(AddBankAccountActivity form) {
        form.findViewById(R.id.btn_confirm).performClick();
        waitUntil(form::isFinishing);
    }

    private static View row(View inRow) {
        View v = inRow;
        while (v.findViewById(R.id.lin_bank_account_delete) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String token() {
        return LoginBlock.getUserInfo().token;
    }

    private static String add(String bank, String account, String subBank) throws Exception {
        return post("/apiv1/Bankaccount/add_bank_account_new", "{\"bank_name\":\"" + bank + "\",\"account\":\"" + account
                + "\"" + (subBank == null ? "" : ",\"sub_bank_name\":\"" + subBank + "\"") + "}", token()).path("id").asText();
    }

    private static JsonNode accounts() {
        return user(DEMO).path("bank_accounts");
    }

    private static JsonNode account(String id) {
        for (JsonNode a : accounts()) {
            if (id.equals(a.path("id").asText())) return a;
        }
        throw new AssertionError("no account " + id);
    }
}
