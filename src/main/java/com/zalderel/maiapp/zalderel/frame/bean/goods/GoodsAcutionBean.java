/*
 * Holds an item's auction state: the time window, the top two bids, the remaining seconds, the
 * caller's own price and a list of bids. Prices are strings, while left_seconds is a long and
 * status is an int code, so callers convert the prices before doing any arithmetic.
 */
package com.zalderel.maiapp.zalderel.frame.bean.goods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.List;

/**
 * 商品拍卖信息
 */
public class GoodsAcutionBean extends BaseBean {

    /**
     * 拍卖id
     */
    public String id;

    /**
     * 拍卖开始时间
     */
    public String start_time;

    /**
     * 拍卖结束时间
     */
    public String end_time;

    /**
     * 当前第二个最高出价(调价的时候，silver)
     */
    public String now_high_price;

    /**
     * 当前最高出价(调价的时候，gold)
     */
    public String now_high_price2;


    public String view;

    /**
     * 商品id
     */
    public String good_id;

    /**
     * 会员编号
     */
    public String user_id;

    /**
     * 初始价格
     */
    public String price;

    public String superscript;

    /**
     * 剩余时间：秒
     */
    public long left_seconds;

    /**
     * 我的价格：0：未出价（为mine的初始价格）；
     */
    public String my_price;

    /**
     * 我的价格只能降低提示
     */
    public String now_high_price_text;

    /**
     * 比例价格显示（第二个最高出价，显示矩形框，红色背景)
     */
    public String now_high_price_style;

    /**
     * [1]：寄件单号
     * <p/>
     * [21]：可以结清，不需要寄件单号
     */
    public String express_no;

    /**
     * 加价次数
     */
    public String offer_count;

    /**
     * 竞拍状态（0：等待；1：出售中；2：已流拍；...12个状态）
     */
    public int status;

    /**
     * 第一个最高出价的人（如果是自己出价，显示出价）
     * <p/>
     * 当前正在竞拍中，显示【会员编号】
     * 竞拍成功后，显示【会员名称】
     */
    public String is_own;

    /**
     * Bid history, one ChargePrice per entry.
     */
    public List<ChargePrice> price_list;

    /**
     * Pairs a bidder name with a price string; id is filled only when it is set directly.
     */
    public static class ChargePrice {
        public String id;
        public String user_name;
        public String price;

        /**
         * The no-argument constructor leaves all three fields null.
         */
        public ChargePrice() {
        }

        /**
         * Builds an entry locally from a name and a price; id stays null.
         */
        public ChargePrice(String user_name, String price) {
            this.user_name = user_name;
            this.price = price;
        }
    }
}
