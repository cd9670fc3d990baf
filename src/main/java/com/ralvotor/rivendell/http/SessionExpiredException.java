package com.ralvotor.rivendell.http;

/**
 * The server no longer knows the session cookie: BaseRemoteDataSource.retryFun logs in again.
 */
public class SessionExpiredException extends RuntimeException {
    private String mResultMsg;

    public SessionExpiredException(String resultMsg) {
        super(resultMsg);
        mResultMsg = resultMsg;
    }

    public String getmResultMsg() {
        return mResultMsg;
    }
}
