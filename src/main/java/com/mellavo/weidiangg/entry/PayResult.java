/*
 * Parses a raw payment result string once, in the constructor, keeping only the resultStatus
 * value. getResultStatus returns null when the input was null or had no part starting with
 * resultStatus.
 */
package com.mellavo.weidiangg.entry;

/**
 * 支付宝 PayTask.pay 返回串的解析结果，串形如 "resultStatus={9000};memo={...};result={...}"。
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        // Null input returns early, leaving resultStatus null rather than throwing.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Matches any part that begins with the key, and a later matching part overwrites an
            // earlier one.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            }
        }
    }

    /**
     * "key={value}" 中花括号里的内容。
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Uses the last closing brace, so "resultStatus={9000}" has prefix length 14 and end 18
        // and yields "9000"; "resultStatus={}" yields "".
        int end = content.lastIndexOf("}");
        // A part without "={" right after the key, or whose last brace comes before the value
        // start, gives an empty string instead of throwing.
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
