/*
 * Drives the payout-account screens and checks them against the server's user record. Accounts are
 * made either through AddBankAccountActivity, opened from one of the list's two add buttons, or
 * posted directly with add(bank, account, subBank). The list is then reopened and its rows are
 * awaited. Assertions read bank_accounts back through accounts() and account(id). Each test logs
 * in itself, and NEW_BUYER is used to reach the prompt that shows when the user is not certified.
 */
package com.zalderel.maiapp.zalderel.menu.mine.bankaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;
import com.zalderel.maiapp.zalderel.menu.mine.certification.CertificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Payout accounts (bank card or Alipay) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankAccountTest extends MineScreens {

    @Test
    public void aBankCardAndAnAlipayAccountAreAddedAndListed() throws Exception {
        login(DEMO);
        BankAccountListActivity list = open(BankAccountListActivity.class);
        // The bank-card form needs the bank, sub-bank and account fields filled.
        AddBankAccountActivity form = add(list, R.id.rel_account_add_bank);
        type(form, R.id.et_account_bank, "招商银行");
        type(form, R.id.et_account_sub_bank, "杭州分行");
        type(form, R.id.et_account_2, "6214000011112222");
        save(form);
        // The second add button opens the same form, where only et_account_2 is filled, with a
        // phone number.
        form = add(list, R.id.rel_account_add_zhifubao);
        type(form, R.id.et_account_2, "13900000009");
        save(form);

        View root = open(BankAccountListActivity.class).getWindow().getDecorView();
        // The list masks the phone account, so 13900000009 shows as 139••••0009.
        waitUntil(() -> findText(root, "招商银行") != null && findText(root, "139••••0009") != null);
        assertEquals(2, accounts().size());
    }

    @Test
    public void anAccountBecomesTheDefault() throws Exception {
        login(DEMO);
        String first = add("招商银行", "6214000011112222", "杭州分行");
        // A null sub-bank leaves sub_bank_name out of the JSON entirely.
        String second = add("支付宝", "13900000009", null);
        // The first account starts as the default, so the tap below must move the default to the
        // second.
        post("/apiv1/Bankaccount/set_default_account", "{\"id\":\"" + first + "\"}", LoginBlock.getUserInfo().token);
        View root = open(BankAccountListActivity.class).getWindow().getDecorView();
        waitUntil(() -> findText(root, "139••••0009") != null);
        // rowOf turns the masked text into its row, so the set-default control pressed is the
        // second account's.
        rowOf(findText(root, "139••••0009")).findViewById(R.id.lin_bank_account_set_to_default).performClick();
        // The server is checked rather than the UI: the second account must read "1" and the first
        // "0".
        waitUntil(() -> "1".equals(account(second).path("is_default").asText()));
        assertEquals("0", account(first).path("is_default").asText());
    }

    @Test
    public void anAccountIsDeleted() throws Exception {
        login(DEMO);
        add("招商银行", "6214000011112222", "杭州分行");
        add("支付宝", "13900000009", null);
        View root = open(BankAccountListActivity.class).getWindow().getDecorView();
        waitUntil(() -> findText(root, "招商银行") != null);
        rowOf(findText(root, "招商银行")).findViewById(R.id.lin_bank_account_delete).performClick();
        // Lets the delete confirmation dialog show before its button is looked up.
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除").performClick();
        // Waits until both the stored list and the screen have lost the bank card.
        waitUntil(() -> accounts().size() == 1 && findText(root, "招商银行") == null);
        assertEquals("支付宝", accounts().get(0).path("bank_name").asText());
    }

    @Test
    public void aUserNotCertifiedIsSentToCertification() throws Exception {
        login(NEW_BUYER);
        BankAccountListActivity list = open(BankAccountListActivity.class);
        // For NEW_BUYER the list shows a dialog on opening, and its button leads to certification.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上完善").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The form the list opens from one of its add buttons. */
    private static AddBankAccountActivity add(BankAccountListActivity list, int button) {
        list.findViewById(button).performClick();
        // The add button starts the form for a result, so the test opens the form itself from that
        // intent.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return open(AddBankAccountActivity.class, intent);
    }

    private static void save(AddBankAccountActivity form) {
        form.findViewById(R.id.btn_confirm).performClick();
        waitUntil(form::isFinishing);
    }

    private static String add(String bank, String account, String subBank) throws Exception {
        // Builds the JSON by concatenation, appending sub_bank_name only when it is given, and
        // returns the response's id.
        return post("/apiv1/Bankaccount/add_bank_account_new", "{\"bank_name\":\"" + bank + "\",\"account\":\"" + account
                + "\"" + (subBank == null ? "" : ",\"sub_bank_name\":\"" + subBank + "\"") + "}",
                LoginBlock.getUserInfo().token).path("id").asText();
    }

    private static JsonNode accounts() {
        return user(DEMO).path("bank_accounts");
    }

    private static JsonNode account(String id) {
        // This is a linear search by id; if none matches, the AssertionError fails the test and
        // names the id.
        for (JsonNode a : accounts()) {
            if (id.equals(a.path("id").asText())) return a;
        }
        throw new AssertionError("no account " + id);
    }
}
