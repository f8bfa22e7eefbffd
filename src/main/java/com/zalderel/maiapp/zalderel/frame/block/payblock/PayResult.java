/*
 * Splits a payment result string on semicolons into key={value} parts and keeps the status, result
 * and memo values; toString writes them back in the same layout.
 */
package com.zalderel.maiapp.zalderel.frame.block.payblock;

import android.text.TextUtils;

/**
 * Alipay's payment result, read from the string PayTask.pay returns:
 * {@code resultStatus={9000};memo={...};result={...}}.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // A null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            // The last '}' of the part is used, so braces inside a value are kept as part of it.
            int close = part.lastIndexOf('}');
            // Parts without "={" or a closing brace after it are skipped. Example: "memo={}" gives
            // open 4 and close 6, not below 6, so memo becomes the empty string.
            if (open < 0 || close < open + 2) {
                continue;
            }
            String key = part.substring(0, open).trim();
            String value = part.substring(open + 2, close);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
