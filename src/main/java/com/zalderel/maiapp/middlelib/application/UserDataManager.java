/*
 * Keeps process-wide user data in static fields: the region found by location and the app's
 * distribution channel. The region lives in mCityRegionFromGps. getCityFromGps reads it lazily
 * from preferences as JSON, and setCityFromGps saves it there. getProvince, getCity and
 * getDistrict all read through getCityFromGps and return an empty string when no region is known.
 * The channel is resolved once by getChannel and cached.
 */
package com.zalderel.maiapp.middlelib.application;

import android.content.Context;
import android.text.TextUtils;

import com.zalderel.maiapp.library.ApplicationHelper;
import com.zalderel.maiapp.middlelib.application.bean.SystemRegionBean;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

import unnamed.ChannelReader;

/**
 * app数据管理类
 * 
 *
 */
public class UserDataManager {
    private static String province = "";
    private static String city = "";
    private static String district = "";
    public static String mAliUtdid = "";
    private static String channel = "";

    /**
     * Null until a stored location is loaded or setCityFromGps runs.
     */
    private static SystemRegionBean mCityRegionFromGps;

    public static String getProvince() {
        SystemRegionBean cityFromGps = getCityFromGps();
        if (cityFromGps != null) {
            return cityFromGps.getProvince();
        }

        return "";
    }

    public static String getCity() {
        SystemRegionBean cityFromGps = getCityFromGps();
        if (cityFromGps != null) {
            return cityFromGps.getCity();
        }

        return "";
    }

    public static String getDistrict() {
        SystemRegionBean cityFromGps = getCityFromGps();
        if (cityFromGps != null) {
            return cityFromGps.getDistrict();
        }

        return "";
    }

    public static SystemRegionBean getCityFromGps() {
        // Preferences are read only while the cache is null, so each call retries until a region
        // is loaded.
        if (mCityRegionFromGps == null) {
            String location = PreferencesUtils.getString(ApplicationHelper.getApplication(), PreferencesUtils.LOCATION);
            // A null stored value skips parsing and the method returns null.
            if (location != null) {
                mCityRegionFromGps = JsonUtil.parse(location, SystemRegionBean.class);
            }
        }

        return mCityRegionFromGps;
    }

    public static void setCityFromGps(SystemRegionBean city) {
        try {
            // The cache is set before serializing, so if writing fails the exception is only
            // printed and the new region still serves reads in this process.
            mCityRegionFromGps = city;
            String region = JsonUtil.objectToString(city);
            PreferencesUtils.putString(ApplicationHelper.getApplication(), PreferencesUtils.LOCATION, region);
            LogUtil.makeLog("MainApp", "定位信息" + region);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computed once and kept for the process; an empty result from ChannelReader.getChannel falls
     * back to "30015", while an exception gives "defalut_channel", so the two failures stay distinct.
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        try {
            channel = ChannelReader.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                channel = "30015";
            }

        } catch (Exception e) {
            e.printStackTrace();
            channel = "defalut_channel";
        }
        return channel;
    }

}
