/*
 * Decides whether a WebView URL is handled natively instead of being loaded. overrideUrl returns
 * true for blank pages, tel:/phone: links (sent to the dial screen) and mailto: links (sent to an
 * email chooser). It hands http/https and app URIs to interceptUrl and interceptNative, which
 * build a query map with getQueryMap, log it and return false, so loading continues. Every method
 * is static and takes its own context.
 */
package com.zalderel.maiapp.zalderel.business.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalderel.maiapp.middlelib.utils.LogUtil;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 *
 *
 * @description:webview 协议替换类
 **/
public class OverrideUrlloading {
    private Context mContext;

    public OverrideUrlloading(Context context) {
        super();
        this.mContext = context;
    }

    //一键拨打电话
    public static void dialPhone(Context context, String strUrl) {
        Uri uri = null;
        try {
            uri = Uri.parse(strUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            return;
        }
        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
        intentPhone.setData(uri);
        // The dial screen is started only if some activity resolves ACTION_DIAL, so a device
        // without a dialer skips the link instead of throwing.
        if (intentPhone.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intentPhone);
        }
    }

    /**
     * The raw query, plus '#' and the fragment when present, is URL-decoded as a whole and then
     * split on '&' and '='. Decoding first turns encoded separators into real ones, so
     * "a=1&b=x%26y" gives a=1, b=x, y="". "k=v=w" keeps only v, a later duplicate key overwrites
     * an earlier one, and "a=1" with fragment "top" gives a="1#top". A null URI or absent query
     * gives {""=""}.
     */
    public static Map<String, String> getQueryMap(URI url) {

        Map<String, String> queryMap = new HashMap<>();
        try {

            String requery = "";
            if (url != null && url.getRawQuery() != null) {
                requery = url.getRawQuery();
                if (url.getFragment() != null) {
                    requery = requery + "#" + url.getFragment();
                }
            }
            String[] querys = URLDecoder.decode(requery, "utf-8").split("&");
            for (String query : querys) {
                String[] pair = query.split("=");
                if (pair.length > 1) {
                    queryMap.put(pair[0], pair[1]);
                } else {
                    queryMap.put(pair[0], "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryMap;
    }

    private static boolean interceptNative(Context context, String url, URI uri) {

        if (TextUtils.isEmpty(url) || uri == null) {
            return false;
        }
        try {
            Map<String, String> querys = getQueryMap(uri);
            LogUtil.makeLog("OverrideUrlLoading", "" + querys.toString());
            LogUtil.makeLog("OverrideUrlLoading", "=========== requery:" + uri.getRawQuery());
            LogUtil.makeLog("OverrideUrlLoading", "=========== path:" + uri.getRawPath());
            // A null raw path makes this throw; the catch still ends in false, like every other
            // path here.
            Objects.requireNonNull(uri.getRawPath());

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean interceptUrl(Context context, String url, URI uri) {

        if (TextUtils.isEmpty(url) || uri == null) {
            return false;
        }
        try {
            Map<String, String> querys = getQueryMap(uri);
            LogUtil.makeLog("decodeUrlparams", querys.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The checks run in order and use contains, so "tel:" or "phone:" anywhere in the string wins
     * over the scheme; "phone:123" has every "phone" replaced, giving "tel:123".
     */
    public static boolean overrideUrl(Context context, String strUrl) {
        if (TextUtils.isEmpty(strUrl)) {//null  ""
            return false;
        }
        if (strUrl.equals("about:blank")) {
            return true;
        }
        if (strUrl.contains("tel:")) {//app:tel
            dialPhone(context, strUrl);
            return true;
        }
        if (strUrl.contains("phone:")) {//app:tel
            dialPhone(context, strUrl.replace("phone", "tel"));
            return true;
        }
        if (strUrl.startsWith("mailto:")) {
            sendEmail(context, strUrl);
            return true;
        }
        try {
            // A malformed URI, or a relative one whose null scheme makes the switch throw, lands
            // in the catch and returns false.
            URI uri = new URI(strUrl);
            switch (uri.getScheme()) {
                case "https":
                case "http":
                    return interceptUrl(context, strUrl, uri);
                case "app":
                    return interceptNative(context, strUrl, uri);
                default:
                    return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void sendEmail(Context context, String strUrl) {
        Uri uri = null;
        try {
            uri = Uri.parse(strUrl);
        } catch (Exception e) {

        }
        if (uri == null) {
            return;
        }
        // A parse failure leaves uri null and the method returns without acting; the chooser lets
        // the user pick which mail app receives the SENDTO intent.
        Intent intentEmail = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(Intent.createChooser(intentEmail, "请选择邮件类应用"));
    }
}
