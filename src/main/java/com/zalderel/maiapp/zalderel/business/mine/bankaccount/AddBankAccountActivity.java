/*
 * Shows a form for adding or editing one payout account, either a bank card or an Alipay account,
 * and sends it to the server through a CommonSubmitPresenter. The account to edit and the account
 * type come from the launching intent and fall back to the saved instance state, which is written
 * again on each save; an account present means edit, none means add. The type decides which rows
 * refreshViews shows and which fields submitForm requires, and both type rows flip it through
 * switchAccountType. A successful submit sets RESULT_OK and closes the screen, which the list
 * screen takes as the signal to reload.
 */
package com.zalderel.maiapp.zalderel.business.mine.bankaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountBean;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommonSubmitPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.ToastUtils;

public class AddBankAccountActivity extends BaseActivity implements ICommNoDataMvpView {

    /**
     * These keys serve both as intent extra names and as keys in the saved state bundle.
     */
    public static final String EXTRA_BANK_ACCOUNT_INFO = "bankaccountinfo";
    public static final String EXTRA_TYPE = "type";

    /**
     * These codes go to the presenter and come back in onSuccess, where they pick the toast; they
     * are not Activity request codes.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;

    private CommonSubmitPresenter submitPresenter;

    private EditText accountNumberEdit;
    private EditText accountNameEdit;
    private EditText bankNameEdit;
    private EditText subBankEdit;

    private TextView accountLabel;
    private TextView nameLabel;

    private LinearLayout bankLayout;
    private LinearLayout subBankLayout;
    private RelativeLayout alipayLayout;

    private LinearLayout chooseBankLayout;

    private ImageView accountTypeIcon;
    private ImageView recommendIcon;

    /**
     * A null account means the form adds a new one; a non-null account means it edits that one and
     * sends its id.
     */
    private BankAccountBean bankAccount;
    /**
     * -1 means no type was given, and refreshViews then shows the bank layout because only
     * TYPE_ALIPAY takes the Alipay branch.
     */
    private int accountType = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_add_bank_account;
    }

    @Override
    protected void initValue(Bundle savedInstancdeState) {
        super.initValue(savedInstancdeState);
        // Intent values take priority, and the bundle only fills in a value the intent did not
        // carry.
        bankAccount = (BankAccountBean) getIntent().getSerializableExtra(EXTRA_BANK_ACCOUNT_INFO);
        accountType = getIntent().getIntExtra(EXTRA_TYPE, -1);

        if (bankAccount == null && savedInstancdeState != null) {
            bankAccount = (BankAccountBean) savedInstancdeState.getSerializable(EXTRA_BANK_ACCOUNT_INFO);
        }
        // The bundle's type is read only when the intent carried none; onSaveInstanceState always
        // writes this key, so the value found here is never a missing-key default.
        if (accountType == -1 && savedInstancdeState != null) {
            accountType = savedInstancdeState.getInt(EXTRA_TYPE);
        }

        submitPresenter = new CommonSubmitPresenter(context, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bankAccount != null) {
            outState.putSerializable(EXTRA_BANK_ACCOUNT_INFO, bankAccount);
        }
        // The type is written even when it is -1, unlike the account, which is skipped when null.
        outState.putInt(EXTRA_TYPE, accountType);
    }

    @Override
    protected void initWidget(Bundle savedInstancdeState) {
        super.initWidget(savedInstancdeState);
        setHeaderTitle("收款帐号管理");
        bankLayout = findLinearLayout(R.id.lin_account_bank);
        bankNameEdit = findEditText(R.id.et_account_bank);
        accountNumberEdit = findEditText(R.id.et_account_2);
        accountNameEdit = findEditText(R.id.et_account_3);
        accountLabel = findTextView(R.id.tv_account_2);
        nameLabel = findTextView(R.id.tv_account_3);
        subBankLayout = findLinearLayout(R.id.lin_account_sub_bank);
        subBankEdit = findEditText(R.id.et_account_sub_bank);
        alipayLayout = findRelativeLayout(R.id.rel_choose_zhifubao);
        chooseBankLayout = findLinearLayout(R.id.lin_choose_bank);
        accountTypeIcon = findImageView(R.id.iv_account_type);
        recommendIcon = findImageView(R.id.iv_bank_account_recommend);
        // The rows are set here so they match the type before initData fills the fields.
        refreshViews();
    }

    @Override
    protected void initListener(Bundle savedInstancdeState) {
        super.initListener(savedInstancdeState);
        findButton(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        // The choose-bank row and the Alipay row both toggle the type; refreshViews keeps only one
        // of them visible at a time.
        chooseBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccountType();
            }
        });
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccountType();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstancdeState) {
        super.initData(savedInstancdeState);

        if (bankAccount != null) {
            accountNameEdit.setText(bankAccount.account_name == null ? "" : bankAccount.account_name);
            bankNameEdit.setText(bankAccount.bank_name == null ? "" : bankAccount.bank_name);
            // Moves the cursor to the end of the prefilled text.
            bankNameEdit.setSelection(bankNameEdit.getText().toString().length());
            accountNumberEdit.setText(bankAccount.account == null ? "" : bankAccount.account);
            accountNumberEdit.setSelection(accountNumberEdit.getText().toString().length());
        }

        // For Alipay the hidden bank name field holds the fixed Alipay name, replacing any stored
        // bank name, so submitForm sends it as bank_name; the list screen checks this same name to
        // choose the type when editing.
        if (accountType == BankAccountListActivity.TYPE_ALIPAY) {
            bankNameEdit.setText("支付宝");
        }
    }

    private void submitForm() {
        String accountName = accountNameEdit.getText().toString();
        String bankName = bankNameEdit.getText().toString();
        String account = accountNumberEdit.getText().toString();
        String subBankName = subBankEdit.getText().toString();

        // The bank name and branch are required for every type but Alipay. The account number is
        // required for both types. Every failed check shows a toast and sends nothing.
        if (accountType != BankAccountListActivity.TYPE_ALIPAY) {
            if (TextUtils.isEmpty(bankName)) {
                ToastUtils.show(context, "请填写银行名称");
                return;
            }
            if (TextUtils.isEmpty(subBankName)) {
                ToastUtils.show(context, "请填写支行名称");
                return;
            }
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(context, "请填写帐号");
            return;
        }

        // Clearing first keeps params from an earlier failed attempt out of this request.
        submitPresenter.clearParams();
        submitPresenter.putParam("bank_name", bankName);
        submitPresenter.putParam("account", account);
        // The branch is sent only when filled, so an Alipay account, whose branch row is hidden,
        // normally sends none.
        if (!TextUtils.isEmpty(subBankName)) {
            submitPresenter.putParam("sub_bank_name", subBankName);
        }

        // Editing adds the account id and uses the update URL; REQUEST_EDIT comes back in
        // onSuccess to show the edit toast.
        if(bankAccount != null) {
            submitPresenter.putParam("id", bankAccount.id);
            submitPresenter.submit(REQUEST_EDIT, ApiUrls.updateBankAccountUrl());
        } else {
            submitPresenter.submit(REQUEST_ADD, ApiUrls.addBankAccountUrl());
        }
    }

    @Override
    public void onSuccess(int type) {
        hideLoading();
        if (type == REQUEST_ADD) {
            ToastUtils.show(context, "添加成功");
        } else if (type == REQUEST_EDIT) {
            ToastUtils.show(context, "修改成功");
        }
        // RESULT_OK tells the list screen, in its onActivityResult, to reload its accounts.
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onFail(int type, String msg) {
        // On failure the form stays open with its input intact, so the user can correct it and
        // submit again.
        hideLoading();
        ToastUtils.show(context, msg);
    }

    private void switchAccountType() {
        // Any type other than TYPE_BANK, including -1, becomes TYPE_BANK; for example a screen
        // opened with no type turns to bank on its first tap and to Alipay on its second.
        if (accountType == BankAccountListActivity.TYPE_BANK) {
            accountType = BankAccountListActivity.TYPE_ALIPAY;
            bankNameEdit.setText("支付宝");
            // The entered values are cleared on every switch, since a card number or name typed
            // for one type does not fit the other.
            accountNameEdit.setText("");
            accountNumberEdit.setText("");
        } else {
            accountType = BankAccountListActivity.TYPE_BANK;
            bankNameEdit.setText("");
            accountNameEdit.setText("");
            accountNumberEdit.setText("");
        }
        refreshViews();
    }

    /**
     * The type shows either the Alipay layout or the bank layout with its bank, branch and note
     * rows, then sets labels, hints and the type icon to match; the account name row stays hidden
     * for both types.
     */
    private void refreshViews() {
        if (accountType == BankAccountListActivity.TYPE_ALIPAY) {
            alipayLayout.setVisibility(View.VISIBLE);
            chooseBankLayout.setVisibility(View.GONE);
            bankLayout.setVisibility(View.GONE);
            subBankLayout.setVisibility(View.GONE);
            findViewById(R.id.lin_add_note_2).setVisibility(View.GONE);
            findViewById(R.id.lin_add_note_3).setVisibility(View.GONE);
            findViewById(R.id.view_line_account_bank).setVisibility(View.GONE);
            accountLabel.setText("账号");
            nameLabel.setText("姓名");
            accountNumberEdit.setHint("请填写支付宝账号");
            accountNameEdit.setHint("请确保账户名与实名认证一致");
            findViewById(R.id.lin_account_name).setVisibility(View.GONE);
            accountTypeIcon.setImageResource(R.mipmap.bg_zhifubao_blank);
        } else {
            alipayLayout.setVisibility(View.GONE);
            chooseBankLayout.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.VISIBLE);
            subBankLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.lin_add_note_2).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_add_note_3).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line_account_bank).setVisibility(View.VISIBLE);
            accountLabel.setText("银行卡号");
            nameLabel.setText("账户姓名");
            accountNumberEdit.setHint("请填写银行卡号");
            accountNameEdit.setHint("请确保账户名与实名认证一致");
            findViewById(R.id.lin_account_name).setVisibility(View.GONE);
            accountTypeIcon.setImageResource(R.mipmap.bg_bank_card_blank);
        }
    }
}
