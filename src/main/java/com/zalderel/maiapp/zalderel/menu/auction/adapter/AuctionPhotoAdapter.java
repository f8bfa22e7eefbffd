/*
 * Creates an AuctionPhotoViewHolder for each row from holder_layout_auction_photo. Binding and all
 * editing of the beans happen in that holder.
 */
package com.zalderel.maiapp.zalderel.menu.auction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * The listing form of AuctionActivity: one row (AuctionPhotoViewHolder) per AuctionBean.
 */
public class AuctionPhotoAdapter extends BaseRecyclerAdapter<AuctionBean> {

    public AuctionPhotoAdapter(Context context, List<AuctionBean> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not read.
        return new AuctionPhotoViewHolder(inflate(R.layout.holder_layout_auction_photo, parent));
    }
}
