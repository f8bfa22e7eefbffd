/*
 * Reads and writes strings, booleans and longs in one private SharedPreferences file named by
 * PREFERENCE_NAME, which is opened again on each call from the given context. Every write uses
 * commit, which stores the value synchronously and returns whether it succeeded. The getters
 * without a default return null for strings and false for booleans.
 */
package com.zalderel.maiapp.middlelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, in one shared-preferences file. A missing string reads as null
 * (or the given default), a missing boolean as false.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "hx_preferences";

    /**
     * Key names for values kept in this file. Reading a key with a getter of another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static final String LOCATION = "location";
    public static final String USER_INFO = "user_info";
    public static final String USER_INFO_PROFILE = "user_info_profile";
    public static final String USER_PROFILE = "user_profile";
    public static final String USER_TOKEN = "user_token";
    public static final String LOGIN_IM = "login_im";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key, so a later getString returns the default.
     */
    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }
}
