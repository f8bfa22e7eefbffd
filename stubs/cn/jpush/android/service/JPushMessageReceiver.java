/*
 * Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service), which no package registry
 * serves. The app declares a subclass in its manifest with the action RECEIVE_MESSAGE; JPushInterface
 * answers each alias operation with that broadcast (to this app only), and onReceive hands the
 * result to the matching on*OperatorResult hook.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        JPushMessage message = JPushInterface.operatorResult(intent);
        switch (intent.getIntExtra(JPushInterface.EXTRA_OPERATION, -1)) {
            case JPushInterface.OPERATION_TAG:
                onTagOperatorResult(context, message);
                break;
            case JPushInterface.OPERATION_CHECK_TAG:
                onCheckTagOperatorResult(context, message);
                break;
            case JPushInterface.OPERATION_ALIAS:
                onAliasOperatorResult(context, message);
                break;
            case JPushInterface.OPERATION_MOBILE_NUMBER:
                onMobileNumberOperatorResult(context, message);
                break;
            default:
                break;
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
