/*
 * Builds the view holders for a list of BeanWrapper items and picks each holder by the wrapper's
 * viewType. getItemViewType reads the type from the adapter's data list, and RecyclerView passes
 * that type back to onCreateViewHolder. onCreateViewHolder then inflates the matching layout and
 * wraps it in the matching holder class. The FragmentManager given at construction is kept only to
 * hand to the to-do list holder.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MineAdapter2 extends BaseRecyclerAdapter<BeanWrapper> {
    /**
     * Values a BeanWrapper.viewType may carry; each one selects a layout and holder in
     * onCreateViewHolder.
     */
    public static final int VIEW_TYPE_USER_INFO = 1;
    public static final int VIEW_TYPE_MENU = 2;
    public static final int VIEW_TYPE_BUYER_MENU = 3;
    public static final int VIEW_TYPE_SELLER_MENU = 4;
    public static final int VIEW_TYPE_TO_DO_LIST = 5;
    public static final int VIEW_TYPE_ACTION_BANNER = 6;

    private FragmentManager mFragmentManager;

    public MineAdapter2(Context context, FragmentManager fm, List<BeanWrapper> data) {
        super(context, data);
        mFragmentManager = fm;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the data, so whoever fills the list decides which holder
        // each row gets.
        return mData.get(position).viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_USER_INFO:
                holder = new MineUserInfoViewHolder(
                        inflate(R.layout.holder_layout_mine_user_info, parent));
                break;
            case VIEW_TYPE_MENU:
                break;
            case VIEW_TYPE_BUYER_MENU:
                holder =  new MineBuyerMenuViewHolder(
                        inflate(R.layout.holder_layout_mine_buyer_menu, parent));
                break;
            case VIEW_TYPE_SELLER_MENU:
                holder = new MineSellerMenuViewHolder(
                        inflate(R.layout.holder_layout_mine_seller_menu, parent));
                break;
            case VIEW_TYPE_TO_DO_LIST:
                // Only this holder needs the FragmentManager, which is passed in ahead of the
                // inflated view.
                holder = new MineToDoListViewHolder(mFragmentManager,
                        inflate(R.layout.holder_layout_mine_to_do, parent));
                break;
            case VIEW_TYPE_ACTION_BANNER:
                holder = new MineAdvViewHolder(
                        inflate(R.layout.holder_layout_mine_adv, parent));
                break;
            default:
                break;
        }

        return holder;
    }
}
