/*
 * Tells whether a head-character entry must be written, as a "0"/"1" string, plus a related URL
 * string.
 */
package com.zalderel.maiapp.zalderel.frame.bean.auction;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class HasHeadCharBean extends BaseBean {

    /**
     * 0:不需要写头文化
     * 1：需要写头文化
     */
    public String is_head_character;

    public String head_character_url;
}
