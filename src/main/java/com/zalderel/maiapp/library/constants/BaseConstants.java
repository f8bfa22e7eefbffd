package com.zalderel.maiapp.library.constants;

import com.zalderel.maiapp.library.ApplicationHelper;

/**
 * 基础常量
 *
 */
public class BaseConstants {

    /**
     * app包名
     */
    public static final String PACKAGE_NAME = ApplicationHelper.getApplication().getPackageName();

    /**
     * app版本号
     */
    public static int APP_VERSION_CODE = 1;

    /**
     * app版本名
     */
    public static String APP_VERSION_NAME = "1.0";
    
    /**
     * 测试状态,true：表示测试版，false：表示正式版
     */
    public static boolean isTest = false;
}
