/*
 * Renders the seller menu row: five entries that open MyAuctionActivity on a given tab, plus five
 * count badges. The constructor finds the views and attaches every click once; each click sends a
 * logged-out user to LoginActivity instead. onBindViewHolder takes a list of
 * MineMyAuctionNumInfoBean from the row's BeanWrapper and shows a badge only for a positive count.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mine.myauction.MineMyAuctionNumInfoBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.MyAuctionActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Desc: 卖家中心菜单
 */
public class MineSellerMenuViewHolder extends BaseViewHolder<BeanWrapper> {
    /**
     * Entries are in tab order; the click handlers below pass "tabid" 0 for mLinMyAuction through
     * 4 for mLinException.
     */
    private RelativeLayout mLinMyAuction;
    private RelativeLayout mLinToBeSelled;
    private RelativeLayout mLinSelling;
    private RelativeLayout mLinCompleted;
    private RelativeLayout mLinException;

    /**
     * Badge n is filled from list element n-1 in onBindViewHolder.
     */
    private TextView mMenuNum1, mMenuNum2, mMenuNum3, mMenuNum4, mMenuNum5;

    public MineSellerMenuViewHolder(View itemView) {
        super(itemView);

        mLinMyAuction = itemView.findViewById(R.id.lin_mine_seller_menu_auction);
        mLinToBeSelled = itemView.findViewById(R.id.lin_mine_seller_menu_to_be_selled);
        mLinSelling = itemView.findViewById(R.id.lin_mine_seller_menu_selling);
        mLinCompleted = itemView.findViewById(R.id.lin_mine_seller_menu_complete);
        mLinException = itemView.findViewById(R.id.lin_mine_seller_menu_exception);

        mMenuNum1 = itemView.findViewById(R.id.tv_seller_menu_num_1);
        mMenuNum2 = itemView.findViewById(R.id.tv_seller_menu_num_2);
        mMenuNum3 = itemView.findViewById(R.id.tv_seller_menu_num_3);
        mMenuNum4 = itemView.findViewById(R.id.tv_seller_menu_num_4);
        mMenuNum5 = itemView.findViewById(R.id.tv_seller_menu_num_5);

        // Login is checked at click time, so a user who logs in after binding gets the activity
        // without a rebind.
        mLinMyAuction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent sellIntent = new Intent(mContext, MyAuctionActivity.class);
                    sellIntent.putExtra("tabid", 0);
                    mContext.startActivity(sellIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mLinToBeSelled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent sellIntent = new Intent(mContext, MyAuctionActivity.class);
                    sellIntent.putExtra("tabid", 1);
                    mContext.startActivity(sellIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mLinSelling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent sellIntent = new Intent(mContext, MyAuctionActivity.class);
                    sellIntent.putExtra("tabid", 2);
                    mContext.startActivity(sellIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mLinCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent sellIntent = new Intent(mContext, MyAuctionActivity.class);
                    sellIntent.putExtra("tabid", 3);
                    mContext.startActivity(sellIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mLinException.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBlock.isLogin()) {
                    Intent sellIntent = new Intent(mContext, MyAuctionActivity.class);
                    sellIntent.putExtra("tabid", 4);
                    mContext.startActivity(sellIntent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        // A null wrapper returns before the badges are reset, so they stay as the previous bind
        // left them.
        BeanWrapper wrapper = data.get(position);
        if (wrapper == null) {
            return;
        }

        // This is an unchecked cast: wrapper.data has to be a list of MineMyAuctionNumInfoBean, or
        // reading an element below throws ClassCastException.
        List<MineMyAuctionNumInfoBean> list =
                (List<MineMyAuctionNumInfoBean>) wrapper.data;
        // Resetting every badge first clears values left over when the holder is recycled for
        // another row.
        mMenuNum1.setVisibility(View.GONE);
        mMenuNum2.setVisibility(View.GONE);
        mMenuNum3.setVisibility(View.GONE);
        mMenuNum4.setVisibility(View.GONE);
        mMenuNum5.setVisibility(View.GONE);
        // A null list leaves all five badges hidden.
        if (list == null) {
            return;
        }

        // List index i maps to badge i+1, and entries past the fifth are ignored. A null entry or
        // a count of zero or less leaves that badge hidden.
        for (int i = 0; i < list.size(); i++) {
            // Integer.valueOf throws NumberFormatException on a view_total that is null or not a
            // decimal integer, and nothing here catches it. Example: counts "0", "5", "2", "-1",
            // "9", "4" show badge 2 as 5, badge 3 as 2 and badge 5 as 9; the sixth entry has no
            // badge.
            if (list.get(i) == null
                    || Integer.valueOf(list.get(i).view_total) <= 0) {
                continue;
            }
            // Only indexes 0 to 4 match a branch; any later index passes the checks but changes
            // nothing.
            if (i == 0) {
                mMenuNum1.setVisibility(View.VISIBLE);
                // The text is the raw string, not the parsed number, so its formatting is kept.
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
