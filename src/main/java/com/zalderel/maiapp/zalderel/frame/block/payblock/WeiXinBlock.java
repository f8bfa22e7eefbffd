/*
 * Wraps a WeChat open SDK API object, created in the constructor with the app id from string
 * resources, to check installation, launch a mini program and send a payment request. The support
 * checks compare getWXAppSupportAPI against fixed thresholds and recreate the API object if it is
 * null. weixinPay registers the app id before each request and copies the PayBean fields into a
 * PayReq.
 */
package com.zalderel.maiapp.zalderel.frame.block.payblock;

import android.content.Context;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.pay.PayBean;
import com.zalderel.maiapp.middlelib.block.BaseBlock;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinBlock extends BaseBlock {

    private Context mContext;
    IWXAPI          msgApi;

    public WeiXinBlock(Context context) {
        super(context);
        this.mContext = context;
        // msgApi is an instance field and is still null here, so each block creates its own API
        // object.
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(context, context.getString(R.string.WEIXIN_APP_ID), true);
        }
    }

    /**
     * 获取是否安装微信
     */
    public boolean getWeixinInstall() {
        if (this.msgApi == null) {
            this.msgApi = WXAPIFactory.createWXAPI(context, mContext.getString(R.string.WEIXIN_APP_ID));
        }
        // True only when the reported support level reaches this fixed threshold; installation is
        // not checked separately.
        return this.msgApi.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * 处理第三方小程序
     *
     * @param originId   第三方小程序原始id
     * @param parameters 第三方小程序内定义的扩展参数
     */
    public void gotoMiniProgram(String originId, String parameters) {
        // When originId or the API is null nothing is sent, and the caller gets no signal.
        if (originId != null) {
            if (msgApi != null) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = originId; // 填小程序原始id
                // Without parameters the request path is left unset.
                if (parameters != null) {
                    req.path = parameters;
                }

                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开
                // 开发版，体验版和正式版
                msgApi.sendReq(req);
            }
        }
    }

    /**
     * 是否支持第三方小程序
     */
    public boolean supportLaunchMiniProgram() {
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(context, mContext.getString(R.string.WEIXIN_APP_ID));
        }
        // Requires the app to be installed and a higher support threshold than getWeixinInstall
        // uses.
        return msgApi.isWXAppInstalled()
                && msgApi.getWXAppSupportAPI() >= 0x25030100;
    }

    public void weixinPay(PayBean bean) {
        // Registration runs on every payment call, before the request is sent.
        msgApi.registerApp(mContext.getString(R.string.WEIXIN_APP_ID));
        PayReq req = new PayReq();
        // Bean fields are copied without checks, so a null field goes into the request as null.
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.packageValue = bean.packageValue;
        req.sign = bean.sign;
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        msgApi.sendReq(req);
    }

}
