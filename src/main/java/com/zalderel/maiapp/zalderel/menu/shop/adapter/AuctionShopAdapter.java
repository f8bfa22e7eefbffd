/*
 * RecyclerView adapter over a list of BeanWrapper items that builds a ShopsViewHolder for each row
 * from holder_layout_shops. It keeps the FragmentManager given to its constructor and passes it to
 * each holder, so every row can host fragment pages of its own.
 */
package com.zalderel.maiapp.zalderel.menu.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.shop.holder.ShopsViewHolder;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class AuctionShopAdapter extends BaseRecyclerAdapter<BeanWrapper> {

    private FragmentManager fragmentManager;

    public AuctionShopAdapter(Context context, FragmentManager fragmentManager, List<BeanWrapper> data) {
        super(context,data);
        this.fragmentManager = fragmentManager;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The viewType is ignored, so every row gets the same holder type and layout.
        return new ShopsViewHolder(inflate(R.layout.holder_layout_shops, viewGroup),fragmentManager);
    }
}
