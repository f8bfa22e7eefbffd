/*
 * Stand-in for UMeng share (com.umeng.socialize), which no package registry serves. It keeps the
 * shares handed to other apps by request code and reports their result when the host forwards
 * onActivityResult: RESULT_OK is a share done, anything else a share cancelled.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int FIRST_REQUEST_CODE = 0x5e00;
    private static UMShareAPI instance;

    private final Map<Integer, Pending> pending = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    private static final class Pending {
        final SHARE_MEDIA platform;
        final UMShareListener listener;

        Pending(SHARE_MEDIA platform, UMShareListener listener) {
            this.platform = platform;
            this.listener = listener;
        }
    }

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    synchronized int expect(SHARE_MEDIA platform, UMShareListener listener) {
        int code = nextRequestCode++;
        pending.put(code, new Pending(platform, listener));
        return code;
    }

    synchronized void forget(int requestCode) {
        pending.remove(requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Pending share;
        synchronized (this) {
            share = pending.remove(requestCode);
        }
        if (share == null || share.listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            share.listener.onResult(share.platform);
        } else {
            share.listener.onCancel(share.platform);
        }
    }
}
