package com.zalderel.maiapp.zalderel.frame.bean.home;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.List;

/**
 * A page of home goods; the page count comes as page_total or, from some lists, totalpage.
 */
public class ChargeGoodsListBean extends BaseBean {

    public List<ChargeGoodsBean> list;

    public int page_total;

    public int totalpage;
}
