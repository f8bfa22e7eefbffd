/*
 * Binds one ChargeGoodsBean into a hot-goods cell with a thumbnail, name, price and corner status
 * badge. The constructor finds the four views once, and each onBindViewHolder call refills them
 * from datas.get(position). Every field either gets a value or is reset, because a recycled holder
 * would otherwise keep the previous item's image, text or badge.
 */
package com.zalderel.maiapp.zalderel.menu.home.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.home.ChargeGoodsBean;
import com.zalderel.maiapp.zalderel.frame.utils.ChargeStatusUtil;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ChargeHotListViewHolder extends BaseViewHolder<ChargeGoodsBean> {

    private SimpleDraweeView mSdvThumb;
    private ImageView mIvSaleStatusBg;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPrice;


    public ChargeHotListViewHolder(View itemView) {
        super(itemView);

        mSdvThumb = (SimpleDraweeView) itemView.findViewById(R.id.sdv_charge_goods_thumb);
        mIvSaleStatusBg = (ImageView) itemView.findViewById(R.id.iv_sale_status_background);
        mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_charge_price);

    }

    @Override
    public void onBindViewHolder(int position, List<ChargeGoodsBean> datas) {

        if(datas == null || datas.get(position) == null) { return; }

        ChargeGoodsBean bean = datas.get(position);
        if(bean == null) { return; }


        //图片
        if(bean.picture != null ){
            // Requests the thumbnail through getDPUri with 110 and 100, where the plain list
            // holder passes 110 and 110.
            mSdvThumb.setImageURI(QiniuImageUtil.getDPUri(bean.picture, 110, 100));
        } else {
            // The cast picks the Uri overload of setImageURI, since a bare null would be
            // ambiguous. Clearing it stops a reused cell from showing the old thumbnail.
            mSdvThumb.setImageURI((Uri) null);
        }


        //商品名
        mTvGoodsName.setText(bean.goods_name == null ? "" : bean.goods_name);



        if(!TextUtils.isEmpty(bean.price)) {
            // Adds the 元 suffix only when it is missing, so "99" shows as "99元" and "99元" stays as
            // it is rather than becoming "99元元".
            if (bean.price.endsWith("元")) {
                mTvGoodsPrice.setText(bean.price);
            } else {
                mTvGoodsPrice.setText(bean.price + "元");
            }
        }else {
            mTvGoodsPrice.setText("");
        }

        // An item for which isChargeing returns true always gets the doing badge, whatever
        // superscript holds. Only otherwise does superscript "1" give the success badge.
        if(ChargeStatusUtil.isChargeing(bean.status)) {
            mIvSaleStatusBg.setVisibility(View.VISIBLE);
            mIvSaleStatusBg.setImageResource(R.mipmap.icon_charge_status_doing);

        }else {

            if(bean.superscript != null && bean.superscript.equals("1")){
                mIvSaleStatusBg.setVisibility(View.VISIBLE);
                mIvSaleStatusBg.setImageResource(R.mipmap.icon_charge_status_success);
            }else {
                // INVISIBLE keeps the badge's space, so the cell layout does not shift between
                // items with and without a badge.
                mIvSaleStatusBg.setVisibility(View.INVISIBLE);
            }

        }


    }
}
