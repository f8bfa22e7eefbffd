/*
 * Supplies rows for a RecyclerView of BeanWrapper items, choosing a holder and layout for each row
 * from the wrapper's own viewType field rather than from its position.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * @describe 拍中播报
 */
public class AuctionReporterAdapter extends BaseRecyclerAdapter<BeanWrapper> {

    /**
     * View-type codes that getItemViewType reads from each BeanWrapper; a row whose wrapper holds
     * 1 gets the picture-only holder, and one holding 2 gets the holder with category and price.
     */
    public static final int VIEW_TYPE_ONLY_PIC = 1;
    public static final int VIEW_TYPE_WITH_INFO = 2;

    public AuctionReporterAdapter(Context mContext, List<BeanWrapper> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType){
            case VIEW_TYPE_ONLY_PIC:
                baseViewHolder = new AuctionReporterViewHolder(inflate(R.layout.holder_layout_auction_reporter,parent));
                break;
            case VIEW_TYPE_WITH_INFO:
                baseViewHolder = new AuctionReporterInfoViewHolder(inflate(R.layout.holder_layout_auction_reporter_with_info,parent));
                break;
        }
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is taken from the item itself, so whoever builds the list sets each
        // wrapper's viewType to one of the two constants above.
        BeanWrapper beanWrapper = getData().get(position);
        return beanWrapper.viewType;
    }
}
