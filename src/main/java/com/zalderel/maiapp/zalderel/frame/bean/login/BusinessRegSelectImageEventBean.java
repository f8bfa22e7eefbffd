/*
 * Event that asks for a picture to be chosen; the constructor stores which picture slot the chosen
 * image fills.
 */
package com.zalderel.maiapp.zalderel.frame.bean.login;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 选择图片事件：imgPosition 为要填的图片位置
 */
public class BusinessRegSelectImageEventBean extends BaseBean {
    public int imgPosition;

    public BusinessRegSelectImageEventBean(int imgPosition) {
        this.imgPosition = imgPosition;
    }
}
