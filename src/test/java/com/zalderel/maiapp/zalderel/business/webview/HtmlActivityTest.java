package com.zalderel.maiapp.zalderel.business.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.AppServer;

/** The web screen on the pages the server stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class HtmlActivityTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void contactUsPageLoadsFromTheServer() throws Exception {
        // the config reply's contact_url, kept under "contactus" as the launch screen does
        String url = MineScreens.post("/apiv1/Version/version_config", "{\"platform\":\"Android\"}", null)
                .path("contact_url").asText();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "contactus", url);

        // the intent the mine tab's contact-us row builds
        String saved = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "contactus");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("url", saved == null ? HttpConstants.HTML_CONTACT_US_URL : saved)
                .putExtra("has_close", true)
                .putExtra("title", "联系我们");
        HtmlActivity activity = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();

        assertTrue(url.startsWith(AppServer.start()));
        assertEquals(url, shadowOf(activity.mWeb).getLastLoadedUrl());
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("联系我们"));
        }
    }

    @Test
    public void openMarkerStartsANewPageWithoutIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("url", AppServer.start() + "/h5/contact.html");
        HtmlActivity activity = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        WebView web = activity.mWeb;
        String link = AppServer.start() + "/h5/process.html?__open=1";

        assertTrue(new HmWebViewClient(activity).shouldOverrideUrlLoading(web, link));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppServer.start() + "/h5/process.html", next.getStringExtra("url"));
        assertEquals("no_title", next.getStringExtra("title"));
    }
}
