/*
 * Renders the buyer menu row with five order entries that carry count badges, a deposit link, and
 * a panel that switches between a certified and an uncertified state. The constructor looks up the
 * views and wires every click once. Each click checks LoginBlock.isLogin() and sends a logged-out
 * user to LoginActivity. On every bind, onBindViewHolder reads the current profile from LoginBlock
 * to decide panel and deposit visibility. It then fills the badges from the row's BeanWrapper
 * data, which holds a list of MineMyChargeNumInfoBean.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.charge.MineMyChargeNumInfoBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;
import com.zalderel.maiapp.zalderel.frame.constants.KeyConstants;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.charge.MyChargeActivity;
import com.zalderel.maiapp.zalderel.menu.mine.deposite.DepositeActivity;
import com.zalderel.maiapp.zalderel.menu.mine.register.BusinessRegisterActivity;
import com.zalderel.maiapp.zalderel.menu.mine.register.MemberRegisterResultActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Desc: 买家中心菜单
 */
public class MineBuyerMenuViewHolder extends BaseViewHolder<BeanWrapper> {
    /**
     * These are two alternate panels; onBindViewHolder shows exactly one of them, depending on
     * buyer verification.
     */
    private LinearLayout mLinUnCertificated;
    private RelativeLayout mLinHasCertificated;
    private RelativeLayout mLinMyAuction;
    private RelativeLayout mLinToBeSelled;
    private RelativeLayout mLinSelling;
    private RelativeLayout mLinCompleted;
    private RelativeLayout mLinException;

    /**
     * Count badges paired in order with the five entries; badge n shows list element n-1.
     */
    private TextView mMenuNum1, mMenuNum2, mMenuNum3, mMenuNum4, mMenuNum5;
    private TextView mTvBuyerDeposite;
    private Button mBtnApplyBusiness;

    /**
     * Views are looked up and listeners attached once per holder; later binds only change
     * visibility and text.
     */
    public MineBuyerMenuViewHolder(View itemView) {
        super(itemView);

        mTvBuyerDeposite = itemView.findViewById(R.id.tv_mine_buyer_deposite);

        mLinMyAuction = itemView.findViewById(R.id.lin_mine_buyer_menu_auction);
        mLinToBeSelled = itemView.findViewById(R.id.lin_mine_buyer_menu_to_be_selled);
        mLinSelling = itemView.findViewById(R.id.lin_mine_buyer_menu_selling);
        mLinCompleted = itemView.findViewById(R.id.lin_mine_buyer_menu_complete);
        mLinException = itemView.findViewById(R.id.lin_mine_buyer_menu_exception);

        mMenuNum1 = itemView.findViewById(R.id.tv_buyer_menu_num_1);
        mMenuNum2 = itemView.findViewById(R.id.tv_buyer_menu_num_2);
        mMenuNum3 = itemView.findViewById(R.id.tv_buyer_menu_num_3);
        mMenuNum4 = itemView.findViewById(R.id.tv_buyer_menu_num_4);
        mMenuNum5 = itemView.findViewById(R.id.tv_buyer_menu_num_5);

        mLinUnCertificated = itemView.findViewById(R.id.lin_non_business_member);
        mLinHasCertificated = itemView.findViewById(R.id.lin_business_member);
        mBtnApplyBusiness = itemView.findViewById(R.id.btn_business_member_certification);

        // The five entries open MyChargeActivity with a "tabid" extra of 0 to 4, in the order
        // mLinMyAuction, mLinToBeSelled, mLinSelling, mLinCompleted, mLinException.
        mLinMyAuction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent buyerIntent = new Intent(mContext, MyChargeActivity.class);
                    buyerIntent.putExtra("tabid", 0);
                    mContext.startActivity(buyerIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mLinToBeSelled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent buyerIntent = new Intent(mContext, MyChargeActivity.class);
                    buyerIntent.putExtra("tabid", 1);
                    mContext.startActivity(buyerIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mLinSelling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent buyerIntent = new Intent(mContext, MyChargeActivity.class);
                    buyerIntent.putExtra("tabid", 2);
                    mContext.startActivity(buyerIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mLinCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent buyerIntent = new Intent(mContext, MyChargeActivity.class);
                    buyerIntent.putExtra("tabid", 3);
                    mContext.startActivity(buyerIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mLinException.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent buyerIntent = new Intent(mContext, MyChargeActivity.class);
                    buyerIntent.putExtra("tabid", 4);
                    mContext.startActivity(buyerIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        // A buyer whose profile reports isBusinessBuyer() goes to DepositeActivity; any other
        // logged-in user goes to MemberRegisterResultActivity. The profile is read at click time,
        // not captured at bind.
        mTvBuyerDeposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    if (LoginBlock.getUserProfile().isBusinessBuyer()) {
                        mContext.startActivity(new Intent(mContext, DepositeActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, MemberRegisterResultActivity.class));
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mBtnApplyBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    // A veryfy_type of "0" opens BusinessRegisterActivity and any other value
                    // opens the result screen; equals is called on the field, so it has to be
                    // non-null here.
                    if (LoginBlock.getUserProfile().veryfy_type.equals("0")) {
                        mContext.startActivity(
                                new Intent(mContext, BusinessRegisterActivity.class));
                    } else {
                        mContext.startActivity(
                                new Intent(mContext, MemberRegisterResultActivity.class));
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        // These defaults apply when no profile exists: the uncertified panel and the deposit link
        // both show.
        boolean showBusinessVerifyMenu = false;
        boolean showDepositeMenu = true;
        UserProfileBean userInfo = LoginBlock.getUserProfile();

        if (userInfo != null) {
            // Only the exact string "1" counts as verified; null or any other value selects the
            // uncertified panel and, further down, hides the deposit link.
            showBusinessVerifyMenu = (userInfo.is_buyer_veryfy != null
                    && userInfo.is_buyer_veryfy.equals("1"));

            if (showBusinessVerifyMenu) {
                // A profile flagged as KeyConstants.DepositeUser.VIP never sees the deposit link,
                // whatever its balance.
                if ((userInfo.is_ignore_cash_deposit != null
                        && userInfo.is_ignore_cash_deposit.equals(KeyConstants.DepositeUser.VIP))) {
                    showDepositeMenu = false;
                } else {
                    // With a null cash_deposit, the link stays visible.
                    if (userInfo.cash_deposit != null) {
                        double depositeNum = 0.0;
                        double depositeMinVal = 0.0;
                        // Both values parse in one try block, so a failure on the first skips the
                        // second and leaves both at 0.0, which hides the link because 0 < 0 is
                        // false. If only the minimum fails to parse, the link shows just for a
                        // negative balance.
                        try {
                            depositeNum = Double.parseDouble(userInfo.cash_deposit);
                            depositeMinVal = Double.parseDouble(AppConstants.DEPOSITE_MIN_VALUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Example: a cash_deposit of "500" against a minimum of "1000" gives 500 <
                        // 1000, so the link shows; at "1000" or more it is hidden.
                        showDepositeMenu = (depositeNum < depositeMinVal);
                    }
                }
            } else {
                showDepositeMenu = false;
            }
        }

        if (!showDepositeMenu) {
            // INVISIBLE rather than GONE keeps the link's space in the layout.
            mTvBuyerDeposite.setVisibility(View.INVISIBLE);
        } else {
            mTvBuyerDeposite.setVisibility(View.VISIBLE);
        }

        if (showBusinessVerifyMenu) {
            mLinHasCertificated.setVisibility(View.VISIBLE);
            mLinUnCertificated.setVisibility(View.GONE);
        } else {
            mLinHasCertificated.setVisibility(View.GONE);
            mLinUnCertificated.setVisibility(View.VISIBLE);
        }

        // Visibility above is already set, so a null wrapper still gets the right panels; only the
        // badges are skipped and keep their previous state.
        BeanWrapper wrapper = data.get(position);
        if (wrapper == null) {
            return;
        }

        // This is an unchecked cast: if the wrapper's data is not a list of
        // MineMyChargeNumInfoBean, reading an element below throws ClassCastException.
        List<MineMyChargeNumInfoBean> list = (List<MineMyChargeNumInfoBean>) wrapper.data;
        // All badges are hidden first because a recycled holder would otherwise keep the badges
        // from the row it showed before.
        mMenuNum1.setVisibility(View.GONE);
        mMenuNum2.setVisibility(View.GONE);
        mMenuNum3.setVisibility(View.GONE);
        mMenuNum4.setVisibility(View.GONE);
        mMenuNum5.setVisibility(View.GONE);
        if (list == null) {
            return;
        }

        // List index i maps to badge i+1 in order, and entries past the fifth are ignored. A null
        // entry or a count of zero or less leaves that badge hidden.
        for (int i = 0; i < list.size(); i++) {
            // view_total must parse as a decimal integer, since Integer.valueOf throws
            // NumberFormatException otherwise and nothing here catches it. Example: counts "3",
            // null, "0", "12" show badge 1 as 3 and badge 4 as 12, with badges 2, 3 and 5 hidden.
            if (list.get(i) == null
                    || Integer.valueOf(list.get(i).view_total) <= 0) {
                continue;
            }
            if (i == 0) {
                mMenuNum1.setVisibility(View.VISIBLE);
                // The badge shows the string as received, so "007" passes the check and displays
                // with its leading zeros.
                mMenuNum1.setText(list.get(i).view_total);
            } else if (i == 1) {
                mMenuNum2.setVisibility(View.VISIBLE);
                mMenuNum2.setText(list.get(i).view_total);
            } else if (i == 2) {
                mMenuNum3.setVisibility(View.VISIBLE);
                mMenuNum3.setText(list.get(i).view_total);
            } else if (i == 3) {
                mMenuNum4.setVisibility(View.VISIBLE);
                mMenuNum4.setText(list.get(i).view_total);
            } else if (i == 4) {
                mMenuNum5.setVisibility(View.VISIBLE);
                mMenuNum5.setText(list.get(i).view_total);

            }

        }

    }
}
