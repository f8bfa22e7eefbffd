package com.zalderel.maiapp.zalderel.frame.bean.http;

/**
 * The app server's reply envelope: {"result":{"code","error_no","error_msg","data","total","page_total"}}.
 */
public class AppResponseData {
    public Result result;

    public static class Result {
        public int code;
        public String error_no;
        public String error_msg;
        /** a JSON object, array or value, parsed further by the request's class */
        public Object data;
        public int total;
        public int page_total;
    }
}
