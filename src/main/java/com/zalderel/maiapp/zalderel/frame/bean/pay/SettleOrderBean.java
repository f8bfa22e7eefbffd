package com.zalderel.maiapp.zalderel.frame.bean.pay;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * One order of a settlement.
 */
public class SettleOrderBean extends BaseBean {
}
