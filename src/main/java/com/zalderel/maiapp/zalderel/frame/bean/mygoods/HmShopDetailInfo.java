/*
 * Describes one shop or service point with its consignee contact details and images, where image
 * fields hold path strings. Instances are grouped under HmShopEntity.childList and
 * HmShopInfo.children_list.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mygoods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class HmShopDetailInfo extends BaseBean {

    /**
     * customer_price : 1.00
     * image : /hm/image/Uploads/20160914/201609143557312796.jpg
     * consignee : 我的预审验证
     * shop_info_image :
     *      /hm/image/Uploads/20160929/201609291928302818.jpg
     *      /hm/image/Uploads/20160924/201609240310552032.jpg
     *       /hm/image/Uploads/20160914/201609143558061465.jpg
     * id : 7
     * store_name : 新疆维吾尔自治区自治.市市辖区.新市区
     * shop_name : 品牌
     */

    public String customer_price;
    public String image;
    public String consignee;
    public String id;
    public String info_image;
    public String store_name;
    public String shop_name;

    public String shop_info_image;
    public String consignee_mobile;
    public String consignee_address;
    /**
     * The review_ fields form a second set of contact details, kept apart from the consignee
     * fields above.
     */
    public String review_image;
    public String review_name;
    public String goods_review_num;
    public String review_mobile;
    public String review_address;
    public String service_center;
    public String review_image_url;
}
