/*
 * Adapts the Tencent X5 WebView's chrome callbacks to an app-supplied OpenFileChooserCallBack and
 * a ProgressBar. Every openFileChooser overload funnels into the two-argument form, which forwards
 * to the callback; onShowFileChooser forwards the array-based chooser request and returns the
 * callback's answer. Page titles reach the callback after the superclass runs, and load progress
 * updates the bar and is logged. Either collaborator may be null, in which case its calls are
 * skipped.
 */
package com.renrovan.topgamers.activity.webview;

import android.net.Uri;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.renrovan.topgamers.commen.utils.LogUtil;

public class MyWebChomeClient extends WebChromeClient {

    private ProgressBar mProgressBar;
    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    private final String TAG = getClass().getSimpleName();

    public MyWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack, ProgressBar progress) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
        mProgressBar = progress;
    }

    /**
     * Implemented by the hosting screen; receives the single-URI chooser request, the multi-URI
     * chooser request whose boolean result goes back to the WebView, and each received page title.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);

        void onReceivedTitle(String title);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        if (mOpenFileChooserCallBack != null) mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        // This form carries no accept type, so an empty string is passed on.
        openFileChooser(uploadFile, "");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // The capture hint is dropped; only the callback and accept type reach the receiver.
        openFileChooser(uploadFile, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // With no callback, false is returned, telling the WebView this client will not invoke the
        // file path callback.
        return mOpenFileChooserCallBack == null ? false : mOpenFileChooserCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        if (mOpenFileChooserCallBack != null) {
            mOpenFileChooserCallBack.onReceivedTitle(s);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // newProgress runs from 0 to 100, matching a ProgressBar's default maximum.
        if (mProgressBar != null) mProgressBar.setProgress(newProgress);
        LogUtil.i(TAG, "h5 progress is " + newProgress);
    }
}
