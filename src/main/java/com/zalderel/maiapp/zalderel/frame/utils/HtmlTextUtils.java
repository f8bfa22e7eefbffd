/*
 * Text helpers that replace HTML image tags with a marker and cut strings to a given length.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class HtmlTextUtils {

    /**
     * Matches a tag whose name begins with img or IMG, up to the next '>'.
     */
    public static final String REGEX_IMG_LABEL = "<(?:img|IMG)(.*?)>";

    public static String replaceAllImgLabel(String str) {
        return replaceAllImgLabel(str, "[图片]");
    }

    public static String replaceAllImgLabel(String str, String tag) {
        if(str == null) {
            return "";
        } else {
            // A null or empty tag falls back to "[图片]"; e.g. "a<img src=x>b" becomes "a[图片]b",
            // while mixed-case tags such as <Img> are not matched.
            return str.replaceAll(REGEX_IMG_LABEL, TextUtils.isEmpty(tag) ? "[图片]" : tag);
        }
    }

    public static Pattern getIgnoreCasePattern(String regex) {
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    /**
     * 获取文字的某个长度
     */
    public static String getLengthString(String text, int lenth, boolean hasDot) {
        if(text == null) {
            return "";
        } else {
            // A lenth at or beyond the text length returns the text unchanged, e.g. "hello" with
            // 5; with 3 and hasDot it gives "hel..". A negative lenth makes substring throw.
            if(lenth > text.length() - 1){
                return text;
            }else {
                return text.substring(0, lenth) + (hasDot ? ".." : "");
            }
        }
    }

}
