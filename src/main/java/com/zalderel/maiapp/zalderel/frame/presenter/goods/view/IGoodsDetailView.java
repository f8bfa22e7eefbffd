/*
 * Callbacks that receive a loaded goods detail, which may be null, or a failure message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.goods.view;

import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;

/**
 * @desc 获取商品详情回调
 */
public interface IGoodsDetailView{

    void onGoodsDetail(GoodsDetailInfo goodsDetailInfo);

    void onGoodsDetailFail(String error);

}
