/*
 * Receives the WeChat Open SDK callback: an IWXAPI built from the WEIXIN_APP_ID string resource
 * handles the launching intent and calls back into onReq or onResp. onResp turns the payment
 * result code into a WeixinPayResultEventBean posted on the default EventBus (1 success, 2
 * failure, 3 cancel) and then finishes. The api created in onCreate is reused by onNewIntent and
 * released in onDestroy.
 */
package com.zalderel.maiapp.zalderel.business.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.pay.WeixinPayResultEventBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	
	private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	api = WXAPIFactory.createWXAPI(this, this.getString(R.string.WEIXIN_APP_ID));
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the SDK handle that onCreate created.
		if (null != api) {
			api.unregisterApp();
			api.detach();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this one rather than the
		// launching intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResp(BaseResp resp) {
		
		final int errorCode = resp.errCode;
		
		// errCode 0 means success and -2 means the user cancelled; any other code, including other
		// negative values, is reported as a failure.
		if (errorCode == 0) {
			sendBroadCastSuccess();
		}
		else if (errorCode == -2) { // 用户取消
			sendBroadCastCancel();
		}
		else { // 支付失败
			sendBroadCastFail();
		}
		// Finishes only after the event is posted, so subscribers receive the result even though
		// this screen closes immediately.
		this.finish();
	}
	
	/**
	 * 取消支付广播
	 */
	public void sendBroadCastCancel(){
		WeixinPayResultEventBean bean = new WeixinPayResultEventBean();
		bean.result = 3;
		EventBus.getDefault().post(bean);
	}
	/**
	 * 支付失败广播
	 */
	public void sendBroadCastFail(){
		WeixinPayResultEventBean bean = new WeixinPayResultEventBean();
		bean.result = 2;
		EventBus.getDefault().post(bean);
	}
	/**
	 * 支付成功广播
	 */
	public void sendBroadCastSuccess(){
		WeixinPayResultEventBean bean = new WeixinPayResultEventBean();
		bean.result = 1;
		EventBus.getDefault().post(bean);
	}
}
