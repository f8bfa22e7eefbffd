/*
 * Holds screen metrics as mutable statics with fixed defaults, plus device model, brand and OS
 * version strings read from android.os.Build once, when the class loads.
 */
package com.zalderel.maiapp.middlelib.constants;

import android.os.Build;

/**
 * 设备信息
 *
 */
public class DeviceInfo {
    /**
     * These four are preset defaults, not measured values, and stay as written until some code
     * assigns them.
     */
    public static float DENSITY = 1.5F;// 屏幕密度（0.75/1.0/1.5/2.0）
    public static int DENSITYDPI = 240;// 每英寸中的像素点数
    public static int WIDTHPIXELS = 800;// 屏幕宽（像素）
    public static int HEIGHTPIXELS = 640;// 屏幕高（像素）

    public static String DEVICE_MODEL = Build.MODEL;//  当前手机硬件型号
    public static String DEVICE_BRAND = Build.BRAND;// 手机品牌
    public static String SYSTEM_SDK_VERSION = String.valueOf(Build.VERSION.SDK_INT);// android系统版本号
    public static String SDK_VERSION_NAME = Build.VERSION.RELEASE;// 系统版本名 如4.0
}
