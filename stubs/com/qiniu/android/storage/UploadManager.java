// Stand-in for the Qiniu upload SDK's UploadManager (its cloud cannot be had here): posts the file to the app's server named in the token.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public final class UploadManager {

    /**
     * Uploads file with token (the server's "&lt;id&gt;:&lt;base64url upload URL&gt;") on a background thread;
     * handler gets the server's JSON answer on the main thread. options is unused.
     */
    public void put(final File file, final String key, final String token, final UpCompletionHandler handler, Object options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    String url = new String(Base64.getUrlDecoder().decode(token.substring(token.lastIndexOf(':') + 1)), StandardCharsets.UTF_8);
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Authorization", "UpToken " + token);
                    c.setRequestProperty("Content-Type", "application/octet-stream");
                    try (OutputStream out = c.getOutputStream()) {
                        Files.copy(file.toPath(), out);
                    }
                    int status = c.getResponseCode();
                    try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                        response = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                    info = new ResponseInfo(status, null);
                } catch (Exception e) {
                    info = new ResponseInfo(-1, e.toString());
                }
                final ResponseInfo result = info;
                final JSONObject json = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, result, json);
                    }
                });
            }
        }, "qiniu-upload").start();
    }
}
