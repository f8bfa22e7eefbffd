/*
 * One entry of a parcel tracking history: a time string and the event text, held by ExpressBean in
 * express_list.
 */
package com.zalderel.maiapp.zalderel.frame.bean.order;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class ExpressItemBean extends BaseBean {

    /**
     * ftime : 2017-04-28 17:24:34
     * context : 到达武汉市分拨中心，本期内件不称重，经停分拨部、急件处理部，上一站：武汉市分拨中心
     */

    public String ftime;
    public String context;
}
