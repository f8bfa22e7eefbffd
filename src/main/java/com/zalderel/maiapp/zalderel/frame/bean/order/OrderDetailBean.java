package com.zalderel.maiapp.zalderel.frame.bean.order;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class OrderDetailBean extends BaseBean {


    /**
     * acution_id : 51
     * goods_name : 7788
     * status : 1
     * main_title :
     * subsidy_price : 0.40
     * end_time : 2017-01-16 20:04:00
     * goods_add_time : 2017-01-09 20:03:24
     * goods_id : 87
     * picture : hm/image/Uploads/20170109/201701091957539444.jpg
     * price : 1.40
     * goods_sn : as4
     * all_price : 1.40
     * series_id : 0
     * max_price : 1.40
     * category_name : 准系统
     * min_price : 1.40
     * sub_title :
     * category_id : 17
     * is_breach : true
     * urgent : 0
     * brand_id : 0
     * start_time : 2017-02-08 20:03:24
     * is_breach_android : 商家预审验货不合格，被商家拒收
     * user_remark :
     * pay_value : 我的钱包
     * back_invoice_no : 宅急送 345672
     * status_tips : 商家拒售
     * brand_name :
     * pay_key : balance_pay
     * receivable_account : 140
     * help_sell : 1
     * back_shipping_name : 退货单号
     */

    public String acution_id;
    public String goods_name;
    public int status;
    public String main_title;
    public String subsidy_price;
    public String end_time;
    public String goods_add_time;
    public String goods_id;
    public String picture;
    public String price;
    public String goods_sn;
    public String all_price;
    public String series_id;
    public String max_price;
    public String category_name;
    public String min_price;
    public String sub_title;
    public String category_id;
    /**
     * Boolean flag; is_breach_android carries the readable reason text.
     */
    public boolean is_breach;
    /**
     * Numeric here but a String in MineToDealBean.
     */
    public int urgent;
    public String brand_id;
    public String start_time;
    public String is_breach_android;
    public String user_remark;
    public String pay_value;
    public String back_invoice_no;
    public String status_tips;
    public String brand_name;
    public String service_mobile;
    public String pay_key;
    public String service_wechat;
    /**
     * Integer amount; sample 140 alongside price 1.40, so it may be in cents.
     */
    public int receivable_account;
    /**
     * Numeric flag; sample value 1.
     */
    public int help_sell;
    public String back_shipping_name;
    public String express_no;
    public String[] bottom_value;
}
