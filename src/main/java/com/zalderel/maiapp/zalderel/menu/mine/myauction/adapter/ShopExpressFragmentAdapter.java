/*
 * Provides the tab views for a fragment pager of shop-express pages. There is one layout for the
 * selected tab and another for unselected tabs, and each shows the page title for its position.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.apsts.TabFragmentAdapter;

import java.util.List;

import unnamed.ViewFinder;

public class ShopExpressFragmentAdapter extends TabFragmentAdapter {

    public ShopExpressFragmentAdapter(FragmentManager fm, Context mContext, List<Fragment> mFragmentList, List<String> mTitleList) {
        super(fm, mContext, mFragmentList, mTitleList);
        // Sets the context, fragments, titles and inflater again after super; the titles are
        // stored as an array copied from the given list.
        this.mContext = mContext;
        this.mFragmentList = mFragmentList;
        this.mTitleList = mTitleList.toArray(new String[mTitleList.size()]);
        mInflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public View getDisSelectTabView(int position, View itemView) {
        // A passed-in view is reused as it is; only a null one triggers inflating a new view,
        // without a parent.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.hm_shop_express_address_disselect, null);
        }
        // Both tab layouts must contain a view with id tvTab, because the title text is written
        // into it.
        TextView tvTab = ViewFinder.find(itemView, R.id.tvTab);
        tvTab.setText(getPageTitle(position));
        return itemView;
    }

    @Override
    public View getSelectTabView(int position, View itemView) {
        // The same reuse rule applies to the selected-tab view, which uses its own layout.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.hm_shop_express_address_select, null);
        }
        TextView tvtab = ViewFinder.find(itemView, R.id.tvTab);
        tvtab.setText(getPageTitle(position));
        return itemView;
    }
}
