// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry serves; it hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.net.Uri;

/** Browser-chrome callbacks of a WebView: progress, title, file chooser. */
public class WebChromeClient {
    /** What the page asks of a file chooser. */
    public abstract static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** The chooser call of old engines; the system engine uses onShowFileChooser. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }

    /** @return true when the app shows a chooser and answers filePathCallback later. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }
}
