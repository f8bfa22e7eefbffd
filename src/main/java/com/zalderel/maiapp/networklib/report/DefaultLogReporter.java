/*
 * A reporter whose debug path only calls toString on each argument and whose release path does
 * nothing.
 */
package com.zalderel.maiapp.networklib.report;

public final class DefaultLogReporter extends LogReporter{

    @Override
    public void d(String tag,Object... args) {
        int length = args.length;
        for(int i=0;i<length;++i){
            Object arg = args[i];
            arg.toString();
        }
    }

    @Override
    public void makeLog(String tag, String info) {

    }
}
