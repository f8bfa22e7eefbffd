/*
 * Gathers the string keys under which values are stored in and read back from SharedPreferences,
 * as public constants so that every reader and writer uses the same key.
 */
package com.zalderel.maiapp.zalderel.frame.constants;

/**
 * sharedPreferences用到的key
 */
public class PreferencesKey {

    /**
     * 获取Oaid使用
     */
    public static final String Android_OAID = "";
    /**
     * 版本更新的时间戳
     */
    public static final String VERSION_UPDATE_LAST_NOTIE_TIME = "noticetime";

    /**
     * Lookups go by exact key, so changing any of these strings makes values saved under the old
     * key unreachable.
     */
    public static final String GOODS_SHARE_URL = "goodsshareurl";

    public static final String SALE_PROCESS_URL = "saleprocess";
    public static final String CONTACT_US_URL = "contactus";

    //域名，用于配置动态域名
    public final static String HTTP_DYNAMIC_DOMAIN = "domain";
    //域名，用于配置七牛云域名
    public final static String HTTP_QINIU_IMAGE_DOMAIN = "qiniudomain";

    //是否申请过系统权限
    public final static String IF_REQUEST_PERMISSION = "request_permission";

    public final static String ACTIVITY_INVITATION = "activity_invitation";

    public static final String IF_LEAD_IS_SHOWED = "launchlead2";

    public static final String PREFERENCE_MIN_DEPOSITE = "mindeposite_new";

}
