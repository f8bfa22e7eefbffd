/*
 * Represents one goods category. isSelect is a local selection mark that the client sets itself,
 * and category_name is deprecated in favour of name.
 */
package com.zalderel.maiapp.zalderel.frame.bean.category;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 商品类型分类实体类
 */
public class CategoryBean extends BaseBean {

    /**
     * 自增Id
     */
    public String id;


    /**
     * logo的url
     */
    public String logo;


    public String logo_new;

    /**
     * 名字
     */
    public String name;


    /**
     * 是否显示系列
     */
    public String has_hot_goods;

    /**
     * 本地标记
     */
    public boolean isSelect;

    /**
     * 分类名字
     * @deprecated 注意该名字兼容 {@linkplain #name}
     */
    @Deprecated
    public String category_name;
}
