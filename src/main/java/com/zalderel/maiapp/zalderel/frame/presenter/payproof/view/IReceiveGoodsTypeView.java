/*
 * Callback contract that delivers a list of TypeToReceiveGoodsBean entries to a screen, or a
 * message when fetching them failed.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.payproof.view;

import com.zalderel.maiapp.zalderel.frame.bean.goods.TypeToReceiveGoodsBean;

import java.util.List;

public interface IReceiveGoodsTypeView {
    void onReceiveGoodsType(List<TypeToReceiveGoodsBean> beans);
    void onReceiveGoodsTypeGetFail(String msg);
}
