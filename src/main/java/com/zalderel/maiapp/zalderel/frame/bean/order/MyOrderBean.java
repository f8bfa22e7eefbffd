package com.zalderel.maiapp.zalderel.frame.bean.order;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class MyOrderBean extends BaseBean {


    /**
     * id : 3
     * express_code : byzb
     * add_time : 2017-01-05 15:40:01
     * status : 0
     * pay_money : 1111412128.50
     * province : 上海市
     * goods_name : 三十三
     * send_time :
     * area : 黄浦区
     * order_sn : 201701051540015122
     * address : aa地址分
     * express_name : 百世汇通
     * city : 上海市市辖区
     * status_format : 待发货
     * user_name : 19:57 2017-2-6 不享
     * express_id : 2
     * picture : hm/image/Uploads/20170105/201701051542301902.jpg
     * express_no : 3355321658
     */

    public String id;
    public String express_code;
    public String add_time;
    /**
     * Order status code as a string; status_format carries the display text.
     */
    public String status;
    public String pay_money;
    public String province;
    public String goods_name;
    public String send_time;
    public String area;
    public String order_sn;
    public String address;
    public String express_name;
    public String city;
    public String status_format;
    public String user_name;
    public String mobile;
    public String express_id;
    public String picture;
    public String express_no;
}
