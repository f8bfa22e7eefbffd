package com.zalderel.maiapp.zalderel.frame.constants;

import com.zalderel.maiapp.middlelib.utils.LogUtil;

public class ConstantsConfig {

    /**
     * Configures the server first, then logging; currently only the logging call changes anything.
     */
    public static void config() {
        configServer();
        configLogDebug();
    }

    private static void configLogDebug() {
        // Keeps debug logging off for all builds.
        LogUtil.logDebug = false;
    }

    private static void configServer() {
    }

}
