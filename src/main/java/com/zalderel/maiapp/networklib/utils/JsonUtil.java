package com.zalderel.maiapp.networklib.utils;

import java.util.List;

/**
 * JSON for the network layer; the same Jackson mapping as the app's middlelib JsonUtil.
 */
public class JsonUtil {

    /**
     * Delegates, so request bodies and parsed replies use one and the same mapping.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return com.zalderel.maiapp.middlelib.utils.JsonUtil.parse(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return com.zalderel.maiapp.middlelib.utils.JsonUtil.parseList(json, clazz);
    }

    public static String objectToString(Object object) {
        return com.zalderel.maiapp.middlelib.utils.JsonUtil.objectToString(object);
    }
}
