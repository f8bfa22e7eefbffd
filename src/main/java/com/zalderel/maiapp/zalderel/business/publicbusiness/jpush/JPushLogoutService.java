/*
 * Deletes this device's JPush alias in the background. Creating the service queues one message on
 * a Handler, and handling that message calls JPushInterface.deleteAlias with sequence number 1.
 * The JPush result for that request reaches JiGuangPushMessageReceiver, not this class. Destroying
 * the service drops any message still waiting.
 */
package com.zalderel.maiapp.zalderel.business.publicbusiness.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

/**
 * Description:JPush注销别名的后台任务类
 */

public class JPushLogoutService extends Service {

    private final int deleteAliasWhat = 1001;
    private final int delayMillis = 60 * 1000;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case deleteAliasWhat:
                        // The sequence number 1 is echoed in the JPush result, which lets a
                        // listener match the callback to this request.
                        JPushInterface.deleteAlias(getApplicationContext(), 1);
                        break;
                    default:
                        break;
                }
            }
        };
        // This must follow the handler assignment above. The delete is posted rather than called,
        // so it runs after onCreate returns.
        sendDeleteAliasMessage();
    }

    /**
     * 发送请求注销Alias的消息。
     */
    private void sendDeleteAliasMessage() {
        handler.sendEmptyMessage(deleteAliasWhat);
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
            // A null token removes every pending message, so a delete queued but not yet handled
            // is cancelled.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
