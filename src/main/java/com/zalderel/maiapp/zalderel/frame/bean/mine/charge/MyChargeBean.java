/*
 * One bid of the user: the goods, bid price and end time, its status as a code and as display
 * texts, and breach details.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mine.charge;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * One of my bids.
 */
public class MyChargeBean extends BaseBean {
    public String acution_id;
    public String goods_id;
    public String price;
    public String picture;
    public String goods_name;
    public String end_time;
    public int status;
    public String status_value;
    public String bottom_value;
    public String goods_sn;
    public String deal_time_text;
    public String is_breach_android;
    public String is_breach_content;
}
