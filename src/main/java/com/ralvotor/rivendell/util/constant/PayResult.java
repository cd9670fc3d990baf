/*
 * Parses a semicolon-separated string of key={value} items into resultStatus, result and memo.
 * Keys it does not know are ignored, and fields whose keys never appear stay null.
 */
package com.ralvotor.rivendell.util.constant;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string of an Alipay payment: resultStatus={...};memo={...};result={...}.
 * resultStatus "9000" is paid, "8000" is being confirmed, "6001" cancelled, others failed.
 */
public class PayResult {
    /**
     * Group 1 is the key and group 2 the value. The lazy match stops only at a } that is followed
     * by ;key={ or by the end of input, so a value may contain braces or semicolons. DOTALL lets a
     * value span several lines.
     */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Empty or null input leaves every field null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        Matcher matcher = ITEM.matcher(rawResult);
        while (matcher.find()) {
            String key = matcher.group(1);
            if ("resultStatus".equals(key)) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(key)) {
                result = matcher.group(2);
            } else if ("memo".equals(key)) {
                memo = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
