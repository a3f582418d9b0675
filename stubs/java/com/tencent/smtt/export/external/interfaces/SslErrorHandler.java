// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry serves; it hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/** Decides whether a load with an SSL error goes on. */
public interface SslErrorHandler {
    void proceed();

    void cancel();
}
