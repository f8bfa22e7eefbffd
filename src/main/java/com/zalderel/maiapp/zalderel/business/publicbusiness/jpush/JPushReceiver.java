/*
 * Handles JPush broadcasts by switching on the intent action and logging each case. A pass-through
 * custom message becomes an EventBus event carrying no data. A tapped notification logs its extra,
 * opens the app's launch activity in a fresh task and reports the open to JPush. Registration,
 * notification arrival, rich-push and connection broadcasts are only logged, and any other action
 * is logged as unhandled.
 */
package com.zalderel.maiapp.zalderel.business.publicbusiness.jpush;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zalderel.maiapp.middlelib.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 用于接收极光推送的广播
 */

public class JPushReceiver extends BroadcastReceiver {

    public static final String FLAG_KEY = "flag";
    private static final String TAG = "JPush";
    private static final String CLASS_KEY = "clazz";
    private static final String BUNDLE_KEY = "bundle";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtil.makeLog(TAG, "=============[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtil.makeLog(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.makeLog(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // Only the event constant is posted, so subscribers must read any message content
            // elsewhere.
            postReceivePushEvent(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.makeLog(TAG, "[JPushReceiver] 接收到推送下来的通知" + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.makeLog(TAG, "[JPushReceiver] 用户点击打开了通知");
            // Opening and reporting share one try block. If starting the activity throws, the
            // report to JPush is skipped and the exception is only printed.
            try {
                handleNotificationOpened(context, bundle);
                //上传统计
                JPushInterface.reportNotificationOpened(context, bundle.getString("cn.jpush.android.MSG_ID"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtil.makeLog(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // If the extra is missing, this defaults to false, meaning disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtil.makeLog(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.makeLog(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Formats each bundle entry on its own line. Known int and boolean keys are read with their
     * typed getters, and every other key is read with getString, which yields null for a
     * non-String value. For example, a NOTIFICATION_ID of 5 gives
     * "\nkey:cn.jpush.android.NOTIFICATION_ID, value:5".
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 接收到透传消息，抛出跟后台推送相关的事件。
     */
    private void postReceivePushEvent(Context context, Bundle bundle) {
        EventBus.getDefault().post(JPushEvents.RECEIVE_PUSH);
    }

    public void handleNotificationOpened(Context context, Bundle bundle) {
        // The extra is only logged; every click then opens the app at its launch screen.
        try {
            LogUtil.makeLog("PushReceiver", "=============== push extra:" + bundle.getString("cn.jpush.android.EXTRA"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        launchMainActivity(context);
    }

    public void launchMainActivity(Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is needed because a receiver context is not an Activity. Combined with
        // CLEAR_TASK, it wipes the app's existing task so the launch activity becomes the only
        // one.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The target is named by a class-name string inside this package, so renaming that
        // activity breaks this launch without a compile error.
        mainIntent.setComponent(new ComponentName(context.getPackageName(), "com.zalderel.maiapp.zalderel.business.launch.LaunchActivity"));
        context.startActivity(mainIntent);
    }

}
