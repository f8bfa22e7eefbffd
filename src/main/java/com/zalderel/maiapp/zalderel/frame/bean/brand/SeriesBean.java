/*
 * Holds one series under a brand (parent_id) for an index-bar list. Both index overrides return
 * key.
 */
package com.zalderel.maiapp.zalderel.frame.bean.brand;

import com.zalderel.maiapp.zalderel.frame.bean.indexbar.BaseIndexPinyinBean;

/**
 * 系列实体类
 */
public class SeriesBean extends BaseIndexPinyinBean {

    /**
     * 自增Id
     */
    public String id;

    /**
     * logo的url
     */
    public String logo;

    /**
     * 名字
     */
    public String name;

    /**
     * 父级id（品牌id，品牌下魔有系列）
     */
    public String parent_id;

    /**
     * 父级id名字
     */
    public String parent_name;


    /**
     * 名称首字母
     */
    public String initial;

    /**
     * 完整首字母
     */
    public String key;


    /**
     * 分类id
     */
    public String category_id;

    /**
     * 排序
     */
    public int sort;

    /**
     * 添加时间
     */
    public String add_time;

    /**
     * Returns key, or "" when key is null, so a series without a key is indexed under an empty
     * string rather than causing a null.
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
     * Mirrors getTarget; keep the two in step so the target and the pinyin match.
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
