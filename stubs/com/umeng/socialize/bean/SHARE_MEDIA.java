/*
 * Stand-in for UMeng share (com.umeng.socialize), which no package registry serves: the share
 * platforms the app names, each with the package of the app that receives its shares.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    private final String targetPackage;

    SHARE_MEDIA(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    /** The package of the app a share on this platform is handed to. */
    public String getTargetPackage() {
        return targetPackage;
    }
}
