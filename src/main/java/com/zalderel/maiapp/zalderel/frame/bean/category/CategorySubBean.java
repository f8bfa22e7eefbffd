package com.zalderel.maiapp.zalderel.frame.bean.category;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 二级分类
 */
public class CategorySubBean extends BaseBean {

    /**
     * id
     */
    public String id;

    /**
     * 名字
     */
    public String name;

    /**
     * 品牌分类
     */
    public String category_name;

    /**
     * 系列摆饰Logo
     */
    public String logo;


}
