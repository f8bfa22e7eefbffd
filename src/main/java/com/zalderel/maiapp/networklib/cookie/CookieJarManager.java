/*
 * Keeps cookies in an in-memory map keyed by name, domain and path, filled at construction from a
 * private SharedPreferences file that uses the same keys. saveFromResponse replaces entries with
 * the same key and mirrors persistent cookies to storage. loadForRequest drops expired cookies
 * from both places and returns those that match the URL. The public methods are synchronized, so
 * concurrent calls cannot interleave on the map.
 */
package com.zalderel.maiapp.networklib.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The OkHttp cookie jar: keeps the cookies servers set and replays them on matching requests.
 * Cookies with an expiry are also written to the app's preferences, so they outlive the process;
 * {@link #clear()} drops all of them.
 */
public class CookieJarManager implements CookieJar {
    private static final String PREFS_NAME = "http_cookies";

    private final SharedPreferences mPrefs;
    /** key: name;domain;path */
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    public CookieJarManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            // Entries that don't decode are skipped rather than failing construction.
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                mCookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie cookie : cookies) {
            String key = key(cookie);
            mCookies.put(key, cookie);
            if (cookie.persistent()) {
                editor.putString(key, encode(cookie));
            } else {
                // A cookie that comes back without an expiry also removes any stored copy under
                // the same key, so it lasts only for this process.
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            // Expired cookies are removed lazily here, and the editor is opened only if at least
            // one is removed.
            if (cookie.expiresAt() < now) {
                it.remove();
                if (editor == null) editor = mPrefs.edit();
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) editor.apply();
        return result;
    }

    /** Drops every cookie, in memory and stored. */
    public synchronized void clear() {
        mCookies.clear();
        mPrefs.edit().clear().apply();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + ";" + cookie.domain() + ";" + cookie.path();
    }

    private static String encode(Cookie cookie) {
        // Stored as scheme, domain and the cookie's Set-Cookie text on three lines, because
        // Cookie.parse needs a URL to check the domain against.
        return (cookie.secure() ? "https" : "http") + "\n" + cookie.domain() + "\n" + cookie.toString();
    }

    private static Cookie decode(String text) {
        String[] parts = text.split("\n", 3);
        // The limit of 3 keeps any later newline inside the last part; any other shape returns
        // null and the entry is skipped.
        if (parts.length != 3) return null;
        HttpUrl url = new HttpUrl.Builder().scheme(parts[0]).host(parts[1]).build();
        return Cookie.parse(url, parts[2]);
    }
}
