/*
 * Holds one bid-status count, kept as the server's text in view_total.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mine.charge;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 我的竞拍各状态数量（my_offer_list_num 的一项）
 */
public class MineMyChargeNumInfoBean extends BaseBean {
    public String view_total;
}
