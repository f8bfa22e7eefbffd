/*
 * Binds one ChargeGoodsBean into a regular charge list row with a thumbnail, a marker shown when
 * bid is true, the name, the end time, a watcher count and a status badge. Views are found once in
 * the constructor and refilled from datas.get(position) on each bind. Each branch writes either a
 * value or a blank, so a recycled row never keeps the previous item's content.
 */
package com.zalderel.maiapp.zalderel.menu.home.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.home.ChargeGoodsBean;
import com.zalderel.maiapp.zalderel.frame.utils.ChargeStatusUtil;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 拼团商品
 */
public class ChargeListViewHolder extends BaseViewHolder<ChargeGoodsBean> {


    private SimpleDraweeView mSdvThumb;
    private ImageView mIvSaleStatusBg;
    private TextView mTvGoodsName;
    private TextView mTvGoodsDeadLine;
    private TextView mTvChargeNum;
    private LinearLayout mTvGoodsCategory;



    public ChargeListViewHolder(View itemView) {
        super(itemView);


        mSdvThumb = (SimpleDraweeView) itemView.findViewById(R.id.sdv_charge_goods_thumb);
        mIvSaleStatusBg = (ImageView) itemView.findViewById(R.id.iv_sale_status_background);
        // Cast to LinearLayout; binding only toggles its visibility.
        mTvGoodsCategory = (LinearLayout) itemView.findViewById(R.id.tv_goods_bid);
        mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        mTvGoodsDeadLine = (TextView) itemView.findViewById(R.id.tv_goods_charge_deadline);
        mTvChargeNum = (TextView) itemView.findViewById(R.id.tv_goods_charge_num);

    }

    @Override
    public void onBindViewHolder(int position, List<ChargeGoodsBean> datas) {
        if(datas == null || datas.get(position) == null) { return; }

        ChargeGoodsBean bean = datas.get(position);
        if(bean == null) { return; }

        //图片
        if(bean.picture != null) {
            // Requests the thumbnail through getDPUri with 110 and 110, where the hot-list holder
            // passes 110 and 100.
            mSdvThumb.setImageURI(QiniuImageUtil.getDPUri(bean.picture, 110, 110));
        } else {
            // The cast selects the Uri overload, and passing null clears the old picture from a
            // reused row.
            mSdvThumb.setImageURI((Uri) null);
        }

        //是否有标标识
        if(bean.bid) {
            mTvGoodsCategory.setVisibility(View.VISIBLE);
        }else {
            // GONE takes the marker out of the layout, so rows without bid close up its space. The
            // badge below uses INVISIBLE instead.
            mTvGoodsCategory.setVisibility(View.GONE);
        }

        //商品名
        mTvGoodsName.setText(bean.goods_name == null ? "" : bean.goods_name);

        //有限期
        mTvGoodsDeadLine.setText(bean.end_time == null ? "" : bean.end_time);

        //已有人
        if(ChargeStatusUtil.isChargeing(bean.status)) {
            // A null view count is shown as 0. For example, view "25" yields 已有25人围观.
            mTvChargeNum.setText("已有" + (bean.view ==null?"0":bean.view) + "人围观");

        }else {
            mTvChargeNum.setText("已有" + (bean.view ==null?"0":bean.view) + "人围观");

        }


        // An in-progress status outranks superscript. Superscript "1" gives the success badge only
        // when the item is not in progress, and any other value hides the badge.
        if(ChargeStatusUtil.isChargeing(bean.status)) {
            mIvSaleStatusBg.setVisibility(View.VISIBLE);
            mIvSaleStatusBg.setImageResource(R.mipmap.icon_charge_status_doing);

        }else {

            if(bean.superscript != null && bean.superscript.equals("1")){
                mIvSaleStatusBg.setVisibility(View.VISIBLE);
                mIvSaleStatusBg.setImageResource(R.mipmap.icon_charge_status_success);
            }else {
                // INVISIBLE keeps the badge's space, so the row layout stays fixed.
                mIvSaleStatusBg.setVisibility(View.INVISIBLE);
            }

        }

    }

}
