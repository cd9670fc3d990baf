/*
 * Builds the Retrofit instance lazily under a class lock, with Gson conversion, RxJava call
 * adapters and an OkHttp client carrying a cookie interceptor. The interceptor reads the saved
 * cookie before each request and rewrites it from the response.
 */
package com.ralvotor.rivendell.http;

import android.text.TextUtils;

import com.ralvotor.rivendell.BuildConfig;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. The server is the root URL saved in the preferences, else
 * BuildConfig.BASE_API_URL; the session cookie is kept in the preferences.
 */
public class RetrofitHolder {
    /**
     * Set once and never reset here, so a root URL saved after the first getInstance call does not
     * reach this instance.
     */
    private static Retrofit sRetrofit;

    /**
     * The root URL is read only while the instance is null. An empty or null saved URL falls back
     * to the build-time URL.
     */
    public static synchronized Retrofit getInstance() {
        if (sRetrofit == null) {
            String rootUrl = PreferenceLocalDataSource.INSTANCE.getRootUrl();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CookieInterceptor())
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(TextUtils.isEmpty(rootUrl) ? BuildConfig.BASE_API_URL : rootUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    /**
     * Sends the saved cookie and saves the name=value pairs of every Set-Cookie received.
     */
    private static class CookieInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            String cookie = PreferenceLocalDataSource.INSTANCE.getCookie();
            if (!TextUtils.isEmpty(cookie)) {
                builder.header("Cookie", cookie);
            }
            // The cookie header is attached only when a non-empty cookie is saved.
            Response response = chain.proceed(builder.build());
            List<String> setCookies = response.headers("Set-Cookie");
            if (!setCookies.isEmpty()) {
                // The whole saved cookie is replaced whenever a response has any Set-Cookie
                // header. Cookies that this response does not set are therefore dropped.
                StringBuilder saved = new StringBuilder();
                for (String setCookie : setCookies) {
                    if (saved.length() > 0) {
                        saved.append("; ");
                    }
                    // Keeps only the part before the first ';'. For example, "a=1; Path=/" and
                    // "b=2; HttpOnly" are saved as "a=1; b=2".
                    saved.append(setCookie.split(";", 2)[0].trim());
                }
                PreferenceLocalDataSource.INSTANCE.saveCookie(saved.toString());
            }
            return response;
        }
    }
}
