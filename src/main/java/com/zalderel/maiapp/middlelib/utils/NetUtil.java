/*
 * Reads the active connection from the system ConnectivityManager and reports whether it is
 * connected, or sorts it into one of five integer levels. isNetworkConnected uses the caller's
 * context, and getNetWorkType uses the application context from ApplicationHelper. Both go through
 * activeNetwork, which gives null for a null context or a missing service, and that null counts as
 * no network.
 */
package com.zalderel.maiapp.middlelib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zalderel.maiapp.library.ApplicationHelper;

/**
 * Network state.
 */
public class NetUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_2G = 1;
    public static final int NETWORK_3G = 2;
    public static final int NETWORK_4G = 3;
    public static final int NETWORK_WIFI = 4;

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The kind of the current connection, one of the NETWORK_* values (2G and 3G make images smaller). */
    public static int getNetWorkType() {
        NetworkInfo info = activeNetwork(ApplicationHelper.getApplication());
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any connected type that is neither Wi-Fi nor mobile, such as Ethernet, is reported as
        // NETWORK_4G.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_4G;
        }
        // Mobile subtypes are grouped by radio generation. Any subtype not listed here, LTE
        // included, falls through to NETWORK_4G. For example, NETWORK_TYPE_EDGE gives 1 and
        // NETWORK_TYPE_HSPA gives 2.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            default:
                return NETWORK_4G;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
