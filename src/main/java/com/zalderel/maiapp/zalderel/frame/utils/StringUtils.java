/*
 * Static helpers for strings: turning null into an empty string, comparing dotted numeric version
 * strings, and cutting a given ending off a string.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 若为null，组装成空字符串
     *
     * @param str 值
     * @return 返回结果
     */
    public static String changeNullStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * 比较两个版本号
     *
     * @param presentVersion 当前版本号
     * @param newVersion     最新的版本号
     * @return 返回第一个版本号是否比第二个高
     */
    public static boolean compareVersion(String presentVersion, String newVersion) {
        // An empty or null version on either side, or two identical strings, gives false before
        // any parsing.
        if (TextUtils.isEmpty(presentVersion) || TextUtils.isEmpty(newVersion)) {
            return false;
        } else if (TextUtils.equals(presentVersion, newVersion)) {
            return false;
        }

        try {
            // split takes a regular expression, so the dot is escaped; an unescaped "." would
            // match every character.
            String[] presentVersionArr = presentVersion.trim().split("\\.");
            String[] newVersionArr = newVersion.trim().split("\\.");
            int len = Math.min(presentVersionArr.length, newVersionArr.length);
            int diff = 0;
            int i = 0;
            // Compares the shared leading parts in order and breaks at the first that differs, so
            // i and diff keep that position's result.
            for (i = 0; i < len; i++) {
                diff = Integer.parseInt(presentVersionArr[i]) - Integer.parseInt(newVersionArr[i]);
                if (diff != 0) {
                    break;
                }
            }
            // On a tie, presentVersion is higher only if its extra parts include one above zero:
            // "1.2.1" vs "1.2" gives true, "1.2.0" vs "1.2" gives false, and "1.2" vs "1.2.1"
            // gives false.
            if (diff == 0) {
                for (; i < presentVersionArr.length; i++) {
                    if (Integer.parseInt(presentVersionArr[i]) > 0) {
                        return true;
                    }
                }
                return false;
            } else {
                return diff > 0;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 返回去掉最后一个字符串的值
     *
     * @param str         　全部的值
     * @param removeValue 　去掉的值
     * @return　返回结果
     */
    public static String removeLast(String str, String removeValue) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int lastSeq = str.lastIndexOf(removeValue);
        // The value is removed only if its last occurrence sits exactly at the end: "a,b," with
        // "," gives "a,b", while "a,b" with "," stays unchanged.
        if (lastSeq != -1 && lastSeq == str.length() - removeValue.length()) {
            return str.substring(0, str.length() - removeValue.length());
        } else {
            return str;
        }
    }

}
