/*
 * Creates or edits a payout account of one of two types, bank card (0) or type 1, and submits it.
 * initValue reads the existing account and the type, initWidget finds the views and lays them out
 * for the type, and initData fills in the fields. The two switch rows toggle the type, and the
 * confirm button validates the form and sends it through JsonNoDataPresenter. The onSuccess or
 * onFail callback ends the flow. With an existing account, save sends an edit request with its id;
 * otherwise it sends an add request.
 */
package com.zalderel.maiapp.zalderel.menu.mine.bankaccount;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonNoDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

public class AddBankAccountActivity extends HxV2BaseActivity implements ICommNoDataMvpView {

    /**
     * One presenter serves both add and edit, and the request id given to getData tells onSuccess
     * which toast to show.
     */
    private JsonNoDataPresenter mAddPresenter;
    private static final int REQUEST_ID_ADD = 1;
    private static final int REQUEST_ID_EDIT = 2;
    /**
     * Non-null only when editing an existing account, and save uses it to choose edit over add.
     */
    private BankAccountBean mInputAccount;
    private LinearLayout mLinAccountType;
    private LinearLayout mLinSubBankName;
    private EditText mEtUserName;
    private EditText mEtBankName;
    private EditText mEtAccount;
    private EditText mEtSubBankName;
    private ImageView mIvAccountType;//银行类型的小图标
    private ImageView mIvRecommend;
    private LinearLayout mLinChangeToBank;
    private RelativeLayout mRelChangeToZhifubao;
    private TextView mTvAccountNo;
    private TextView mTvAccountName;

    //银行卡类型,0为银行卡1为支付宝
    public static final String INTENT_KEY_BANK_ACCOUNT_INFO = "bankaccountinfo";
    /**
     * The key is read as an int, with -1 meaning that no type was passed.
     */
    public static final String INTENT_KEY_BANK_TYPE = "type";

    /**
     * Any value other than 1 renders the bank card layout and enforces the bank field checks in
     * save.
     */
    private int mBankType = -1;
    private TextView mTvChangeAccountType;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_add_bank_account;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Depends on initValue having set mInputAccount and initWidget having found the views, so
        // both must run before this method.
        if (mInputAccount != null) {
            String name = mInputAccount.account_name;
            mEtUserName.setText(name == null ? "" : name);

            String bankName = mInputAccount.bank_name;
            mEtBankName.setText(bankName == null ? "" : bankName);

            // Moves the cursor to the end of the prefilled text.
            mEtBankName.setSelection(mEtBankName.getText().toString().length());

            String account = mInputAccount.account;
            mEtAccount.setText(account == null ? "" : account);
            mEtAccount.setSelection(mEtAccount.getText().toString().length());
        }

        // For type 1 the bank name is replaced by the fixed label even when editing, so save sends
        // that label as bank_name.
        if (mBankType == 1) {
            mEtBankName.setText("支付宝");
        }
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        getButton(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Both switch rows call the same toggle, and changeUIByAccountType keeps only one of them
        // visible at a time.
        mLinChangeToBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountType();

            }
        });

        mRelChangeToZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountType();
            }
        });

    }


    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mInputAccount = (BankAccountBean) getIntent().getSerializableExtra(INTENT_KEY_BANK_ACCOUNT_INFO);
        mBankType = getIntent().getIntExtra(INTENT_KEY_BANK_TYPE, -1);

        // Intent values come first, and saved state is used only when the intent lacks them. For
        // example, a screen opened with type 0 and toggled to 1 reads 0 again from the intent
        // after recreation.
        if (mInputAccount == null && savedInstanceState != null) {
            mInputAccount = (BankAccountBean) savedInstanceState.getSerializable(INTENT_KEY_BANK_ACCOUNT_INFO);
        }

        if (mBankType == -1 && savedInstanceState != null) {
            mBankType = savedInstanceState.getInt(INTENT_KEY_BANK_TYPE);
        }

        mAddPresenter = new JsonNoDataPresenter(mContext, this);

    }


    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("收款帐号管理");
        mLinAccountType = getLinearLayout(R.id.lin_account_bank);
        mEtBankName = getEditText(R.id.et_account_bank);
        mEtAccount = getEditText(R.id.et_account_2);
        mEtUserName = getEditText(R.id.et_account_3);

        mTvAccountNo = getTextView(R.id.tv_account_2);
        mTvAccountName = getTextView(R.id.tv_account_3);

        mLinSubBankName = getLinearLayout(R.id.lin_account_sub_bank);
        mEtSubBankName = getEditText(R.id.et_account_sub_bank);


        mRelChangeToZhifubao = getRelativeLayout(R.id.rel_choose_zhifubao);
        mLinChangeToBank = getLinearLayout(R.id.lin_choose_bank);
        mIvAccountType = getImageView(R.id.iv_account_type);
        mIvRecommend = getImageView(R.id.iv_bank_account_recommend);

        // Applying the layout here makes the first frame match the type from initValue, and
        // changeAccountType applies it again after each toggle.
        changeUIByAccountType();
    }

    /**
     * 切换UI界面
     */
    private void changeUIByAccountType() {

        // Type 1 shows rel_choose_zhifubao and hides lin_choose_bank, the bank rows, the notes and
        // the divider. Every other type does the reverse. lin_account_name stays hidden in both
        // branches.
        if (mBankType == 1) {   //绑定支付宝
            mRelChangeToZhifubao.setVisibility(View.VISIBLE);
            mLinChangeToBank.setVisibility(View.GONE);
            mLinAccountType.setVisibility(View.GONE);
            mLinSubBankName.setVisibility(View.GONE);
            findViewById(R.id.lin_add_note_2).setVisibility(View.GONE);
            findViewById(R.id.lin_add_note_3).setVisibility(View.GONE);

            findViewById(R.id.view_line_account_bank).setVisibility(View.GONE);
            mTvAccountNo.setText("账号");
            mTvAccountName.setText("姓名");
            mEtAccount.setHint("请填写支付宝账号");
            mEtUserName.setHint("请确保账户名与实名认证一致");


            findViewById(R.id.lin_account_name).setVisibility(View.GONE);
            mIvAccountType.setImageResource(R.mipmap.bg_zhifubao_blank);

        } else {                    //绑定银行卡
            mRelChangeToZhifubao.setVisibility(View.GONE);
            mLinChangeToBank.setVisibility(View.VISIBLE);
            mLinAccountType.setVisibility(View.VISIBLE);
            mLinSubBankName.setVisibility(View.VISIBLE);
            findViewById(R.id.lin_add_note_2).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_add_note_3).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line_account_bank).setVisibility(View.VISIBLE);
            mTvAccountNo.setText("银行卡号");
            mTvAccountName.setText("账户姓名");
            mEtAccount.setHint("请填写银行卡号");
            mEtUserName.setHint("请确保账户名与实名认证一致");

            findViewById(R.id.lin_account_name).setVisibility(View.GONE);
            mIvAccountType.setImageResource(R.mipmap.bg_bank_card_blank);

        }
    }

    /**
     * 切换收款类型
     */
    private void changeAccountType() {
        // Only 0 moves to 1, and any other value, -1 included, moves to 0. Every toggle clears the
        // name and account fields. The bank name is set to the fixed label for type 1 and cleared
        // for type 0, so typed input is lost.
        if (mBankType == 0) {
            //绑定银行卡切换到支付宝账户
            mBankType = 1;
            mEtBankName.setText("支付宝");
            mEtUserName.setText("");
            mEtAccount.setText("");

        } else {    //支付宝切换到银行卡账户
            mBankType = 0;
            mEtBankName.setText("");
            mEtUserName.setText("");
            mEtAccount.setText("");
        }

        changeUIByAccountType();
    }

    private void save() {

        String userName = mEtUserName.getText().toString();

        String bankName = mEtBankName.getText().toString();

        String account = mEtAccount.getText().toString();

        String subBankName = mEtSubBankName.getText().toString();

        // Bank and branch names are required for every type but Alipay (1); the account number is
        // required for every type.
        if (mBankType != 1) { //如果是银行卡
            // Each check shows a toast and returns on the first empty field, so one message
            // appears per tap. TextUtils.isEmpty treats text made only of spaces as filled in.
            if (TextUtils.isEmpty(bankName)) {
                ToastUtil.makeToast(mContext, "请填写银行名称");
                return;
            }


            if (TextUtils.isEmpty(subBankName)) {
                ToastUtil.makeToast(mContext, "请填写支行名称");
                return;
            }
        }


        if (TextUtils.isEmpty(account)) {
            ToastUtil.makeToast(mContext, "请填写帐号");
            return;
        }

        // Clearing first keeps parameters from an earlier attempt, such as an id, out of this
        // request.
        mAddPresenter.clearParams();
        mAddPresenter.put("bank_name", bankName);
        mAddPresenter.put("account", account);

        // A blank branch name is left out of the request, and it can only be blank after
        // validation for type 1.
        if (!TextUtils.isEmpty(subBankName)) {
            mAddPresenter.put("sub_bank_name", subBankName);
        }

        // Edit adds the stored id. The request id passed here, REQUEST_ID_EDIT or REQUEST_ID_ADD,
        // comes back to onSuccess to pick the toast.
        if (mInputAccount != null) {
            mAddPresenter.put("id", mInputAccount.id);
            mAddPresenter.getData(REQUEST_ID_EDIT, HttpConstants.HTTP_EDIT_BANK_ACCOUNT());
        } else {
            mAddPresenter.getData(REQUEST_ID_ADD, HttpConstants.HTTP_ADD_BANK_ACCOUNT());
        }
    }


    @Override
    public void onFail(int requestId, String result) {
        // Shows the result string as a toast and leaves the form filled in so the user can try
        // again.
        dismissDialog();
        ToastUtil.makeToast(mContext, result);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that initValue can restore both values after recreation when the intent lacks
        // them. The type saved is the current one, after any toggles.
        if (mInputAccount != null) {
            outState.putSerializable(INTENT_KEY_BANK_ACCOUNT_INFO, mInputAccount);
        }
        outState.putInt(INTENT_KEY_BANK_TYPE, mBankType);
    }

    @Override
    public void onSuccess(int requestId) {
        dismissDialog();
        if (requestId == REQUEST_ID_ADD) {
            ToastUtil.makeToast(mContext, "添加成功");
        } else if (requestId == REQUEST_ID_EDIT) {
            ToastUtil.makeToast(mContext, "修改成功");
        }

        // RESULT_OK is set before close so that the activity that started this screen receives it
        // in its result callback.
        setResult(Activity.RESULT_OK);
        close();
    }
}
