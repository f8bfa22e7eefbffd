package com.zalderel.maiapp.zalderel.frame.bean.category;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.ArrayList;

/**
 * 二级类型分类
 */
public class CategoryListSubBean extends BaseBean {


    /**
     * 总记录数
     */
    public int total;

    /**
     * 总页数
     */
    public int page_total;

    /**
     * 列表集合
     */
    public ArrayList<CategorySubBean> list;
}
