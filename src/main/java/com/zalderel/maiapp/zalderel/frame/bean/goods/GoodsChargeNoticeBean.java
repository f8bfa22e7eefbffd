package com.zalderel.maiapp.zalderel.frame.bean.goods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 【收货】
 */
public class GoodsChargeNoticeBean extends BaseBean {

    /**
     * 顶部提示
     */
    public String top_digit_tip;

    /**
     * 拍卖价格明细
     */
    public String price_content;

    /**
     * 提示信息
     */
    public String tip_content;

    /**
     * 有效期提示
     */
    public String all_price;

    /**
     * 竞拍佣金
     */
    public String commission;

    /**
     * 每份凭证佣金
     */
    public String price;
}
