/*
 * Gives each subclass a toString built by JsonUtil.objectToString, returning an empty string if
 * that call throws.
 */
package com.zalderel.maiapp.middlelib.base.bean;

import com.zalderel.maiapp.middlelib.utils.JsonUtil;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public String toString() {
        try {
            return JsonUtil.objectToString(this);
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
