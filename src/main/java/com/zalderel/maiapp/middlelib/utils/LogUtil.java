package com.zalderel.maiapp.middlelib.utils;

import android.util.Log;

/** Logging that can be switched off as a whole with {@link #logDebug}. */
public class LogUtil {
    /**
     * Public and mutable: setting it to false silences both methods, including the failure
     * messages from JsonUtil.
     */
    public static boolean logDebug = true;

    public static void makeLog(String tag, String msg) {
        if (logDebug) {
            // String.valueOf keeps a null message printable as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object... msgs) {
        if (logDebug) {
            StringBuilder sb = new StringBuilder();
            for (Object msg : msgs) {
                // Each part gets a trailing space, trimmed at the end; null parts print as "null".
                sb.append(msg).append(' ');
            }
            Log.d(tag, sb.toString().trim());
        }
    }
}
