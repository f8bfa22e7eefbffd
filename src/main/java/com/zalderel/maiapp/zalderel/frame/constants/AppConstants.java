/*
 * Holds app-wide settings as plain, non-final statics over GlobalConstants, so any code can
 * reassign them at runtime.
 */
package com.zalderel.maiapp.zalderel.frame.constants;

import com.zalderel.maiapp.middlelib.constants.GlobalConstants;

public class AppConstants extends GlobalConstants {

    public static boolean VERSION_SELLER;


    public static String  DEPOSITE_MIN_VALUE = "3000.00";
    /**
     * 美恰APP ID
     */
    public static String  MEIQI_CLIENT_ID;
}
