/*
 * Sorts an integer charge status code into in progress, success or failure.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

/**
 * 充值状态工具类
 */
public class ChargeStatusUtil {

    /**
     * 充值中返回状态
     */
    public static boolean isChargeing(int status) {
        if (status == 10110) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 充值成功返回状态
     */
    public static boolean isChargeSuccess(int status) {
        if (status >= 10140) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 充值失败返回状态
     */
    public static boolean isChargeFail(int status) {
        // Failure is whatever the other two reject, so codes below 10110 and codes strictly
        // between 10110 and 10140, e.g. 10120, count as failed.
        if (!isChargeing(status) && !isChargeSuccess(status)) {
            return true;
        } else {
            return false;
        }
    }

}
