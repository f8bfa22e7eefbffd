package com.zalderel.maiapp.zalderel.frame.constants;

import com.zalderel.maiapp.middlelib.utils.LogUtil;

public class ConstantsConfig {

    /**
     * System property naming the app server's address (e.g. http://127.0.0.1:PORT/); when set, the
     * API, config and image hosts and the upload host all point at it.
     */
    public static final String SERVER_PROPERTY = "maiapp.server";

    /**
     * Configures the server first (only when SERVER_PROPERTY is set), then logging.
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
        String server = serverAddress();
        if (server != null) {
            BaseUrlConstants.HTTP_DOMAIN = server;
            BaseUrlConstants.HTTP_DISTRIBUTE_DOMAIN = server;
            BaseUrlConstants.IMAGE_SERVER_DOMAIN = server;
        }
    }

    /**
     * The address set in {@link #SERVER_PROPERTY} without its trailing slash, or null when unset.
     */
    public static String serverAddress() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().length() == 0) {
            return null;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

}
