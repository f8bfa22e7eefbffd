/*
 * Adapts the network library's LogReporter hooks to the app's LogUtil, forwarding debug messages
 * and per-URL logs unchanged.
 */
package com.zalderel.maiapp.zalderel.frame.http;

import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.networklib.report.LogReporter;

public class AppLogReporter extends LogReporter {
    @Override
    public void d(String str, Object... obj) {
        LogUtil.d(str, obj);
    }

    @Override
    public void makeLog(String url, String log) {
        LogUtil.makeLog(url, log);
    }
}
