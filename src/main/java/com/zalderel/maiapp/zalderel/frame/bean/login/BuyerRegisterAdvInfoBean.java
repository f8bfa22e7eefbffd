/*
 * Holds the fee texts shown for two kinds of buyer, each a FeeInfo of name, added-ratio text and
 * bail text.
 */
package com.zalderel.maiapp.zalderel.frame.bean.login;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 买家认证介绍页参数：两种买家的费用说明
 */
public class BuyerRegisterAdvInfoBean extends BaseBean {
    public FeeInfo fee10;
    public FeeInfo fee20;

    public static class FeeInfo extends BaseBean {
        public String name;
        public String add_ratio_text;
        public String bail_text;
    }
}
