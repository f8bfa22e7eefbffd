/*
 * Empty subclass that inherits Umeng's WeChat callback activity behaviour unchanged.
 */
package com.zalderel.maiapp.zalderel.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
