package com.zalderel.maiapp.zalderel.frame.bean.pay;

import java.math.BigDecimal;

public class OrderCache {
    /**
     * All fields are static, so one order's checkout state is shared across the whole app and
     * persists until overwritten.
     */
    public static boolean isBuyCart;
    public static String data;// 前端传递数据
    /**
     * Any value other than 1 or 2 means wallet balance.
     */
    public static String payWay;//  1|微信，2|支付宝，default|余额

    public static BigDecimal amount;//     商品总金额

    public static int orderId;// 订单ID
    public static int extendType;// 是否 会脉币抵扣 0 否，1 是
    public static String cityId;// 城市ID
    public static String name;// 收件人姓名
    public static String phone;// 收件人手机号
    public static String address;// 收件人收货地址
}
