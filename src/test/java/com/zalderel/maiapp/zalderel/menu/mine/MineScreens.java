package com.zalderel.maiapp.zalderel.menu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.ConstantsConfig;
import com.zalderel.maiapp.networklib.http.HttpClient;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.server.AppServer;

/** What the mine tests share: logging in on the server stand-in, its records, waiting for the screens. */
public final class MineScreens {
    public static final String DEMO = "13800000001";
    private static final ObjectMapper JSON = new ObjectMapper();

    private MineScreens() {
    }

    /** Logs in on the server stand-in and keeps the session and profile as the app does. */
    public static void login(String mobile) throws Exception {
        ConstantsConfig.config();
        JsonNode info = post("/apiv1/User/password_login",
                "{\"code\":\"86\",\"mobile\":\"" + mobile + "\",\"password\":\"demo1234\"}", null);
        UserInfoBean user = JsonUtil.parse(info.toString(), UserInfoBean.class);
        LoginBlock.setUserInfo(user);
        JsonNode profile = post("/apiv1/User/get_user_info", "{}", user.token);
        LoginBlock.setUserProfile(JsonUtil.parse(profile.toString(), UserProfileBean.class));
    }

    public static JsonNode post(String path, String body, String token) throws Exception {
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

    /** The seed's goods record with this id, as the server holds it now. */
    public static ObjectNode goods(String goodsId) {
        for (ObjectNode g : AppServer.store().goods) {
            if (goodsId.equals(g.path("goods_id").asText())) return g;
        }
        throw new AssertionError("no goods " + goodsId);
    }

    public static int status(String goodsId) {
        return goods(goodsId).path("acution").path("status").asInt();
    }

    public static ObjectNode user(String mobile) {
        return AppServer.store().userByMobile(mobile);
    }

    public static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The first view under root that shows this text, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Starts the server stand-in for a test class. The upload block is one per process and keeps the upload
     * host and token of the first server it met; each test class runs a new server, so it starts afresh.
     */
    public static void startServer() throws Exception {
        standin.server.AppServer.start();
        java.lang.reflect.Field block =
                com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock.class.getDeclaredField("instance");
        block.setAccessible(true);
        block.set(null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets every app call still on the wire come back and runs its answer now. Answers come to the main looper,
     * which is shared by all tests of a sandbox: one left over lands in whichever later test next runs the
     * looper (a login answer there logs the user in again).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            idle();
            if (!callsInFlight()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Logged out, with no earlier call's answer left to change that. */
    public static void logOut() {
        settle();
        LoginBlock.logOut();
    }

    /**
     * Calls of this test's client, and calls of any earlier test's client: OkHttp names the thread of a
     * running call "OkHttp " and its URL, and answers before it gives the name back.
     */
    private static boolean callsInFlight() {
        okhttp3.Dispatcher calls = HttpClient.instance().getOkHttpClient().dispatcher();
        if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) return true;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    public static void waitUntil(BooleanSupplier condition) {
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
