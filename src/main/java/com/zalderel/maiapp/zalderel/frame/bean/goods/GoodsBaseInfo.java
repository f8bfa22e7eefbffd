package com.zalderel.maiapp.zalderel.frame.bean.goods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 【收货】
 */
public class GoodsBaseInfo extends BaseBean {
}
