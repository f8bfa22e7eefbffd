package com.zalderel.maiapp.zalderel.frame.presenter.auction.view;

/**
 * id is the submitted goods id from the response.
 */
public interface ISubmitGoodsView {

    void onGoodsSubmitSuccess(String id);
    void onGoodsSubmitFail(String errorMsg);
}
