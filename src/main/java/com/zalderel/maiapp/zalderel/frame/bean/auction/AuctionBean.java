package com.zalderel.maiapp.zalderel.frame.bean.auction;

import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.SeriesBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategorySubBean;
import com.zalderel.maiapp.zalderel.frame.bean.photo.UploadPhotoBean;

/**
 * 首页竞拍 Bean
 */
public class AuctionBean extends UploadPhotoBean {

    /**
     * 商品id
     */
    public String goods_id;

    /**
     * 品牌信息
     */
    public BrandBean brand;

    /**
     * 分类信息
     */
    public CategoryBean category;

    /**
     * 二级分类
     */
    public CategorySubBean subCategory;

    /**
     * 系列信息
     */
    public SeriesBean series;

    /**
     * 头文化信息
     */
    public HeadCharInfoBean headChar;

    /**
     * 卖家remark
     */
    public String remark;
}
