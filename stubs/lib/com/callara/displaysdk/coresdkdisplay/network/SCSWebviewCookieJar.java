// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** The cookie jar of the SDK's http client: keeps the cookies in memory. */
public class SCSWebviewCookieJar implements CookieJar {

    private static SCSWebviewCookieJar singleInstance;

    private final List<Cookie> cookies = new ArrayList<>();

    public static synchronized SCSWebviewCookieJar getSingleInstance() {
        if (singleInstance == null) {
            singleInstance = new SCSWebviewCookieJar();
        }
        return singleInstance;
    }

    public static void init(Context context) {
        getSingleInstance();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        this.cookies.addAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
