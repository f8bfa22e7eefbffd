package com.zalderel.maiapp.zalderel.business.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.adapter.GoodsChargeRecordAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAcutionBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.utils.PictureVerifyCodeUtils;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.AppServer;

/**
 * The goods detail against the server stand-in: what it shows, bidding and its refusals, sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void detailShowsNamePriceAndRecord() {
        GoodsDetailActivity activity = open("503");
        waitUntil(() -> "18K 金钻戒".equals(text(activity, R.id.tv_goods_name)));
        assertEquals("2,600元", text(activity, R.id.tv_my_charge));

        GoodsChargeRecordFragment record = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsChargeRecordFragment) record = (GoodsChargeRecordFragment) f;
        }
        assertNotNull("record tab for an ended auction", record);
        RecyclerView list = record.getView().findViewById(R.id.loadMoreRecyclerView);
        GoodsAcutionBean.ChargePrice last = ((GoodsChargeRecordAdapter) adapterOf(list)).getData().get(1);
        assertEquals("买家C", last.user_name);
        assertEquals("2600", last.price);
    }

    @Test
    public void verifiedUserBidsAndRebidsAboveHighPrice() throws Exception {
        login("13800000001");
        GoodsDetailActivity activity = open("502");
        waitUntil(() -> activity.findViewById(R.id.btn_charge).isEnabled());

        bid(activity, "2000", null);
        waitUntil(() -> "2,000元".equals(text(activity, R.id.tv_my_charge)));
        assertEquals("再次出价", ((TextView) activity.findViewById(R.id.btn_charge)).getText().toString());

        bid(activity, "2500", null);
        waitUntil(() -> "2,500元".equals(text(activity, R.id.tv_my_charge)));
        assertEquals("2500", AppServer.store().goods.get(1).path("acution").path("now_high_price").asText());
    }

    @Test
    public void bidBelow100IsRefused() throws Exception {
        login("13800000001");
        GoodsDetailActivity activity = open("501");
        waitUntil(() -> activity.findViewById(R.id.btn_charge).isEnabled());
        bid(activity, "99", null);
        assertEquals("出价必须大于100", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPictureCodeIsRefused() throws Exception {
        login("13800000001");
        GoodsDetailActivity activity = open("501");
        waitUntil(() -> activity.findViewById(R.id.btn_charge).isEnabled());
        bid(activity, "5000", "wrong");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bidNotAboveHighPriceIsRefused() throws Exception {
        login("13800000001");
        GoodsDetailActivity activity = open("501");
        waitUntil(() -> activity.findViewById(R.id.btn_charge).isEnabled());
        bid(activity, "3200", null);
        waitUntil(() -> "出价必须高于当前最高价3200元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3200", AppServer.store().goods.get(0).path("acution").path("now_high_price").asText());
    }

    @Test
    public void unverifiedUserIsSentToVerification() throws Exception {
        login("13800000002");
        GoodsDetailActivity activity = open("501");
        waitUntil(() -> activity.findViewById(R.id.btn_charge).isEnabled());
        activity.findViewById(R.id.btn_charge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(hasText(dialog.getWindow().getDecorView(), "请在完成买家认证并缴纳保证金后出价"));
    }

    @Test
    public void shareWithoutTheAppShowsNotInstalled() {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "goodsshareurl", AppServer.start() + "/h5/share.html");
        GoodsDetailActivity activity = open("501");
        LinearLayout right = activity.getTitleBar().findViewById(com.zalderel.maiapp.middlelib.R.id.titlebar_right);
        right.getChildAt(0).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.ll_wx).performClick();
        idle();
        assertEquals("使用该功能前，请先安装相关应用！", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private static GoodsDetailActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.INTENT_KEY_GOODS_ID, goodsId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    /** Opens the bid popup, types the amount and the picture code (the right one when null), confirms. */
    private static void bid(GoodsDetailActivity activity, String amount, String code) {
        activity.findViewById(R.id.btn_charge).performClick();
        idle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_charge_amount)).setText(amount);
        ((EditText) pop.findViewById(R.id.et_charge_verify_code))
                .setText(code != null ? code : PictureVerifyCodeUtils.getInstance().getCode());
        pop.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** Logs in on the server stand-in and keeps the session and profile as the app does. */
    private static void login(String mobile) throws Exception {
        JsonNode info = post("/apiv1/User/password_login",
                "{\"code\":\"86\",\"mobile\":\"" + mobile + "\",\"password\":\"demo1234\"}", null);
        UserInfoBean user = JsonUtil.parse(info.toString(), UserInfoBean.class);
        LoginBlock.setUserInfo(user);
        JsonNode profile = post("/apiv1/User/get_user_info", "{}", user.token);
        LoginBlock.setUserProfile(JsonUtil.parse(profile.toString(), UserProfileBean.class));
    }

    private static JsonNode post(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.start() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonNode result = JSON.readTree(in).path("result");
            assertEquals(result.toString(), 1, result.path("code").asInt());
            return result.path("data");
        }
    }

    private static String text(GoodsDetailActivity activity, int id) {
        View v = activity.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static RecyclerView.Adapter<?> adapterOf(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter instanceof GoodsChargeRecordAdapter ? adapter : findInner(adapter);
    }

    /** The app's list wraps its adapter for header and footer rows; reach the one inside. */
    private static RecyclerView.Adapter<?> findInner(RecyclerView.Adapter<?> outer) {
        for (Class<?> k = outer.getClass(); k != null; k = k.getSuperclass()) {
            for (java.lang.reflect.Field f : k.getDeclaredFields()) {
                if (RecyclerView.Adapter.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    try {
                        Object inner = f.get(outer);
                        if (inner instanceof GoodsChargeRecordAdapter) return (RecyclerView.Adapter<?>) inner;
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        throw new AssertionError("no record adapter in " + outer);
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
