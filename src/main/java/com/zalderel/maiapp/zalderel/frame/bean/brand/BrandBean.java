/*
 * Holds one brand for an index-bar list. Both BaseIndexPinyinBean overrides return the key field,
 * so key, not name or initial, decides where the brand is indexed.
 */
package com.zalderel.maiapp.zalderel.frame.bean.brand;

import com.zalderel.maiapp.zalderel.frame.bean.indexbar.BaseIndexPinyinBean;

/**
 * 品牌实体类
 */
public class BrandBean extends BaseIndexPinyinBean {

    /**
     * 品牌id
     */
    public String id;

    /**
     * 分类id(parent_id)
     */
    public String category_id;


    /**
     * 名字
     */
    public String name;

    /**
     * 品牌名字（中文）
     */
    public String brand_name;

    /**
     * 品牌名字（英文）
     */
    public String brand_name_alpha;

    /**
     * 品牌名字（原）
     */
    public String brand_name_title;

    /**
     * logo地址
     */
    public String logo;

    /**
     * 英文首字母
     */
    public String initial;

    /**
     * 英文首字母key
     */
    public String key;

    /**
     * 父级id
     */
    public String parent_id;


    /**
     * 是否显示系列
     */
    public String has_hot_goods;

    /**
     * 是否拥有系列
     */
    public String has_series;


    /**
     * Returns key, or "" when key is null, so callers never get null; for example, key "A" gives
     * "A".
     */
    @Override
    public String getTarget() {
        if (key != null) {
            return key;
        } else {
            return "";
        }
    }

    /**
     * Follows the same rule as getTarget; changing only one of the two would make the target and
     * the pinyin of the same brand differ.
     */
    @Override
    public String getPinYin() {
        if (key != null) {
            return key;
        } else {
            return "";
        }
    }

}
