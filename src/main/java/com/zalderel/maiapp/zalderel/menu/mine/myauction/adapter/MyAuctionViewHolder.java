/*
 * Fills a listing row from a MyAuctionBean and sets a tap that opens OrderDetailActivity with the
 * listing's id and the tab type given at construction. Null text fields show as empty text, and a
 * null bean leaves the row unbound.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.menu.mine.order.OrderDetailActivity;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * One listing of a "my listings" tab: picture, name, status and price. A tap opens the listing's
 * detail on the same tab.
 */
public class MyAuctionViewHolder extends BaseViewHolder<MyAuctionBean> {
    /**
     * Fixed per holder, so every row it binds sends the same tab type to the detail screen.
     */
    private final int mTabType;
    private SimpleDraweeView mSdvThumb;
    private TextView mTvName;
    private TextView mTvStatus;
    private TextView mTvPrice;

    public MyAuctionViewHolder(View itemView, int tabType) {
        super(itemView);
        mTabType = tabType;
        mSdvThumb = (SimpleDraweeView) itemView.findViewById(R.id.sdv_auction_goods_thumb);
        mTvName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        mTvStatus = (TextView) itemView.findViewById(R.id.tv_goods_status);
        mTvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
    }

    @Override
    public void onBindViewHolder(int position, List<MyAuctionBean> data) {
        final MyAuctionBean bean = data.get(position);
        if (bean == null) {
            return;
        }
        // The name falls back from goods_name to name to empty text: with goods_name null and name
        // "Ring", the row shows "Ring".
        mTvName.setText(bean.goods_name != null ? bean.goods_name : (bean.name == null ? "" : bean.name));
        mTvStatus.setText(bean.status_value == null ? "" : bean.status_value);
        mTvPrice.setText(bean.price_value == null ? "" : bean.price_value);
        if (bean.picture != null) {
            mSdvThumb.setImageURI(QiniuImageUtil.getDPUri(bean.picture, 57, 57));
        } else {
            // Clears the thumbnail so a reused row does not keep the previous listing's picture;
            // the cast picks the Uri overload.
            mSdvThumb.setImageURI((Uri) null);
        }
        // The listener is replaced on each bind and captures this bean, which is why the local is
        // final.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an id there is nothing to open, so the tap is ignored.
                if (bean.id == null) {
                    return;
                }
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.INTENT_KEY_GOODS_ID, bean.id);
                intent.putExtra(OrderDetailActivity.INTENT_KEY_TAB_TYPE, mTabType);
                mContext.startActivity(intent);
            }
        });
    }
}
