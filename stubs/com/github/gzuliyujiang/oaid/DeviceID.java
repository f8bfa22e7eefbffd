/*
 * Stand-in for Android_CN_OAID's DeviceID (com.github.gzuliyujiang:oaid), which no registry serves.
 * The real library asks the phone maker's identifier service; there is none here, so the answer
 * comes from the device settings (Settings.Secure.ANDROID_ID), or an error when that is unset.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        if (getter == null) {
            return;
        }
        if (context == null) {
            getter.onOAIDGetError(new IllegalArgumentException("context is null"));
            return;
        }
        String id;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            getter.onOAIDGetError(e);
            return;
        }
        if (TextUtils.isEmpty(id)) {
            getter.onOAIDGetError(new IllegalStateException("no device identifier available"));
        } else {
            getter.onOAIDGetComplete(id);
        }
    }
}
