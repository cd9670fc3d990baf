// Stand-in for the Qiniu upload SDK's UpCompletionHandler (its cloud cannot be had here).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** Called on the main thread; response is the server's JSON answer, or null. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
