/*
 * Wraps a failed server reply as a runtime exception. The message also goes to super, so
 * getMessage() returns the server's message, which screens show directly.
 */
package com.ralvotor.rivendell.http;

/**
 * An error code from the server, with its message.
 */
public class ApiException extends RuntimeException {
    private String mResultCode;
    private String mResultMsg;

    public ApiException(String resultCode, String resultMsg) {
        super(resultMsg);
        mResultCode = resultCode;
        mResultMsg = resultMsg;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }
}
