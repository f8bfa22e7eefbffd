/*
 * Turns counts into short labels. Values under 1000 stay unchanged, 1000 to 9999 get one decimal
 * and a k suffix, and larger values become whole thousands with k, up to a fixed capped label.
 * Both formatNumber variants cap at 98999; getCountFormat uses the same steps but caps at 99999.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import java.text.DecimalFormat;

/**
 * <p>LikedCountUtil</p>
 * <p>点赞数文本格式工具类</p>
 *
 */
public class LikedCountUtil {

    /**
     * 方法描述：格式化文本数
     *
     * @param count 数字
     * @return String
     */
    public static String formatNumber(int count) {
        StringBuilder buffer = new StringBuilder();
        // Negative counts also land here and print unchanged.
        if (count < 1000) {
            buffer.append(count);
        } else if (count >= 1000 && count <= 9999) {
            // 1234 gives 1.234, which "#.0" renders as 1.2k; 9999 rounds up to 10.0k.
            double temp = count / 1000.0;
            buffer.append(new DecimalFormat("#.0").format(temp) + "k");
        } else if (count >= 10000 && count <= 98999) {
            // Integer division truncates, so 15999 gives 15k.
            int temp = count / 1000;
            buffer.append(temp + "k");
        } else {
            // Everything above 98999, including 99000, becomes 99+k.
            buffer.append("99+k");
        }

        return buffer.toString();
    }


    /**
     * 方法描述：格式化文本数
     *
     * @param count 数字
     * @return String
     */
    public static String formatNumber(String count) {
        StringBuilder buffer = new StringBuilder();
        // Null, empty, or any text containing a sign, a decimal point or another non-digit gives
        // "0" before parsing.
        if (count == null || !isDigitStr(count) ) {
            return "0";
        }

        int value = Integer.parseInt(count);
        if (value < 1000) {
            buffer.append(value);
        } else if (value >= 1000 && value <= 9999) {
            double temp = value / 1000.0;
            buffer.append(new DecimalFormat("#.0").format(temp) + "k");
        } else if (value >= 10000 && value <= 98999) {
            int temp = value / 1000;
            buffer.append(temp + "k");
        } else {
            buffer.append("99+k");
        }

        return buffer.toString();
    }

    /**
     * 方法描述：如果是1000，1W等数字显示短格式
     *
     * @param count 数字
     * @return String
     */
    public static String getCountFormat(int count) {
        StringBuilder buffer = new StringBuilder();
        if (count < 1000) {
            buffer.append(count);
        } else if (count >= 1000 && count <= 9999) {
            double temp = count / 1000.0;
            buffer.append(new DecimalFormat("#.0").format(temp) + "k");
        } else if (count >= 10000 && count <= 99999) {
            int temp = count / 1000;
            buffer.append(temp + "k");
        } else {
            // 99999 still gives 99k; 100000 and above give 100k+.
            buffer.append("100k+");
        }

        return buffer.toString();
    }

    public static boolean isDigitStr(String str) {
        // The whole string must be one or more ASCII digits.
        return str.matches("[0-9]+");
    }

    public static boolean isNumberStr(String str) {
        // An optional sign, then digits, then an optional fraction: "+3.5" matches, while ".5" and
        // "3." do not.
        return str.matches("^(\\-|\\+)?\\d+(\\.\\d+)?$");
    }
}
