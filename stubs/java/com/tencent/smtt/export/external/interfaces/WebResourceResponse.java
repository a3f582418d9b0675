// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry serves; it hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** A response a WebViewClient supplies in place of loading the resource. */
public class WebResourceResponse {
    private final String mMimeType;
    private final String mEncoding;
    private final InputStream mData;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mData = data;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public InputStream getData() {
        return mData;
    }
}
