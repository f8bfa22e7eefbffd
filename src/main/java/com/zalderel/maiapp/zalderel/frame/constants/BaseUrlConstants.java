/*
 * Holds the API, distribution and image hosts as non-final statics, so ConstantsConfig can point
 * all three at one server.
 */
package com.zalderel.maiapp.zalderel.frame.constants;

public class BaseUrlConstants {

    //线上http请求域名http
    public static String HTTP_DOMAIN                = "https://oc.shop.example";
    //线上分销http请求域名
    public static String HTTP_DISTRIBUTE_DOMAIN     = "https://link.shop.example";
    //七牛图片服务器地址
    public static String IMAGE_SERVER_DOMAIN        = "https://img.shop.example";

}
