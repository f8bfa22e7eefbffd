/*
 * Shows the user's receiving accounts as rows in a recycler list, and lets the user add, edit,
 * delete or set a default account. initWidget builds the adapter and its three row types, and
 * initValue creates two presenters. initData and initListener use the adapter and views that
 * initWidget creates, so initWidget must run before them. The list presenter's callbacks rebuild
 * every row. EventBus delete and set-default events send requests through the second presenter,
 * and a success reloads the list. Each onResume checks the real-name status again, then either
 * prompts for certification or reloads.
 */
package com.zalderel.maiapp.zalderel.menu.mine.bankaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountDeleteEvent;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountSetDefaultEvent;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonNoDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.zalderel.frame.view.dialog.CommonDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.DialogOnClickListener;
import com.zalderel.maiapp.zalderel.menu.mine.bankaccount.adapter.BankAccountViewHolder;
import com.zalderel.maiapp.zalderel.menu.mine.bankaccount.adapter.BankAddAccountViewHolder;
import com.zalderel.maiapp.zalderel.menu.mine.bankaccount.adapter.BankNoteViewHolder;
import com.zalderel.maiapp.zalderel.menu.mine.certification.CertificationActivity;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseBeanWrapperRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户银行账号列表
 */
public class BankAccountListActivity extends HxV2BaseActivity implements ICommListMvpView<BankAccountBean>, ICommNoDataMvpView, View.OnClickListener {

    /**
     * Request codes for AddBankAccountActivity; onActivityResult ignores them and reloads on any
     * RESULT_OK.
     */
    public final static int REQUEST_CODE_ADD_ACCOUNT = 0x1;
    public final static int REQUEST_CODE_EDIT_ACCOUNT = 0x2;

    /**
     * Values sent as the "type" extra to AddBankAccountActivity.
     */
    public final static int BANK_TYPE_BANK = 0;
    public final static int BANK_TYPE_ZHIFUBAO = 1;
    /**
     * Loads the account list; results arrive in onSuccess(List) and onFail(String).
     */
    private JsonListPresenter mListPresenter;

    private LoadMoreRecyclerView loadMoreRecyclerView;
    private BaseBeanWrapperRecyclerAdapter mAccountAdapter;
    private LinearLayout mLinNoAccount;
    /**
     * Clicking either add view opens AddBankAccountActivity with the matching type.
     */
    private RelativeLayout mRelAddZhifubao;
    private RelativeLayout mRelAddBank;

    /**
     * Rebuilds all rows from the server list. An empty list gives two rows: add, then note.
     * Otherwise there is one account row per bean, then the note, then the add row only while
     * there are fewer than three accounts. For example, 2 accounts give [account, account, note,
     * add], and 3 accounts give four rows with no add row.
     */
    @Override
    public void onSuccess(List<BankAccountBean> bankAccountBeans) {
        dismissDialog();
        // Clearing first keeps a reload from duplicating rows.
        mAccountAdapter.getData().clear();
        // A null list leaves the adapter empty after the refresh below.
        if (bankAccountBeans != null) {
            if (bankAccountBeans.size() == 0) {
                mAccountAdapter.getData().add(new BeanWrapper(HOLDER_TYPE_ADD_ACCOUNT, new BankAccountBean()));
                mAccountAdapter.getData().add(new BeanWrapper(HOLDER_TYPE_ACCOUNT_NOTE, new BankAccountBean()));
            } else {
                for (BankAccountBean bankAccountBean : bankAccountBeans) {
                    mAccountAdapter.getData().add(new BeanWrapper(HOLDER_TYPE_ACCOUNT, bankAccountBean));
                }
                mAccountAdapter.getData().add(new BeanWrapper(HOLDER_TYPE_ACCOUNT_NOTE, new BankAccountBean()));
                // Caps the add row so it is offered only while fewer than three accounts exist.
                if (bankAccountBeans.size() < 3) {
                    mAccountAdapter.getData().add(new BeanWrapper(HOLDER_TYPE_ADD_ACCOUNT, new BankAccountBean()));
                }
            }
        }
        mAccountAdapter.notifyDataSetChanged();
    }

    /**
     * A failed load keeps whatever rows are already shown.
     */
    @Override
    public void onFail(String msg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }


    /**
     * Sends the delete and set-default requests; results come back in onSuccess(int) and
     * onFail(int, String), tagged with a REQUEST_ID_* value.
     */
    private JsonNoDataPresenter mNoDataPresenter;

    /**
     * Picks the toast by request id, then reloads so the rows match the server after the change.
     */
    @Override
    public void onSuccess(int requestCode) {
        dismissDialog();
        if (requestCode == REQUEST_ID_DELETE) {
            ToastUtil.makeToast(mContext, "删除成功");
        } else if (requestCode == REQUEST_ID_SET_DEFAULT) {
            ToastUtil.makeToast(mContext, "设置成功");
        }
        getData(true);
    }

    /**
     * A failed delete or set-default leaves the list unchanged.
     */
    @Override
    public void onFail(int requestCode, String msg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    /**
     * Ids that tell the no-data callbacks which request finished.
     */
    private final int REQUEST_ID_DELETE = 0x001;
    private final int REQUEST_ID_SET_DEFAULT = 0x002;

    /**
     * Row view types; they must equal the keys registered in the holder map in initWidget (1, 2,
     * 3).
     */
    private final int HOLDER_TYPE_ADD_ACCOUNT = 0x1;
    private final int HOLDER_TYPE_ACCOUNT = 0x2;
    private final int HOLDER_TYPE_ACCOUNT_NOTE = 0x3;

    /**
     * Clicking this button calls modifyAccount.
     */
    private Button mBtnConfirm;

    /**
     * isShow only decides whether the loading dialog appears; every result callback dismisses it.
     */
    private void getData(boolean isShow) {
        if (isShow) showDialog();
        mListPresenter.getData(HttpConstants.HTTP_GET_BANK_ACCOUNT_LIST());
    }

    /**
     * Opens the editor for the bean in the first row. That row is the first account, or the blank
     * add-row bean when the list came back empty. Nothing happens if there are no rows or the bean
     * is null.
     */
    private void modifyAccount() {
        if (mAccountAdapter == null) return;
        List<BeanWrapper> data = mAccountAdapter.getData();
        if (data.size() == 0) {
            return;
        }
        BankAccountBean bankAccountBean = (BankAccountBean) data.get(0).data;
        if (bankAccountBean == null) return;
        Intent intent = new Intent(mContext, AddBankAccountActivity.class);
        intent.putExtra("bankaccountinfo", bankAccountBean);
        // bank_name is checked for null first; only an exact "支付宝" match selects
        // BANK_TYPE_ZHIFUBAO, and anything else, null included, opens as BANK_TYPE_BANK.
        if (bankAccountBean.bank_name != null && bankAccountBean.bank_name.equals("支付宝")) {
            intent.putExtra("type", BANK_TYPE_ZHIFUBAO);
        } else {
            intent.putExtra("type", BANK_TYPE_BANK);
        }
        // When the editor returns RESULT_OK, onActivityResult reloads the list.
        startActivityForResult(intent, REQUEST_CODE_EDIT_ACCOUNT);
    }

    private void showOrHiderUi() {
        if (mAccountAdapter.getData().size() == 0) {
        }
    }

    @Override
    public int getContentLayoutId() {
        // This layout holds the loadMoreRecyclerView and the add and confirm views found in
        // initWidget.
        return R.layout.activity_layout_common_recyclerview;
    }

    /**
     * Real-name status counts as passed only when authentication is exactly the string "1".
     * Otherwise the add and note placeholder rows are shown and no request is sent.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //用户是否通过实名认证
        UserProfileBean userProfileBean = LoginBlock.getUserProfile();
        if (userProfileBean == null || userProfileBean.authentication == null || !userProfileBean.authentication.equals("1")) {
            //账号未实名认证
            mAccountAdapter.getData().clear();
            mAccountAdapter.getData().add(new BeanWrapper(HOLDER_TYPE_ADD_ACCOUNT, new BankAccountBean()));
            mAccountAdapter.getData().add(new BeanWrapper(HOLDER_TYPE_ACCOUNT_NOTE, new BankAccountBean()));
            mAccountAdapter.notifyDataSetChanged();
            return;
        }
        // A verified user gets the server list, with the loading dialog shown.
        getData(true);
    }

    /**
     * Registering with EventBus lets onDelete and onSetDefault receive events from the row
     * holders; onDestroy unregisters.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        EventBus.getDefault().register(this);
        mRelAddBank.setOnClickListener(this);
        mRelAddZhifubao.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        // The empty braces make an anonymous subclass, so the type argument BankAccountBean stays
        // visible in its generic superclass at run time.
        mListPresenter = new JsonListPresenter<BankAccountBean>(this, this) {
        };
        mNoDataPresenter = new JsonNoDataPresenter(this, this);
    }

    /**
     * Sets up the recycler and adapter, finds the click targets, and maps each row type to its
     * holder class and layout.
     */
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("收款账号管理");
        loadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more is turned off because getData fetches the whole list in one request.
        loadMoreRecyclerView.setNoLoadMoreHideView(true);
        loadMoreRecyclerView.setHasLoadMore(false);
        mAccountAdapter = new BaseBeanWrapperRecyclerAdapter(mContext, null, null);
        loadMoreRecyclerView.setAdapter(mAccountAdapter);

        mLinNoAccount = getLinearLayout(R.id.lin_add_account);
        mRelAddZhifubao = getRelativeLayout(R.id.rel_account_add_zhifubao);
        mRelAddBank = getRelativeLayout(R.id.rel_account_add_bank);
        mBtnConfirm = getButton(R.id.btn_confirm);

        HashMap<Integer, ViewHolderInfoBean> holderInfoBeanHashMap = new HashMap<>();
        // The type value and the map key are both 1, matching HOLDER_TYPE_ADD_ACCOUNT; holder
        // types 2 and 3 follow the same pattern.
        ViewHolderInfoBean addAccountHolder = new ViewHolderInfoBean(BankAddAccountViewHolder.class.getName(), 0x1, R.layout.holder_layout_user_bank_add);
        holderInfoBeanHashMap.put(1, addAccountHolder);

        ViewHolderInfoBean accountHolder = new ViewHolderInfoBean(BankAccountViewHolder.class.getName(), 0x2, R.layout.holder_layout_user_bank_account2);
        holderInfoBeanHashMap.put(2, accountHolder);

        ViewHolderInfoBean accountNoteHolder = new ViewHolderInfoBean(BankNoteViewHolder.class.getName(), 0x3, R.layout.holder_layout_user_bank_add_note);
        holderInfoBeanHashMap.put(3, accountNoteHolder);
        mAccountAdapter.setHolderInfoMap(holderInfoBeanHashMap);
    }

    /**
     * Reloads after any add or edit that ended with RESULT_OK; a cancelled screen leaves the list
     * as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_account_add_bank:
                //增加银行卡账号
                Intent intent = new Intent(mContext, AddBankAccountActivity.class);
                intent.putExtra("type", BANK_TYPE_BANK);
                startActivityForResult(intent, REQUEST_CODE_ADD_ACCOUNT);
                break;
            case R.id.rel_account_add_zhifubao:
                //增加支付宝账号
                Intent intent1 = new Intent(mContext, AddBankAccountActivity.class);
                intent1.putExtra("type", BANK_TYPE_ZHIFUBAO);
                startActivityForResult(intent1, REQUEST_CODE_ADD_ACCOUNT);
                break;
            // The confirm button edits the first row's account.
            case R.id.btn_confirm:
                modifyAccount();
                break;
        }
    }

    /**
     * Asks for confirmation first; only the right button sends the delete request with the event's
     * id. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelete(BankAccountDeleteEvent event) {
        if (event == null) return;
        final String id = event.id;
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setMessage("确认删除该收款账号").setLeftButton("取消").setRightButton("确认删除").setListener(new DialogOnClickListener() {
            @Override
            public void onLeftButtonlicked() {

            }

            @Override
            public void onRightButtonlicked() {
                // The presenter is shared with set-default, so its old params are cleared before
                // the id is added.
                mNoDataPresenter.clearParams();
                mNoDataPresenter.put("id", id);
                showDialog();
                mNoDataPresenter.getData(REQUEST_ID_DELETE, HttpConstants.HTTP_DELETE_USER_BANK_ACCOUNT());
            }

            @Override
            public void onCLoseClicked() {

            }
        }).show();
    }

    /**
     * Unregisters here, pairing with the register call in initListener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on every return to the screen, so a user who finishes certification and comes back sees
     * the list reloaded. An unverified user gets a dialog whose right button opens
     * CertificationActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断是否实名认证
        UserProfileBean userProfileBean = LoginBlock.getUserProfile();
        if (userProfileBean == null || userProfileBean.authentication == null || !userProfileBean.authentication.equals("1")) {
            //账号未实名认证
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setLeftButton("稍后完善").setRightButton("马上完善").setMessage("为确保您的收款安全，请完成实名认证\n完成认证后即可正常收款").setListener(new DialogOnClickListener() {
                @Override
                public void onLeftButtonlicked() {

                }

                @Override
                public void onRightButtonlicked() {
                    startActivity(new Intent(mContext, CertificationActivity.class));
                }

                @Override
                public void onCLoseClicked() {

                }
            }).show();
        } else {
            getData(true);
        }
    }

    /**
     * Sends the set-default request right away, with no confirmation; onSuccess(int) shows "设置成功"
     * and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDefault(BankAccountSetDefaultEvent event) {
        final String id = event.id;
        mNoDataPresenter.clearParams();
        mNoDataPresenter.put("id", id);
        showDialog();
        mNoDataPresenter.getData(REQUEST_ID_SET_DEFAULT, HttpConstants.HTTP_SET_DEFAULT_USER_BANK_ACCOUNT());
    }
}
