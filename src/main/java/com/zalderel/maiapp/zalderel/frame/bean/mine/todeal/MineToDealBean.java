/*
 * Carries one row of the pending-deal auction list as read from the server: item, prices, times,
 * and the status codes and texts a screen shows. Prices and times stay strings, so callers parse
 * them before any arithmetic or date comparison.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mine.todeal;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class MineToDealBean extends BaseBean {
    public String acution_id;// "136",
    public String goods_name; //"fsdkfj8",
    /**
     * status is an int while deal_type below is a String, so the two codes are compared in
     * different ways.
     */
    public int status;//2,//订单状态
    public String subsidy_price;//"1.00",
    public String end_time; //"2017-01-09 15:53:50",
    public String goods_add_time; //"2017-01-03 15:53:50",
    public String goods_id; //"44",//商品ID
    public String picture; //"hm/image/Uploads/20170104/201701040936034296.jpg",
    public String all_price; //"1550098655.00",
    public String max_price; //"1550098655",
    public String min_price; //"13.14",
    public String price; //"13.14",
    public String goods_sn;//"gbygv",
    public String category_name; //"媒介"
    public String status_tips; //"待接收"
    public String urgent;// "不急售"
    public String price_status;// "低于预期"
    public String is_breach_android; //"2"
    public String is_breach_content; //""
    public int receivable_account;
    public String status_value;//"r.商家待接收货物"
    public String deal_type;  //2,//交易类型默认1,1表示寄存,2表示委托,3表示有机会兑现
    /**
     * An array rather than a list, and null unless it is filled in.
     */
    public String[] bottom_value;
}
