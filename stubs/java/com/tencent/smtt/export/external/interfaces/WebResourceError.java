// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry serves; it hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/** An error while loading a resource. */
public interface WebResourceError {
}
