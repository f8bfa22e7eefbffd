/*
 * Stand-in for UMeng share's WeChat callback screen (com.umeng.socialize.weixin.view), which no
 * package registry serves. WeChat returns to this screen after a share; it hands the result back to
 * the screen that started the share and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
