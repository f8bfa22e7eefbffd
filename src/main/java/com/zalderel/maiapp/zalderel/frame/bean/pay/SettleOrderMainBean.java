/*
 * Sums up a settlement over several orders: two BigDecimal totals plus per-order SettleOrderBean
 * entries, read and written through plain accessors.
 */
package com.zalderel.maiapp.zalderel.frame.bean.pay;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SettleOrderMainBean extends BaseBean {
    private BigDecimal allPayAmount;// 所有订单总价格：实际支付会脉币
    private BigDecimal allTotalAmount;// 所有订单总价格：商品总金额

    /**
     * Starts empty, so the getter returns a list, not null, unless the setter is given null.
     */
    private List<SettleOrderBean> orderResponses = new ArrayList<>();

    public BigDecimal getAllPayAmount() {
        return allPayAmount;
    }

    public BigDecimal getAllTotalAmount() {
        return allTotalAmount;
    }

    /**
     * Returns the live list, so adding to it changes this bean.
     */
    public List<SettleOrderBean> getOrderResponses() {
        return orderResponses;
    }

    public void setAllPayAmount(BigDecimal allPayAmount) {
        this.allPayAmount = allPayAmount;
    }

    public void setAllTotalAmount(BigDecimal allTotalAmount) {
        this.allTotalAmount = allTotalAmount;
    }

    public void setOrderResponses(List<SettleOrderBean> orderResponses) {
        this.orderResponses = orderResponses;
    }
}
