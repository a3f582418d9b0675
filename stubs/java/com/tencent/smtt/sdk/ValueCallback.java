// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry serves; it hands on to android.webkit.
package com.tencent.smtt.sdk;

/** A value handed back later, e.g. the files picked for a file chooser. */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
