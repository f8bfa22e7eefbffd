/*
 * Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service), which no package registry
 * serves. The app declares a subclass in its manifest with the action RECEIVE_MESSAGE; JPushInterface
 * answers each alias operation with that broadcast (to this app only), and onReceive hands the
 * result to onAliasOperatorResult. The app overrides the tag and mobile-number hooks too; as it
 * runs no such operation, nothing calls them here.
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
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())
                || intent.getIntExtra(JPushInterface.EXTRA_OPERATION, -1) != JPushInterface.OPERATION_ALIAS) {
            return;
        }
        onAliasOperatorResult(context, JPushInterface.operatorResult(intent));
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
