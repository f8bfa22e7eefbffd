package com.zalderel.maiapp.zalderel.frame.bean.brand;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 珠宝类别
 */
public class JewelryCategoryBean extends BaseBean {
    /**
     * id
     */
    public String id;

    /**
     * 名称
     */
    public String name;

    /**
     * url
     */
    public String imgUrl;
    /**
     * 新的url
     */
    public String imgUrl_new;

}
