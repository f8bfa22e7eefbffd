/*
 * Shipping details for sending goods: receiver name, phone, address, an image, a tips line and
 * further display strings, all as text.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mygoods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class HmExpressInfo extends BaseBean {

    /**
     * city : 4975
     * interior : 5003
     * tips : 运费到付
     */

    public String city;
    public String interior;
    public String img;
    public String consignee;
    public String tips;
    public String tel;
    public String address;
    public String swiper;
}
