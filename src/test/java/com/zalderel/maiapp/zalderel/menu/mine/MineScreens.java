package com.zalderel.maiapp.zalderel.menu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.ConstantsConfig;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.MyAuctionFragment;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter.MyAcutionAdapter;
import com.zalderel.maiapp.networklib.http.HttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.AppServer;

/**
 * What the tests against the server stand-in share. A test class that extends it has the server up, each test
 * from the seed, and reaches the helpers by their short names: logging in, the server's records, opening and
 * waiting for the screens.
 */
public abstract class MineScreens {
    /** The seed's users: the first is verified and certified, the second neither; both use PASSWORD. */
    public static final String DEMO = "13800000001";
    /**
     * The second seed user, neither verified nor certified.
     */
    public static final String NEW_BUYER = "13800000002";
    public static final String PASSWORD = "demo1234";
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Every screen a test opens, so that reseed can end them all.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Starts the server stand-in, from the seed, before the app of the first test comes up. The upload block is one
     * per process and keeps the upload host and token of the first server it met; each server is a new one, so the
     * block starts afresh.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
        // The block sits in a static field; clearing it makes the next use build a new block
        // against the new server.
        Field block = QiniuCloudBlock.class.getDeclaredField("instance");
        block.setAccessible(true);
        block.set(null, null);
    }

    /**
     * Ends the test's screens as on leaving them (their EventBus subscriptions with them), lets the calls still on
     * the wire come back, and gives the next test a new server, from the seed.
     */
    @After
    public void reseed() throws Exception {
        // Copied and cleared first, so the next test starts with an empty list even if a destroy
        // throws.
        List<ActivityController<?>> left = new ArrayList<>(screens);
        screens.clear();
        for (ActivityController<?> screen : left) {
            // Passing through pause and stop before destroy runs the same callbacks as leaving a
            // screen.
            screen.pause().stop().destroy();
        }
        // Settling before the server stops lets pending calls get their answers now. Otherwise
        // they fail later, inside another test.
        settle();
        AppServer.stop();
        startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    /** Logs in on the server stand-in and keeps the session and profile as the app does. */
    public static void login(String mobile) throws Exception {
        ConstantsConfig.config();
        JsonNode info = post("/apiv1/User/password_login",
                "{\"code\":\"86\",\"mobile\":\"" + mobile + "\",\"password\":\"" + PASSWORD + "\"}", null);
        UserInfoBean user = JsonUtil.parse(info.toString(), UserInfoBean.class);
        LoginBlock.setUserInfo(user);
        // The token from the login answer authorizes the profile call.
        JsonNode profile = post("/apiv1/User/get_user_info", "{}", user.token);
        LoginBlock.setUserProfile(JsonUtil.parse(profile.toString(), UserProfileBean.class));
    }

    /** Opens the login screen, switches it to password mode and submits mobile and password. */
    public static LoginActivity submitPasswordLogin(String mobile, String password) {
        LoginActivity activity = open(LoginActivity.class);
        // the screen opens in SMS-code mode; the selector switches to the password form
        activity.findViewById(R.id.tv_verify_code_login).performClick();
        type(activity, R.id.et_login_name, mobile);
        type(activity, R.id.et_login_pwd, password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** A call to the server stand-in as the app makes it; the data of its answer, which must be a success. */
    public static JsonNode post(String path, String body, String token) throws Exception {
        // start() gives the server's base URL, which post relies on.
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.start() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // A null token sends no Authorization header, as for the login call itself.
        if (token != null) c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Answers are wrapped as result with code and data; code 1 means success. On failure
            // the whole result is the assertion message. A missing data comes back as a missing
            // node, not null.
            JsonNode result = JSON.readTree(in).path("result");
            assertEquals(result.toString(), 1, result.path("code").asInt());
            return result.path("data");
        }
    }

    /** The seed's goods record with this id, as the server holds it now. */
    public static ObjectNode goods(String goodsId) {
        for (ObjectNode g : AppServer.store().goods) {
            // Compared as text, so an id stored as a number or as a string both match.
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

    /** Sets the screen up; the test's end ends it. */
    public static <T extends Activity> T open(ActivityController<T> screen) {
        // Registered before setup, so reseed ends the screen whatever happens afterwards.
        screens.add(screen);
        return screen.setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(Robolectric.buildActivity(screen));
    }

    /** The screen started with this intent (its extras; the component is set to the screen). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the given intent itself. An intent taken from a started screen is
        // pointed at the class named here, keeping its extras.
        return open(Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)));
    }

    /** Shows the fragment in a plain activity. */
    public static <F extends Fragment> F host(F fragment) {
        // commitNow adds the fragment at once; idle runs what it posted while attaching.
        open(AppCompatActivity.class).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** The listings of one tab of my auctions, once loaded. */
    public static List<MyAuctionBean> myAuctions(int type) {
        MyAuctionFragment tab = new MyAuctionFragment();
        Bundle args = new Bundle();
        args.putInt(MyAuctionFragment.INTENT_KEY_AUCTION_TYPE, type);
        tab.setArguments(args);
        MyAcutionAdapter adapter = field(host(tab), "mGoodsAdapter");
        // An empty tab never meets this condition and fails after the 20 s limit.
        waitUntil(() -> !adapter.getData().isEmpty());
        return adapter.getData();
    }

    public static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Null for a missing view or one that is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first view under root that shows this text, or null. */
    public static TextView findText(View v, String text) {
        // Only views shown on screen count, so text in a gone or hidden view is skipped. A parent
        // is checked before its children.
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

    /** The row (the direct child of a list) that holds the view. */
    public static View rowOf(View inRow) {
        View v = inRow;
        // Null if the view is not inside a RecyclerView.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Lays the list out on a phone-sized screen, so that it binds its rows. */
    public static <V extends View> V layOut(V list) {
        // Exactly 1080 by 1920. Without a measured size the list would have no room and bind no
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The list's own adapter, inside the load-more list's header and footer wrapper. */
    @SuppressWarnings("unchecked")
    public static <A> A adapterOf(RecyclerView list) {
        // mInnerAdapter is the wrapped adapter inside the load-more list's wrapper.
        return (A) field(list.getAdapter(), "mInnerAdapter");
    }

    /** A private field of the object (or of its superclasses). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Searches from the object's own class upward; the first class that declares the name
        // wins.
        for (Class<?> k = owner.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** A small picture, as the camera or the album hands it back. */
    public static File picture() throws Exception {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        // An 8 by 8 bitmap written as PNG, so the quality argument changes nothing.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the time go by, on the wall's clock (for the calls' threads) and the main looper's, running what falls due. */
    public static void pass(long millis) {
        // Moves in 20 ms steps, sleeping for the calls' threads and advancing the looper for
        // posted work. pass(300) is 15 steps; pass(30) runs 2 steps, 40 ms.
        for (long t = 0; t < millis; t += 20) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the time go by until the condition holds (server answers arrive on the main looper), or fails. */
    public static void waitUntil(BooleanSupplier condition) {
        // The condition is first checked after one 20 ms step; the limit is 20 s.
        long end = System.currentTimeMillis() + 20000;
        do {
            pass(20);
            if (condition.getAsBoolean()) return;
        } while (System.currentTimeMillis() < end);
        fail("timed out");
    }

    /**
     * Lets every app call still on the wire come back and runs its answer now. Answers come to the main looper,
     * which is shared by all tests of a sandbox: one left over lands in whichever later test next runs the
     * looper (a login answer there logs the user in again).
     */
    public static void settle() {
        // After 10 s this returns without failing, even if calls are still out.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idling before the check runs answers that have already been posted.
            idle();
            if (!callsInFlight()) return;
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Calls of this test's client, and calls of any earlier test's client: OkHttp names the thread of a
     * running call "OkHttp " and its URL, and answers before it gives the name back.
     */
    private static boolean callsInFlight() {
        okhttp3.Dispatcher calls = HttpClient.instance().getOkHttpClient().dispatcher();
        // The dispatcher only counts calls of the current client.
        if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) return true;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The thread names also catch calls of earlier clients. The prefix matches calls to
            // http URLs.
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
