package com.zalderel.maiapp.zalderel.frame.presenter.auction.view;

import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;

import java.util.List;

/**
 * Callback for the user's auction list.
 */
public interface IMyAuctionView {

    void onMyAuctionGet(List<MyAuctionBean> data);

    void onMyAuctionGetFail(String msg);
}
