/*
 * Runs an Alipay payment on a background thread and reports the outcome through a listener on the
 * handler's thread. pay starts a thread that builds a PayTask on the block's context, waits in
 * PayTask.pay, and passes the raw result string to mHandler as a SDK_PAY_FLAG message. The handler
 * parses it with PayResult and maps the status to one of three listener calls. If no listener is
 * set when the result arrives, the result is only logged.
 */
package com.zalderel.maiapp.zalderel.frame.block.payblock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalderel.maiapp.middlelib.block.BaseBlock;
import com.zalderel.maiapp.middlelib.utils.LogUtil;

import com.alipay.sdk.app.PayTask;

public class AliPayBlock extends BaseBlock {

    private Context     context;
    private static final int SDK_PAY_FLAG = 1;

    private OnAlipayListener alipayListener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the block, so the
     * block must be created on a looper thread for callbacks to run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler          mHandler     = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    final PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    LogUtil.makeLog("pay",payResult.toString());
                    final String resultInfo = payResult.getResult();
                    final String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (alipayListener != null) {
                            alipayListener.onSuccess();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        if (alipayListener != null) {
                            alipayListener.onWait();
                        }
                    } else {
                        if (alipayListener != null) {
                            alipayListener.onCancel();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public AliPayBlock(Context context) {
        super(context);
        this.context = context;
    }

    public void pay(final String payInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                final PayTask alipay = new PayTask(
                        (Activity) AliPayBlock.this.context);
                // This call blocks until the SDK returns, which is why it runs off the calling
                // thread.
                final String result = alipay.pay(payInfo, true);

                final Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result string rides in obj, and handleMessage casts it back to String.
                AliPayBlock.this.mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        final Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void setOnAlipayListener(final OnAlipayListener alipayListener) {
        this.alipayListener = alipayListener;
    }

    /**
     * 支付结果回调
     */
    public interface OnAlipayListener {
        /**
         * Called on the handler's thread when the status is "9000".
         */
        void onSuccess();

        void onWait();

        void onCancel();
    }

}
