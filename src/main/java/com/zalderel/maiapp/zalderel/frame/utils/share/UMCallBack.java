/*
 * Forwards an activity result to UMShareAPI with the application context, so the share library can
 * handle results of screens it launched.
 */
package com.zalderel.maiapp.zalderel.frame.utils.share;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

public class UMCallBack {

    public static void callBackListener(Context context, int requestCode, int resultCode, Intent intent){
        UMShareAPI.get(context.getApplicationContext()).onActivityResult(requestCode,resultCode,intent);
    }
}
