package com.zalderel.maiapp.zalderel.frame.bean.order;

import java.util.List;

/**
 * Unlike the other beans, this one does not extend BaseBean.
 */
public class ExpressBean {

    /**
     * user_name : 品牌地址测试一下！！！！！
     * express_no : zto
     * pay_money : 5.00
     * express_name : 中通
     * order_sn : 201701031715135673
     * picture : hm/image/Uploads/20170102/201701020016333566.jpg
     * express_address : 烛龙街道新疆上海广州送测试
     * goods_name : 99999
     * express_list : [{"ftime":"2017-04-28 17:24:34","context":"到达武汉市分拨中心，本期内件不称重，经停分拨部、急件处理部，上一站：武汉市分拨中心"},{"ftime":"2017-04-28 13:04:33","context":"离开重庆市分拨中心，发往武汉市分拨中心"},{"ftime":"2017-04-28 12:52:24","context":"到达重庆市分拨中心转运分部，上一站：重庆市分拨中心转运分部】"},{"ftime":"2017-04-28 12:52:24","context":"经停，上一站："},{"ftime":"2017-04-28 12:44:09","context":"离开重庆市分拨中心，发往重庆市分拨中心转运分部"},{"ftime":"2017-04-28 12:12:19","context":"离开重庆市分拨中心，发往广元市分拨中心转运分部"},{"ftime":"2017-04-28 11:25:11","context":"到达重庆市分拨中心转运分部，上一站：广元市分拨中心转运分部】"},{"ftime":"2017-04-28 11:24:13","context":"经停，上一站：广元市分拨中心转运分部"},{"ftime":"2017-04-27 07:11:11","context":"拍卖（广区桨叶#3），歌恩（22门#11）已收件"}]
     */

    public String user_name;
    public String express_no;
    public String pay_money;
    public String express_name;
    public String order_sn;
    public String picture;
    public String express_address;
    public String goods_name;
    /**
     * Tracking entries, newest first in the sample.
     */
    public List<ExpressItemBean> express_list;
}
