/*
 * Result of a price confirmation; overtime_tips 1 or 2 selects which prompt to show.
 */
package com.zalderel.maiapp.zalderel.frame.bean.charge;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class ConfrimPriceResultBean extends BaseBean {
    /**
     * (过户费和快递费确认时）过户给谁？(接口无变化)提示：
     * 1：请选择过户给谁！
     * 2：完全由买家支付！
     */
    public int overtime_tips;
}
