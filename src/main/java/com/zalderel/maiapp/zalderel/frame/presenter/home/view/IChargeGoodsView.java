package com.zalderel.maiapp.zalderel.frame.presenter.home.view;

import com.zalderel.maiapp.zalderel.frame.bean.home.ChargeGoodsBean;

import java.util.ArrayList;

/**
 * <p/>充值商品接口类</p>
 * <p/>
 */
public interface IChargeGoodsView {

    /**
     * 获取充值商品成功
     *
     * @param products
     * @param total
     * @param isPullDownToRefresh
     * @param canLoadMore
     */
    void onChargeGoodsGotSuccess(ArrayList<ChargeGoodsBean> products, String total, boolean isPullDownToRefresh, boolean canLoadMore);


    /**
     * 获取充值商品失败
     */
    void onChargeGoodsGotFail(String msg);

}
