/*
 * Binds one saved payout account row in a RecyclerView list. The wrapped BankAccountBean decides
 * whether the zhifubao layout or the bank-card layout is shown. The holder name and account number
 * are masked for display, and the row shows whether the account is the default. Views are found
 * once in the constructor and reused on every bind, so each bind sets visibility, text and
 * listeners again for the recycled row. The delete and set-default buttons change no data
 * themselves: they post events carrying the account id on the default EventBus, for a subscriber
 * to act on.
 */
package com.zalderel.maiapp.zalderel.menu.mine.bankaccount.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountDeleteEvent;
import com.zalderel.maiapp.zalderel.frame.bean.bankaccount.BankAccountSetDefaultEvent;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankAccountViewHolder extends BaseViewHolder<BeanWrapper> {
    /**
     * Two alternative containers; each bind makes exactly one of them visible, depending on
     * bank_name.
     */
    private RelativeLayout mRelBank, mRelZhifubao;
    private TextView mTvBankName, mTvBankNo, mTvBankUser, mTvZhifubaoUser, mTvZhifubaoNo;
    private LinearLayout mLinSetDefault;
    private ImageView mIvSetDefault;
    private TextView mTvSetDefault;
    private LinearLayout mLinDelete;

    public BankAccountViewHolder(View itemView) {
        super(itemView);
        mRelBank = (RelativeLayout) itemView.findViewById(R.id.rel_account_bank);
        mRelZhifubao = (RelativeLayout) itemView.findViewById(R.id.rel_account_zhifubao);
        mTvBankName = (TextView) itemView.findViewById(R.id.tv_account_bank_name);
        mTvBankNo = (TextView) itemView.findViewById(R.id.tv_account_bank_no);
        mTvBankUser = (TextView) itemView.findViewById(R.id.tv_account_bank_username);
        mTvZhifubaoUser = (TextView) itemView.findViewById(R.id.tv_account_zhifubao_username);
        mTvZhifubaoNo = (TextView) itemView.findViewById(R.id.tv_account_zhifubao_no);
        mLinSetDefault = (LinearLayout) itemView.findViewById(R.id.lin_bank_account_set_to_default);
        mIvSetDefault = (ImageView) itemView.findViewById(R.id.iv_account_default);
        mTvSetDefault = (TextView) itemView.findViewById(R.id.tv_account_default);
        mLinDelete = (LinearLayout) itemView.findViewById(R.id.lin_bank_account_delete);
    }

    /**
     * Does nothing when the wrapper or its data is null, so a recycled row then keeps whatever it
     * showed before. The cast assumes data holds a BankAccountBean for this view type.
     */
    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        BeanWrapper beanWrapper = data.get(position);
        if (beanWrapper != null && beanWrapper.data != null) {
            final BankAccountBean bean = (BankAccountBean) beanWrapper.data;
            // The zhifubao layout is chosen only when bank_name equals this exact literal; any
            // other value, including null, falls to the bank-card layout.
            if (bean.bank_name != null && bean.bank_name.equals("支付宝")) {
                mRelBank.setVisibility(View.GONE);
                mRelZhifubao.setVisibility(View.VISIBLE);
                String zhifubaoName = "";
                // Masks every character except the last: for "abc", two stars replace indexes
                // 0..1, giving "**c". A one-character name gets zero stars and stays as it is, and
                // a null or empty name shows an empty string.
                if (bean.account_name != null && bean.account_name.length() > 0) {
                    StringBuilder zhifubaoNameStringBuilder = new StringBuilder(bean.account_name);
                    StringBuilder starBuilder = new StringBuilder();
                    for (int i = 0; i < bean.account_name.length() - 1; i++) {
                        starBuilder.append("*");
                    }
                    zhifubaoNameStringBuilder.replace(0, bean.account_name.length() - 1, starBuilder.toString());
                    zhifubaoName = zhifubaoNameStringBuilder.toString();
                }
                mTvZhifubaoUser.setText(zhifubaoName);

                String zhifubaoNo = "";
                if (bean.account != null) {
                    try {
                        if (bean.account.contains("@")) {
                            String zhifubaoNum = bean.account;
                            int idx = zhifubaoNum.indexOf("@");
                            if (idx > 0) {
                                zhifubaoNum = bean.account.substring(idx - 1, bean.account.length());
                            }
                            zhifubaoNo = "••••" + zhifubaoNum;
                        } else {
                            // Other accounts longer than 8 characters keep all but their last 8
                            // characters, then the last 4, hiding the 4 in between. "13812345678"
                            // becomes "138" + "••••" + "5678". Accounts of eight or fewer
                            // characters are shown unmasked.
                            if (bean.account.length() > 8) {
                                String prex = bean.account.substring(0, bean.account.length() - 8);
                                String suffix = bean.account.substring(bean.account.length() - 4);
                                zhifubaoNo = prex + "••••" + suffix;
                            } else {
                                zhifubaoNo = bean.account;
                            }
                        }
                        mTvZhifubaoNo.setText(zhifubaoNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null account clears the number text instead of leaving a value from an
                    // earlier bind.
                    mTvZhifubaoNo.setText(zhifubaoNo);
                }

            } else {
                mRelBank.setVisibility(View.VISIBLE);
                mRelZhifubao.setVisibility(View.GONE);
                mTvBankName.setText(bean.bank_name == null ? "" : bean.bank_name);
                String userName = "";
                if (bean.account_name != null && bean.account_name.length() > 0) {
                    StringBuilder stringBuilder = new StringBuilder(bean.account_name);
                    StringBuilder starBuilder = new StringBuilder();
                    for (int i = 0; i < bean.account_name.length() - 1; i++) {
                        starBuilder.append("*");
                    }
                    stringBuilder.replace(0, bean.account_name.length() - 1, starBuilder.toString());
                    userName = stringBuilder.toString();
                }
                mTvBankUser.setText(userName);
                if (bean.account != null) {
                    String accNo = bean.account;
                    int start = bean.account.length() >= 4 ? accNo.length() - 4 : 0;
                    accNo = accNo.substring(start);
                    mTvBankNo.setText(("••••" + "　" + "••••" + "　" + "••••" + "　") + accNo);
                }
            }

            // Only the exact string "1" counts as default; null or any other value shows the
            // unselected icon and label.
            if (bean.is_default != null && bean.is_default.equals("1")) {
                mIvSetDefault.setImageResource(R.mipmap.icon_bank_account_selected);//已选中
                mTvSetDefault.setText("默认收款账号");
            } else {
                mIvSetDefault.setImageResource(R.mipmap.icon_bank_account_unselected);//未选中
                mTvSetDefault.setText("设为默认收款默认");
            }

            // Listeners are replaced on every bind and capture the final bean, so a recycled row
            // posts the id of the account it currently shows.
            mLinDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BankAccountDeleteEvent event = new BankAccountDeleteEvent();
                    event.id = bean.id;
                    EventBus.getDefault().post(event);
                }
            });

            mLinSetDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BankAccountSetDefaultEvent event = new BankAccountSetDefaultEvent();
                    event.id = bean.id;
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
