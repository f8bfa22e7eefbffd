/*
 * Delivers a WeChat pay response the way the WeChat open SDK does and checks how the app handles
 * it. MMessageActV2.send builds an intent for the app's wxapi entry point, and the test captures
 * it. The test then checks that the manifest resolves that intent to
 * business.payment.WXPayEntryActivity and creates the activity with it. The activity is expected
 * to post one success event on EventBus and finish. A Listener collects the posted events and is
 * unregistered after the test.
 */
package com.zalderel.maiapp.zalderel.business.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalderel.maiapp.zalderel.frame.bean.pay.WeixinPayResultEventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat's pay response, sent to <package>.wxapi.WXPayEntryActivity as WeChat sends it. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    public static class Listener {
        final List<WeixinPayResultEventBean> results = new ArrayList<>();

        @Subscribe
        public void onEvent(WeixinPayResultEventBean bean) {
            results.add(bean);
        }
    }

    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        // Registration happens inside the test, so unregistering here keeps the listener from
        // receiving events in later tests.
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void paidResponsePostsSuccess() {
        EventBus.getDefault().register(listener);
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        resp.prepayId = "wx-prepay-1";
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle that send carries in the intent.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=wx0000000000000000";
        args.bundle = bundle;
        // send returns true once it has started the intent. Under Robolectric, the intent is only
        // recorded.
        assertTrue(MMessageActV2.send(app, args));

        Intent intent = shadowOf(app).getNextStartedActivity();
        // WeChat marks what it sends with its token
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // the manifest's alias leads WeChat's call to business.payment.WXPayEntryActivity
        assertEquals(WXPayEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        // The concrete class is set so Robolectric can build the activity. The alias resolution
        // was already checked just above.
        intent.setClass(app, WXPayEntryActivity.class);
        // Only create is run, so the response must be handled and the activity finished during
        // onCreate.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get();

        // Exactly one event is expected, with the success result.
        assertEquals(1, listener.results.size());
        assertEquals(WeixinPayResultEventBean.PAY_RESULT_SUCCESS, listener.results.get(0).result);
        assertTrue(activity.isFinishing());
    }
}
