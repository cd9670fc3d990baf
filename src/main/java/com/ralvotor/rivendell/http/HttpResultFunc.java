/*
 * Turns a wrapped server reply into its data, or into an exception chosen by the reply code. call
 * unwraps data for typed replies, and checkResult is shared with HttpBooleanResultFunc. The code
 * is matched against two fixed strings: the success code passes, the session-expired code throws
 * SessionExpiredException, and any other code throws ApiException.
 */
package com.ralvotor.rivendell.http;

import com.ralvotor.rivendell.base.BaseHttpResultBean;

import rx.functions.Func1;

/**
 * Unwraps the data of a response; an error code becomes ApiException, the session-expired code
 * SessionExpiredException.
 */
public class HttpResultFunc<T> implements Func1<BaseHttpResultBean<T>, T> {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_SESSION_EXPIRED = "0002";

    @Override
    public T call(BaseHttpResultBean<T> result) {
        checkResult(result);
        return result.getData();
    }

    /**
     * Compares constant.equals(code), so a null code is neither success nor expiry and ends as an
     * ApiException with a null code. For example, "0000" returns, "0002" throws
     * SessionExpiredException, and "1001" throws ApiException("1001", msg).
     */
    static void checkResult(BaseHttpResultBean result) {
        if (CODE_SUCCESS.equals(result.getCode())) {
            return;
        }
        if (CODE_SESSION_EXPIRED.equals(result.getCode())) {
            throw new SessionExpiredException(result.getMsg());
        }
        throw new ApiException(result.getCode(), result.getMsg());
    }
}
