/*
 * Holds a region's province, city and district; nothing in this class assigns them, so they read
 * null until filled from outside.
 */
package com.zalderel.maiapp.middlelib.application.bean;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/** The device's located region, stored as JSON under PreferencesUtils.LOCATION. */
public class SystemRegionBean extends BaseBean {
    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
