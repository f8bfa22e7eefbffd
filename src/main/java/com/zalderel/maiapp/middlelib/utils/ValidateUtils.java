/*
 * Accepts a non-null, non-empty string made only of Unicode letters in any script, digits and
 * underscores.
 */
package com.zalderel.maiapp.middlelib.utils;

import java.util.regex.Pattern;

/**
 * 校验工具：别名等标识只允许字母、数字、下划线（含中文）。
 */
public class ValidateUtils {

    private static final Pattern VALID = Pattern.compile("^[\\p{L}\\p{N}_]+$");

    public static boolean isValid(String text) {
        return text != null && VALID.matcher(text).matches();
    }
}
