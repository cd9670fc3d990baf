// Stand-in for the Qiniu upload SDK's ResponseInfo (its cloud cannot be had here): the outcome of one upload.
package com.qiniu.android.http;

public final class ResponseInfo {
    /** HTTP status, or -1 when the upload did not reach the server. */
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }
}
