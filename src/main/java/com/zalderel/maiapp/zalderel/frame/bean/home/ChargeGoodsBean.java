package com.zalderel.maiapp.zalderel.frame.bean.home;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * One goods of the home lists (in progress, past, hot).
 */
public class ChargeGoodsBean extends BaseBean {

    public String id;

    public String goods_id;

    public String picture;

    public String goods_name;

    public String price;

    public String end_time;

    public int status;

    public boolean bid;

    public String view;

    public String superscript;
}
