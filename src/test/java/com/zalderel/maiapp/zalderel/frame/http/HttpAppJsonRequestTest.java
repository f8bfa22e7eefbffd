/*
 * Tests the app's HTTP stack by driving LoginPresenter and UserProfilePresenter against AppServer.
 * setUp builds an HttpClient with cookie support, the app's reporter and user interceptor, and an
 * interceptor that records every outgoing request into sent. It then logs out, so each test starts
 * logged out. The tests cover an authorized profile call and its headers, the logout that follows
 * a server not-logged-in error, and a connection failure that reaches onLoginFailure. LoginView
 * and ProfileView record their callbacks and set done on both success and failure, so waitUntil
 * ends either way.
 */
package com.zalderel.maiapp.zalderel.frame.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalderel.maiapp.networklib.http.HttpClient;
import com.zalderel.maiapp.networklib.http.HttpConfig;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.BaseUrlConstants;
import com.zalderel.maiapp.zalderel.frame.constants.ConstantsConfig;
import com.zalderel.maiapp.zalderel.frame.presenter.login.LoginPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.ILoginView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The app's requests (HttpAppJsonRequest on HttpClient) against the server stand-in, through the
 * first commit's presenters.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpAppJsonRequestTest extends MineScreens {
    /**
     * A copy-on-write list lets the interceptor add requests from the network thread while the
     * test thread reads them.
     */
    private final List<Request> sent = new CopyOnWriteArrayList<>();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ConstantsConfig.config();
        // Each request is recorded and then passed on unchanged.
        List<Interceptor> recorder = Collections.singletonList(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        });
        new HttpClient.Builder()
                .config(new HttpConfig(context).supportCookie(true).addInterceptor(recorder))
                .addReporter(new AppLogReporter())
                .addUserInterceptor(new AppUserInterceptor())
                .build();
        LoginBlock.logOut();
    }

    @Test
    public void profileReachesTheViewWithTheStoredTokenInTheHeaders() {
        LoginView login = new LoginView();
        new LoginPresenter(context, login).login(DEMO, PASSWORD, true);
        // login.done also turns true on failure, so login is confirmed separately with isLogin.
        waitUntil(() -> login.done);
        assertTrue(LoginBlock.isLogin());

        ProfileView view = new ProfileView();
        new UserProfilePresenter(context, view).getUserProfile();
        waitUntil(() -> view.done);

        assertEquals(DEMO, view.profile.mobile);
        assertEquals("40", view.profile.veryfy_type);
        assertEquals(DEMO, LoginBlock.getUserProfile().mobile);
        // The profile call is the last recorded request. Its Authorization header is the stored
        // token, Uid is the user's id as text, and source is Android.
        Request request = sent.get(sent.size() - 1);
        assertEquals(LoginBlock.getAuthToken(), request.header("Authorization"));
        assertEquals(String.valueOf(LoginBlock.getUserInfo().id), request.header("Uid"));
        assertEquals("Android", request.header("source"));
    }

    @Test
    public void theNotLoggedInErrorNoLogsTheUserOut() {
        // Stored user info alone makes isLogin true, so the test starts out logged in with a token
        // the server does not accept.
        UserInfoBean stale = new UserInfoBean();
        stale.id = 1001;
        stale.token = "expired-token";
        LoginBlock.setUserInfo(stale);
        assertTrue(LoginBlock.isLogin());

        ProfileView view = new ProfileView();
        new UserProfilePresenter(context, view).getUserProfile();
        waitUntil(() -> view.done);

        // The server refuses the call, so ProfileView goes through onProfileFailure, profile stays
        // null, and the not-logged-in reply clears the login and the token.
        assertNull(view.profile);
        assertFalse(LoginBlock.isLogin());
        assertNull(LoginBlock.getAuthToken());
    }

    @Test
    public void aCallThatReachesNoServerGoesToOnFailure() throws Exception {
        // a loopback port that was free a moment ago and has nothing listening now
        String closed;
        // Port 0 lets the system pick a free port on loopback. The socket closes when the try
        // block ends, so connecting to that address is then refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closed = "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
        }
        // Setting the domain sends the presenter's login request to the closed port.
        BaseUrlConstants.HTTP_DOMAIN = closed;

        LoginView login = new LoginView();
        new LoginPresenter(context, login).login(DEMO, PASSWORD, true);
        waitUntil(() -> login.done);

        assertFalse(login.success);
        // A request that reaches no server is reported to onLoginFailure with code "0".
        assertEquals("0", login.code);
        assertFalse(LoginBlock.isLogin());
    }

    /**
     * Records the login outcome. code is set only on failure.
     */
    private static class LoginView implements ILoginView {
        boolean done, success;
        String code;

        @Override
        public void onLoginSuccess(UserInfoBean userInfoBean) {
            success = true;
            done = true;
        }

        @Override
        public void onLoginFailure(String code, String msg) {
            this.code = code;
            done = true;
        }
    }

    /**
     * Records the profile outcome. profile stays null on failure.
     */
    private static class ProfileView implements IUserProfileView {
        boolean done;
        UserProfileBean profile;

        @Override
        public void onProfile(UserProfileBean profile) {
            this.profile = profile;
            done = true;
        }

        @Override
        public void onProfileFailure(String code, String msg) {
            done = true;
        }
    }
}
