/*
 * Inspects each response for a server error number and logs it. When the number is
 * "apicommon_controller_10001", it logs the user out.
 */
package com.zalderel.maiapp.zalderel.frame.http;

import android.text.TextUtils;

import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.interceptor.UserInterceptor;

/**
 * 回复拦截器，处理未登录等错误码
 */
public class AppUserInterceptor implements UserInterceptor {

    /**
     * 10001 未登陆
     */
    @Override
    public boolean intercepteUserResponse(ResponseData data) {
        // Null data, or an empty error number, skips both the log and the check.
        if (data != null && !TextUtils.isEmpty(data.error_no)) {
            LogUtil.makeLog("AppUserInterceptor", "==============error_no:" + data.error_no);
            switch (data.error_no) {
                case "apicommon_controller_10001":
                    reLogin();
                    break;
            }
        }
        // Returns false for every input, including the logout case.
        return false;
    }


    private void reLogin() {
        LoginBlock.logOut();
    }
}
