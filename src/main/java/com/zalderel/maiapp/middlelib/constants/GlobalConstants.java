package com.zalderel.maiapp.middlelib.constants;

import android.app.Application;

import com.zalderel.maiapp.library.ApplicationHelper;

import java.io.File;

/**
 * App-wide settings: the cache folders (each path ends with a separator), the current network
 * type and the server the build talks to.
 */
public class GlobalConstants {

    public enum ServerType {
        RELEASE
    }

    public static ServerType gServer = ServerType.RELEASE;

    /** One of NetUtil's NETWORK_* values, set at start. */
    public static int CURRENT_NETWORK_TYPE = 0;

    /**
     * Must stay above the paths below, which read it when the class loads. Each path is computed
     * only once.
     */
    public static String CACHE_ROOT = cacheRoot();
    public static String CACHE_DATA = CACHE_ROOT + "data" + File.separator;
    public static String CACHE_IMG = CACHE_ROOT + "image" + File.separator;
    public static String CACHE_AUDIO = CACHE_ROOT + "audio" + File.separator;
    public static String CACHE_CHAT = CACHE_ROOT + "chat" + File.separator;
    public static String CACHE_ERROR = CACHE_ROOT + "error" + File.separator;
    public static String WEBVIEW_CACHE_PATH = CACHE_ROOT + "webview" + File.separator;

    private static String cacheRoot() {
        Application app = ApplicationHelper.getApplication();
        // With no application yet, the JVM temp directory is used. A missing external cache falls
        // back to the internal one.
        File base = app == null ? new File(System.getProperty("java.io.tmpdir")) : app.getExternalCacheDir();
        if (base == null) {
            base = app.getCacheDir();
        }
        // The root always ends with a separator, so the folders below are plain concatenations,
        // for example "<cache>/hxmkl/data/".
        return new File(base, "hxmkl").getAbsolutePath() + File.separator;
    }
}
