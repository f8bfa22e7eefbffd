/*
 * Stores and reads millisecond timestamps in preferences through PreferencesUtils, with one key
 * per flow. Each put method writes System.currentTimeMillis() under its key, and the matching get
 * method reads that key back, returning 0 when nothing has been stored. setCurrentTime and
 * getRecordTime do the same for any key the caller passes, so passing one of the constants here
 * shares a slot with that constant's dedicated pair. Callers can compare a stored value with the
 * current time to measure how long ago a step happened.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.content.Context;

import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

public class TimerSPUtil {
    /**
     * 注册时间
     **/
    public static final String REGISTER_PW_TIME = "REGISTER_PW_TIME";
    /**
     * 忘记密保时间
     **/
    public static final String FORGET_PW_TIME = "FORGET_PW_TIME";
    /**
     * 换手机第一步时间
     **/
    public static final String CHANGE_PHONE_ONE_TIME = "CHANGE_PHONE_ONE";
    /**
     * 换手机第二不时间
     * **/
    public static final String CHANGE_PHONE_TWO_TIME = "CHANGE_PHONE_TWO";
    /**
     * 降价提醒时间
     * **/
    public static final String AUCTION_LOGIN = "auctionLogin";
    /** 极速登陆时间 **/
    public static final String QUICK_LOGIN = "quickLogin";


    /**
     * 保存当前的时间
     *
     * @param context
     */
    public static void putRegister(Context context) {
        // Each call overwrites the earlier timestamp, so only the latest registration time is
        // kept.
        PreferencesUtils.putLong(context, REGISTER_PW_TIME, System.currentTimeMillis());
    }

    public static long getRegister(Context context) {
        // The default 0 means "never recorded", so elapsed time since then is measured from the
        // epoch and comes out very large.
        return PreferencesUtils.getLong(context, REGISTER_PW_TIME, 0);
    }

    /**
     * 保存当前的时间
     *
     * @param context
     */
    public static void putForgetPw(Context context) {
        PreferencesUtils.putLong(context, FORGET_PW_TIME, System.currentTimeMillis());
    }

    public static long getForgetPw(Context context) {
        return PreferencesUtils.getLong(context, FORGET_PW_TIME, 0);
    }

    /**
     * 保存当前的时间
     *
     * @param context
     */
    public static void putChangePhoneOne(Context context) {
        PreferencesUtils.putLong(context, CHANGE_PHONE_ONE_TIME, System.currentTimeMillis());
    }


    public static long getChangePhoneOne(Context context) {
        return PreferencesUtils.getLong(context, CHANGE_PHONE_ONE_TIME, 0);
    }

    /**
     * 保存当前的时间
     *
     * @param context
     */
    public static void putChangePhoneTwo(Context context) {
        PreferencesUtils.putLong(context, CHANGE_PHONE_TWO_TIME, System.currentTimeMillis());
    }

    public static long getChangePhoneTwo(Context context) {
        return PreferencesUtils.getLong(context, CHANGE_PHONE_TWO_TIME, 0);
    }

    /**
     * 保存当前的时间
     *
     * @param context
     */
    public static void putAuction(Context context) {
        PreferencesUtils.putLong(context, AUCTION_LOGIN, System.currentTimeMillis());
    }

    public static long getAuction(Context context) {
        return PreferencesUtils.getLong(context, AUCTION_LOGIN, 0);
    }

    /**
     * 保存记录的时间
     *
     * @param context
     * @param KEY
     */
    public static void setCurrentTime(Context context, String KEY) {
        // Writes under any key, including the constants above, so a shared key here replaces the
        // value a dedicated put method wrote.
        PreferencesUtils.putLong(context, KEY, System.currentTimeMillis());
    }

    /**
     * 得到记录的时间
     * @param context
     * @param KEY
     */
    public static long getRecordTime(Context context,String KEY) {
        // Returns 0 for a key that has never been written.
        long currentTime = PreferencesUtils.getLong(context, KEY, 0);
        return currentTime;
    }
}
