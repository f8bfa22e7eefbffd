/*
 * A store entry that points to a parent by parent_id and holds HmShopDetailInfo children.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mygoods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.List;

public class HmShopInfo extends BaseBean {

    /**
     * id : 20
     * store_name : 新疆维吾尔自治区,自治州,新市区
     * parent_id : 23
     */

    public String id;
    public String store_name;
    public String parent_id;
    public List<HmShopDetailInfo> children_list;
}
