/*
 * Contact details for a recovery point: phone, address and working hours, all as plain strings.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mygoods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class HmRecoveryInfo extends BaseBean {

    /**
     * work_time : 周一～周五
     */

    public String tel;
    public String address;
    public String work_time;
}
