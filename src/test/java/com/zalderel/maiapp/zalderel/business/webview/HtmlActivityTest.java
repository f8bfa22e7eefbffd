/*
 * Tests HtmlActivity under Robolectric on pages served by AppServer. One test reads contact_url
 * from the config reply and checks that the web view loads exactly that URL. The other calls
 * HmWebViewClient directly with a link carrying the __open marker.
 */
package com.zalderel.maiapp.zalderel.business.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.AppServer;

/** The web screen on the pages the server stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest extends MineScreens {

    @Test
    public void contactUsPageLoadsFromTheServer() throws Exception {
        // the config reply's contact_url, which the launch screen keeps for the contact-us row
        String url = post("/apiv1/Version/version_config", "{\"platform\":\"Android\"}", null)
                .path("contact_url").asText();
        HtmlActivity activity = open(HtmlActivity.class, new Intent()
                .putExtra("url", url).putExtra("has_close", true).putExtra("title", "联系我们"));

        assertTrue(url.startsWith(AppServer.start()));
        // mWeb is read directly, and the shadow reports the last URL given to loadUrl.
        assertEquals(url, shadowOf(activity.mWeb).getLastLoadedUrl());
    }

    @Test
    public void openMarkerStartsANewPageWithoutIt() {
        HtmlActivity activity = open(HtmlActivity.class, new Intent().putExtra("url", AppServer.start() + "/h5/contact.html"));
        WebView web = activity.mWeb;
        String link = AppServer.start() + "/h5/process.html?__open=1";

        // For a link ending in ?__open=1, the client returns true so the web view does not load
        // it. Instead it starts a new page with the marker removed, here ending in
        // /h5/process.html, titled no_title.
        assertTrue(new HmWebViewClient(activity).shouldOverrideUrlLoading(web, link));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppServer.start() + "/h5/process.html", next.getStringExtra("url"));
        assertEquals("no_title", next.getStringExtra("title"));
    }
}
