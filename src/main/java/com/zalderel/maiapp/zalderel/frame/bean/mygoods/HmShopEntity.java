/*
 * Pairs a shop name with its list of HmShopDetailInfo entries.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mygoods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.List;

public class HmShopEntity extends BaseBean {

    public String shop_name;

    public List<HmShopDetailInfo> childList;

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * childList.
     */
    public HmShopEntity(String shop_name, List<HmShopDetailInfo> childList) {
        this.shop_name = shop_name;
        this.childList = childList;
    }
}
