package com.zalderel.maiapp.zalderel.frame.bean.charge;

/**
 * 竞拍列表item实体
 */
public class ChargeListItemBean {

}
