/*
 * Binds the row that offers adding a bank card or a zhifubao account. Both buttons check the
 * logged-in user's profile at click time, not at bind time. A certified user goes to
 * AddBankAccountActivity for a result, with the "type" extra telling which kind of account to add.
 * Any other user gets a dialog whose right button opens CertificationActivity. The holder's
 * context is cast to Activity, so the list must be shown inside one.
 */
package com.zalderel.maiapp.zalderel.menu.mine.bankaccount.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.view.dialog.CommonDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.DialogOnClickListener;
import com.zalderel.maiapp.zalderel.menu.mine.bankaccount.AddBankAccountActivity;
import com.zalderel.maiapp.zalderel.menu.mine.certification.CertificationActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class BankAddAccountViewHolder extends BaseViewHolder<BeanWrapper> {
    /**
     * Containers for the two add buttons; they are found once and given new listeners on each
     * bind.
     */
    private RelativeLayout mRelAddBank, mRelAddZhifubao;

    public BankAddAccountViewHolder(View itemView) {
        super(itemView);
        mRelAddBank = (RelativeLayout) itemView.findViewById(R.id.rel_account_add_bank);
        mRelAddZhifubao = (RelativeLayout) itemView.findViewById(R.id.rel_account_add_zhifubao);
    }

    /**
     * True only when a profile exists and its authentication field is exactly "1"; a missing
     * profile or a null field counts as not certified.
     */
    private boolean isHasCertificated() {
        UserProfileBean bean = LoginBlock.getUserProfile();
        if (bean != null && bean.authentication != null && bean.authentication.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The wrapper's data is only checked for null and never read; it just decides whether the two
     * click listeners are attached.
     */
    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        BeanWrapper beanWrapper = data.get(position);
        if (beanWrapper != null && beanWrapper.data != null) {
            mRelAddBank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isHasCertificated()) {
                        Intent intent = new Intent(mContext, AddBankAccountActivity.class);
                        // Type 0 selects the bank-card form, and request code 1 sends the result
                        // back to the hosting Activity's onActivityResult.
                        intent.putExtra("type", 0);
                        ((Activity) mContext).startActivityForResult(intent, 1);
                    } else {
                        // The left and close callbacks are empty, so only the right button acts.
                        // It starts certification with startActivity, so no result comes back to
                        // this list.
                        new CommonDialog((Activity) mContext).setLeftButton("稍后完善").setRightButton("马上完善").
                                setMessage("为确保您的收款安全，请完成实名认证\n完成认证后即可正常收款").setListener(new DialogOnClickListener() {
                            @Override
                            public void onCLoseClicked() {

                            }

                            @Override
                            public void onLeftButtonlicked() {

                            }

                            @Override
                            public void onRightButtonlicked() {
                                mContext.startActivity(new Intent(mContext, CertificationActivity.class));
                            }
                        }).show();
                    }
                }
            });

            mRelAddZhifubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isHasCertificated()) {
                        Intent intent = new Intent(mContext, AddBankAccountActivity.class);
                        // Same flow as the bank button, except that type 1 selects the zhifubao
                        // form; the request code is the same value, 1.
                        intent.putExtra("type", 1);
                        ((Activity) mContext).startActivityForResult(intent, 1);
                    } else {
                        new CommonDialog((Activity) mContext).setLeftButton("稍后完善").setRightButton("马上完善").
                                setMessage("为确保您的收款安全，请完成实名认证\n完成认证后即可正常收款").setListener(new DialogOnClickListener() {
                            @Override
                            public void onCLoseClicked() {

                            }

                            @Override
                            public void onLeftButtonlicked() {

                            }

                            @Override
                            public void onRightButtonlicked() {
                                mContext.startActivity(new Intent(mContext, CertificationActivity.class));
                            }
                        }).show();
                    }
                }
            });

        }

    }
}
