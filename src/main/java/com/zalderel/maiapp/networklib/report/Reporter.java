package com.zalderel.maiapp.networklib.report;

/**
 * 上报网络库的日志信息
 */
public interface Reporter {

    /**
     * 上报日志内容
     * @param debug 是否是调试模式
     * @param tag 日志标签
     * @param args 日志内容
     */
    void report(boolean debug,String tag,Object... args);

}
