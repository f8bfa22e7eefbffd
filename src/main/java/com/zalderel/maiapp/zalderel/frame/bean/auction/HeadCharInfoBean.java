/*
 * Describes one head-character entry linked to a brand through brand_id. Its name, image, display
 * order, add time and a "1"/"0" deletion flag are all kept as strings.
 */
package com.zalderel.maiapp.zalderel.frame.bean.auction;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 头文化实体类
 */

public class HeadCharInfoBean extends BaseBean {
    /**
     * 品牌对应头文化id
     */
    public String id;

    /**
     * 品牌id
     */
    public String brand_id;

    /**
     * 品牌对应头文化中文名称
     */
    public String name;

    public String img;

    public String img_url;

    /**
     * 品牌对应头文化显示顺序
     */
    public String disp_seq;

    /**
     * 品牌对应头文化添加时间
     */
    public String add_time;

    /**
     * 是否删除？1=是，0=否
     */
    public String is_delete;
}
