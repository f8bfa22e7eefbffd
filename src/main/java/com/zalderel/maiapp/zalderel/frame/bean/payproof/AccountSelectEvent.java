/*
 * Event telling which account row, by positon, was selected or cleared.
 */
package com.zalderel.maiapp.zalderel.frame.bean.payproof;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class AccountSelectEvent extends BaseBean {
    public int positon;
    public boolean isSelected;
}
