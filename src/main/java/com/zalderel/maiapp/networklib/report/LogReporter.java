/*
 * Routes reports by mode: null or empty args are dropped, debug mode passes every arg to d, and
 * otherwise only the first arg's text goes to makeLog.
 */
package com.zalderel.maiapp.networklib.report;

public abstract class LogReporter implements Reporter{

    @Override
    public void report(boolean debug,String tag,Object... args) {
        if(args==null||args.length == 0){//do nothing
            return;
        }
        if(debug){
            d(tag,args);//this is debug mode
        }else{
            makeLog(tag,args[0].toString());
        }
    }

    public abstract void d(String tag,Object... args);

    public abstract void makeLog(String tag,String info);




}
