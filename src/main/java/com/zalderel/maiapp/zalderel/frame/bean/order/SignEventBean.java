/*
 * Event that carries a single auction id as a string.
 */
package com.zalderel.maiapp.zalderel.frame.bean.order;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class SignEventBean extends BaseBean {
    public String acutionId;
}
