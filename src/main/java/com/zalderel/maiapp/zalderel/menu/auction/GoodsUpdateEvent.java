/*
 * Carries an update type string and a parameter map keyed by name.
 */
package com.zalderel.maiapp.zalderel.menu.auction;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.HashMap;

public class GoodsUpdateEvent extends BaseBean {
    //更新类型
    public String type;
    public HashMap<String, Object> params;
}
