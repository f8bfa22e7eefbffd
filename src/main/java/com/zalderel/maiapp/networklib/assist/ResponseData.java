package com.zalderel.maiapp.networklib.assist;

/**
 * What a request hands back to its callback: the HTTP outcome (status, httpcode) and the
 * app envelope fields the request copied in (code, error_no, error_msg, data, total, page_total).
 */
public class ResponseData {
    /** true when the call reached the server, came back with HTTP 200 and was parsed */
    public boolean status;
    public int httpcode;
    /**
     * Compared with 1 on delivery: only 1 together with a true status goes to onSuccess.
     */
    public int code;
    public String error_no;
    public String error_msg;
    public Object data;
    public int total;
    public int page_total;

    public ResponseData() {
    }
}
