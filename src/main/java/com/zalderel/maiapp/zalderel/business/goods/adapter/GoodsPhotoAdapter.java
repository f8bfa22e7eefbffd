/*
 * Adapter for the goods photo album: each String in the data is an image URL. Every row uses the
 * same layout, shown by a GoodsPhotoViewHolder.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Description： 商品页 商品相册
 */
public class GoodsPhotoAdapter extends BaseRecyclerAdapter<String> {

    public GoodsPhotoAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, because only one kind of row exists.
        return new GoodsPhotoViewHolder(inflate(R.layout.holder_layout_goods_photo, parent));
    }

}
