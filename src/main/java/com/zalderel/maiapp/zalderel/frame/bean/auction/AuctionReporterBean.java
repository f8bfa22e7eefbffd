/*
 * Wraps one MyAuctionBean as the auction-status payload.
 */
package com.zalderel.maiapp.zalderel.frame.bean.auction;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 竞拍状态实体类
 */
public class AuctionReporterBean extends BaseBean {

    public MyAuctionBean myAuction;
}
