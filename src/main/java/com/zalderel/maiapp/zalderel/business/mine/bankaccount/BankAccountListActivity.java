/*
 * Lists the user's payout accounts in a recycler view and routes adds, edits, deletes and default
 * changes. Accounts are fetched through a CommonListPresenter only when the stored user profile
 * has authentication "1"; otherwise the list shows just an add row and a note, and each resume
 * offers a dialog leading to CertificationActivity. Delete and set-default requests arrive as
 * EventBus events, are sent through a CommonSubmitPresenter and reload the list on success. Add
 * and edit open AddBankAccountActivity for a result, and any RESULT_OK from it triggers a reload.
 */
package com.zalderel.maiapp.zalderel.business.mine.bankaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.bankaccount.holder.AddBankAccountViewHolder;
import com.zalderel.maiapp.zalderel.business.mine.bankaccount.holder.AddNoteViewHolder;
import com.zalderel.maiapp.zalderel.business.mine.bankaccount.holder.BankAccountItemViewHolder;
import com.zalderel.maiapp.zalderel.business.mine.certification.CertificationActivity;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountDeleteEvent;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountSetDefaultEvent;
import com.zalderel.maiapp.zalderel.frame.block.account.LoginManager;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommonListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommonSubmitPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.DialogOnClickListener;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.base.bean.BeanWrapper;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;
import com.zs.middlelib.frame.view.recyclerview.adapter.CommonRecyclerAdapter;
import com.zs.middlelib.frame.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收款账户管理
 */
public class BankAccountListActivity extends BaseActivity implements View.OnClickListener, ICommListMvpView<BankAccountBean>, ICommNoDataMvpView {
    /**
     * These values are passed as AddBankAccountActivity.EXTRA_TYPE, and that screen compares its
     * type against them.
     */
    public static final int TYPE_BANK = 0;
    public static final int TYPE_ALIPAY = 1;

    /**
     * These codes are passed to startActivityForResult, but onActivityResult reloads on RESULT_OK
     * without checking which one came back.
     */
    public static final int REQUEST_ADD_ACCOUNT = 1;
    public static final int REQUEST_EDIT_ACCOUNT = 2;

    private LoadMoreRecyclerView recyclerView;
    private CommonRecyclerAdapter adapter;
    private CommonListPresenter listPresenter;
    private CommonSubmitPresenter accountPresenter;

    private LinearLayout addAccountLayout;
    private RelativeLayout addAlipayLayout;
    private RelativeLayout addBankLayout;
    private Button confirmButton;

    /**
     * VIEW_TYPE_ADD_ACCOUNT shares the value 1 with VIEW_TYPE_ADD_BANK, and VIEW_TYPE_ACCOUNT_ITEM
     * shares 2 with VIEW_TYPE_BANK_ITEM, so rows built with the account constants use the holders
     * registered under the bank constants.
     */
    private final int VIEW_TYPE_ADD_BANK = 1;
    private final int VIEW_TYPE_BANK_ITEM = 2;
    private final int VIEW_TYPE_ADD_ACCOUNT = 1;
    private final int VIEW_TYPE_ACCOUNT_ITEM = 2;
    private final int VIEW_TYPE_ADD_NOTE = 3;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_common_recyclerview;
    }

    @Override
    protected void initValue(Bundle savedInstancdeState) {
        super.initValue(savedInstancdeState);
        listPresenter = new CommonListPresenter<BankAccountBean>(this, this) {

        };
        accountPresenter = new CommonSubmitPresenter(this, this);
    }

    @Override
    protected void initWidget(Bundle savedInstancdeState) {
        super.initWidget(savedInstancdeState);
        setHeaderTitle("收款账号管理");
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Load-more is turned off because the whole list arrives in one request.
        recyclerView.setNoLoadMoreHideView(true);
        recyclerView.setHasLoadMore(false);
        adapter = new CommonRecyclerAdapter(context, null, null);
        recyclerView.setAdapter(adapter);
        addAccountLayout = findLinearLayout(R.id.lin_add_account);
        addAlipayLayout = findRelativeLayout(R.id.rel_account_add_zhifubao);
        addBankLayout = findRelativeLayout(R.id.rel_account_add_bank);
        confirmButton = findButton(R.id.btn_confirm);
        // Each view type maps to the holder class name and layout that the adapter inflates for
        // rows of that type.
        HashMap<Integer, ViewHolderInfoBean> map = new HashMap<>();
        ViewHolderInfoBean holderInfoBean = new ViewHolderInfoBean(AddBankAccountViewHolder.class.getName()
                , VIEW_TYPE_ADD_BANK, R.layout.holder_layout_user_bank_add);
        map.put(VIEW_TYPE_ADD_BANK, holderInfoBean);
        holderInfoBean = new ViewHolderInfoBean(BankAccountItemViewHolder.class.getName(), VIEW_TYPE_BANK_ITEM
                , R.layout.holder_layout_user_bank_account2);
        map.put(VIEW_TYPE_BANK_ITEM, holderInfoBean);
        holderInfoBean = new ViewHolderInfoBean(AddNoteViewHolder.class.getName(), VIEW_TYPE_ADD_NOTE
                , R.layout.holder_layout_user_bank_add_note);
        map.put(VIEW_TYPE_ADD_NOTE, holderInfoBean);

        adapter.setViewHolderInfos(map);
    }

    @Override
    protected void initListener(Bundle savedInstancdeState) {
        super.initListener(savedInstancdeState);
        // Registered here and unregistered in onDestroy, so the subscriber methods receive events
        // only while this activity exists.
        EventBus.getDefault().register(this);
        addBankLayout.setOnClickListener(this);
        addAlipayLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstancdeState) {
        super.initData(savedInstancdeState);
        // 查询个人信息
        UserProfileBean bean = LoginManager.getUserProfile();
        // Only the exact string "1" counts as verified; a missing profile or a null or different
        // value shows the placeholder rows.
        if (bean != null && bean.authentication != null && bean.authentication.equals("1")) {
            loadAccounts(true);
        } else {
            // Each placeholder row carries a new empty bean, so every BeanWrapper has non-null
            // data.
            adapter.getDataList().clear();
            adapter.getDataList().add(new BeanWrapper<BankAccountBean>(VIEW_TYPE_ADD_ACCOUNT, new BankAccountBean()));
            adapter.getDataList().add(new BeanWrapper<BankAccountBean>(VIEW_TYPE_ADD_NOTE, new BankAccountBean()));
            adapter.refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserProfileBean bean = LoginManager.getUserProfile();
        if (bean != null && bean.authentication != null && bean.authentication.equals("1")) {
            loadAccounts(true);
        } else {
            // The dialog reappears on every resume while the user is unverified; returning from
            // CertificationActivity resumes this screen and runs the check again.
            new ConfirmDialog(this)
                    .setLeftText("稍后完善").setRightText("马上完善")
                    .setContent("为确保您的收款安全，请完成实名认证\n完成认证后即可正常收款")
                    .setDialogListener(new DialogOnClickListener() {
                        @Override
                        public void onLeftButtonlicked() {

                        }

                        @Override
                        public void onRightButtonlicked() {
                            startActivity(new Intent(context, CertificationActivity.class));
                        }

                        @Override
                        public void onCLoseClicked() {

                        }
                    }).showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the list unchanged, while RESULT_OK from either add or edit
        // reloads it.
        if (resultCode == RESULT_OK) {
            loadAccounts(true);
        }
    }

    private void checkAccountList() {
        int count = adapter.getDataList().size();
        if (count == 0) {
        }
    }

    private void loadAccounts(boolean forceShowProgress) {
        // The flag only controls the spinner, and every caller here passes true.
        if (forceShowProgress) {
            showLoading();
        }
        listPresenter.loadList(ApiUrls.bankAccountListUrl());
    }

    @Override
    public void onSuccess(List<BankAccountBean> data) {
        hideLoading();
        // The list is rebuilt from scratch on each response.
        adapter.getDataList().clear();
        // A null response leaves the list empty, with neither placeholder row.
        if (data != null) {
            // With no accounts the add row comes first, above the note.
            if (data.size() == 0) {
                adapter.getDataList().add(new BeanWrapper<BankAccountBean>(VIEW_TYPE_ADD_ACCOUNT, new BankAccountBean()));
                adapter.getDataList().add(new BeanWrapper<BankAccountBean>(VIEW_TYPE_ADD_NOTE, new BankAccountBean()));
            } else {
                for (BankAccountBean account : data) {
                    adapter.getDataList().add(new BeanWrapper<BankAccountBean>(VIEW_TYPE_ACCOUNT_ITEM, account));
                }

                // 加备注
                adapter.getDataList().add(new BeanWrapper<BankAccountBean>(VIEW_TYPE_ADD_NOTE, new BankAccountBean()));

                // The add row is appended only below three accounts; for example 2 accounts give
                // item, item, note, add, while 3 give three items and the note.
                if (data.size() < 3) {
                    adapter.getDataList().add(new BeanWrapper<BankAccountBean>(VIEW_TYPE_ADD_ACCOUNT, new BankAccountBean()));
                }
            }
        }
        adapter.refresh();
    }

    @Override
    public void onFail(String message) {
        hideLoading();
        ToastUtils.show(context, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(BankAccountDeleteEvent event) {
        if (event != null) {
            // Copied to a final local so the dialog's anonymous listener can use it.
            final String accountId = event.id;
            new ConfirmDialog(this)
                    .setContent("确认删除该收款账号").setLeftText("取消")
                    .setRightText("确认删除").setDialogListener(new DialogOnClickListener() {
                @Override
                public void onLeftButtonlicked() {

                }

                @Override
                public void onRightButtonlicked() {
                    accountPresenter.clearParams();
                    accountPresenter.putParam("id", accountId);
                    showLoading();
                    // Code 1 marks a delete; onSuccess(int) maps it back to the delete toast.
                    accountPresenter.submit(1, ApiUrls.deleteBankAccountUrl());
                }

                @Override
                public void onCLoseClicked() {

                }
            }).showDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDefaultEvent(BankAccountSetDefaultEvent event) {
        String accountId = event.id;
        accountPresenter.clearParams();
        accountPresenter.putParam("id", accountId);
        showLoading();
        // Code 2 marks a set-default request, matched in onSuccess(int).
        accountPresenter.submit(2, ApiUrls.setDefaultBankAccountUrl());
    }

    @Override
    public void onSuccess(int type) {
        hideLoading();
        if (type == 1) {
            ToastUtils.show(context, "删除成功");
        } else if (type == 2) {
            ToastUtils.show(context, "设置成功");
        }
        // Either success reloads the list, so it shows the server's current state.
        loadAccounts(true);
    }

    @Override
    public void onFail(int type, String msg) {
        // Failures only show the message and leave the list as it was, with no reload.
        hideLoading();
        ToastUtils.show(context, msg);
    }

    @Override
    public void onClick(View v) {
        // Both add rows open the form in add mode with a preset type; the confirm button opens it
        // in edit mode.
        switch (v.getId()) {
            case R.id.btn_confirm:
                editAccount();
                break;
            case R.id.rel_account_add_zhifubao:
                Intent intent = new Intent(context, AddBankAccountActivity.class);
                intent.putExtra(AddBankAccountActivity.EXTRA_TYPE, TYPE_ALIPAY);
                startActivityForResult(intent, REQUEST_ADD_ACCOUNT);
                break;
            case R.id.rel_account_add_bank:
                intent = new Intent(context, AddBankAccountActivity.class);
                intent.putExtra(AddBankAccountActivity.EXTRA_TYPE, TYPE_BANK);
                startActivityForResult(intent, REQUEST_ADD_ACCOUNT);
                break;
        }
    }

    private void editAccount() {
        if (adapter == null || adapter.getDataList().size() == 0) {
            return;
        }
        // Takes the first row's bean whatever kind of row it is; with no accounts that is the add
        // row's new empty bean, so the form opens in edit mode with blank data.
        BankAccountBean bankAccount = (BankAccountBean) ((BeanWrapper) adapter.getDataList().get(0)).data;
        if (bankAccount != null) {
            Intent intent = new Intent(context, AddBankAccountActivity.class);
            intent.putExtra(AddBankAccountActivity.EXTRA_BANK_ACCOUNT_INFO, bankAccount);
            // The type is chosen by matching the bank name that AddBankAccountActivity writes for
            // Alipay accounts; any other name, or none, opens the bank form.
            if (bankAccount.bank_name != null && bankAccount.bank_name.equals("支付宝")) {
                intent.putExtra(AddBankAccountActivity.EXTRA_TYPE, TYPE_ALIPAY);
            } else {
                intent.putExtra(AddBankAccountActivity.EXTRA_TYPE, TYPE_BANK);
            }
            startActivityForResult(intent, REQUEST_EDIT_ACCOUNT);
        }
    }
}
