package com.zalderel.maiapp.zalderel.frame.bean.goods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 支付凭证更新事件
 */
public class PayProofUpdateEvent extends BaseBean {
}
