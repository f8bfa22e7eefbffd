/*
 * Describes one attribute value of a goods item, grouped by parent_id (0 attribute, 1 shape, 2
 * accessory). All values are strings.
 */
package com.zalderel.maiapp.zalderel.frame.bean.goods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 商品属性值
 */
public class GoodsAttributeBean extends BaseBean {

    /**
     * 商品属性id
     */
    public String id;

    /**
     * 商品id
     */
    public String goods_id;

    /**
     * 品牌属性id
     */
    public String attribute_id;

    /**
     * 属性值（颜色，材料，护照，名字）
     */
    public String attribute_value;

    /**
     * 属性类型（属性，附件，外形）
     */
    public String attribute_type;

    /**
     * 属性父级id
     * <p/>
     * 0：属性
     * 1：外型
     * 2：附件
     */
    public String parent_id;

    /**
     * 属性父级名称（作品属性，作品外型，作品附件）
     */
    public String parent_name;

    /**
     * 属性名称（颜色，款式，编号）
     */
    public String attribute_name;

    /**
     * 格式
     */
    public String format;

    /**
     * Written out because the two-argument constructor exists, and Java then no longer supplies a
     * default constructor; this one leaves every field null.
     */
    public GoodsAttributeBean() {
    }

    /**
     * 自定义属性用
     */
    public GoodsAttributeBean(String attribute_name, String attribute_value) {
        // Only the name and the value are set for a custom attribute; id, goods_id, attribute_id,
        // type, parent and format stay null.
        this.attribute_name = attribute_name;
        this.attribute_value = attribute_value;
    }
}
