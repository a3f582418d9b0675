// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves; it hands every request on to OkHttp 3.
package com.zhy.http.okhttp.cookie;

import com.zhy.http.okhttp.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** OkHttp cookie jar backed by a CookieStore. */
public class CookieJarImpl implements CookieJar {
    private final CookieStore mCookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        mCookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mCookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return mCookieStore.get(url);
    }
}
