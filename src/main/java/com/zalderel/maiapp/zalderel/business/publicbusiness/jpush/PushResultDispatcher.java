package com.zalderel.maiapp.zalderel.business.publicbusiness.jpush;

import android.content.Context;

import com.zalderel.maiapp.middlelib.utils.LogUtil;

import cn.jpush.android.api.JPushMessage;

/**
 * description: 分发极光推送的tag、alias、手机号操作结果（结果码为0表示成功）。
 */
public class PushResultDispatcher {

    private static final String TAG = "JPush";

    private static PushResultDispatcher sInstance;

    public static synchronized PushResultDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new PushResultDispatcher();
        }
        return sInstance;
    }

    private PushResultDispatcher() {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage);
    }

    private void log(String operation, JPushMessage jPushMessage) {
        if (jPushMessage == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            LogUtil.makeLog(TAG, "[PushResultDispatcher] " + operation + " 操作成功, sequence:" + jPushMessage.getSequence()
                    + ", alias:" + jPushMessage.getAlias());
        } else {
            LogUtil.makeLog(TAG, "[PushResultDispatcher] " + operation + " 操作失败, sequence:" + jPushMessage.getSequence()
                    + ", errorCode:" + jPushMessage.getErrorCode());
        }
    }
}
