/*
 * Converts between JSON text and Java objects through one shared Jackson mapper, so the mapper's
 * settings decide how every bean is read and written. Reading is forgiving: null or empty input,
 * and any exception thrown by Jackson, give null from parse and a new empty list from parseList,
 * and the failure is logged through LogUtil. Writing returns the empty string when Jackson throws,
 * and nothing is logged.
 */
package com.zalderel.maiapp.middlelib.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.ArrayList;

/**
 * JSON to beans and back, on Jackson. Beans are read and written through their fields;
 * unknown properties are skipped. A reading that fails gives null (an empty list for lists).
 */
public class JsonUtil {
    /**
     * Only fields are used, whatever their access; getters, setters and other accessors are
     * ignored. Null fields are left out of the output. Reading accepts a lone value where a list
     * is expected, so "x" becomes a one-element list, and it accepts an empty string as a null
     * object.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
            .configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static <T> T parse(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            LogUtil.makeLog("JsonUtil", "parse " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return new ArrayList<>();
        }
        try {
            // The collection type carries clazz as the element type, so elements come back as T
            // instead of generic maps.
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, clazz));
        } catch (Exception e) {
            LogUtil.makeLog("JsonUtil", "parseList " + clazz.getSimpleName() + ": " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public static String objectToString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (Exception e) {
            return "";
        }
    }
}
