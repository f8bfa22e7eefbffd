/*
 * Registers the signed-in user's id as the JPush alias for this device. Each start command carries
 * the user id in an extra. A new id is cleaned by turning hyphens into underscores and then
 * validated. A valid id is posted to a Handler that calls setAlias with sequence 1, while an empty
 * or invalid id stops the service. Counters track sent requests against finish notifications so
 * the service stops once all results are in.
 */
package com.zalderel.maiapp.zalderel.business.publicbusiness.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zalderel.maiapp.middlelib.utils.ValidateUtils;

/**
 * Description:JPush别名注册的后台任务类
 */

public class JPushRegisterService extends Service {

    public static String USER_ID_KEY = "userid";
    private final int setAliasWhat = 1001;
    private final int stopTimeoutWhat = 1002;
    private final int timeoutMillis = 60 * 1000;
    private Handler handler;
    /**
     * sanitizedAlias is read only when the queued message is handled. If a newer id arrives first,
     * the newer value is sent.
     */
    private String currentUserId, sanitizedAlias;
    private int sentCount, finishedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case setAliasWhat:
                        JPushInterface.setAlias(getApplicationContext(), 1, sanitizedAlias);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String userId = intent.getStringExtra(USER_ID_KEY);
            // TextUtils.equals treats two nulls as equal. Repeating the current id, or sending a
            // null id before any registration, does nothing and leaves the service running.
            if (!TextUtils.equals(currentUserId, userId)) {
                registerAlias(userId);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerAlias(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            currentUserId = userId;
            // For example, "ab-12-cd" becomes "ab_12_cd".
            sanitizedAlias = userId.replaceAll("-", "_");
            if (ValidateUtils.isValid(sanitizedAlias)) {
                requestSetAlias();
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }

    /**
     * 发送请求设置Alias的消息。
     */
    private void requestSetAlias() {
        sentCount++;
        handler.sendEmptyMessage(setAliasWhat);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 通知当前任务已完成。当全部的异步任务都完成时才会停止服务。
     */
    public synchronized void onTaskFinished() {
        finishedCount++;
        // Each sent request expects two finish calls. With sentCount 1, the service stops on the
        // second onTaskFinished.
        if (finishedCount >= sentCount * 2) {
            stopSelf();
        }
    }

    public void scheduleStopTimeout() {
        // After onDestroy the handler is null, so nothing is posted.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(stopTimeoutWhat, timeoutMillis);
        }
    }
}
