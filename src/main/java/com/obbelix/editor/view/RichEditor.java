/*
 * Wraps a WebView around a local contenteditable page and drives it only through script calls
 * built by exec. exec queues those calls until the page has finished loading at the editor URL,
 * then runs them in order. Content, focus and click events come back through two JavaScript
 * interfaces whose methods post to the main thread, so bridge updates to mContents and
 * editorFocused happen there. The constructor registers the interfaces and the client before
 * loadUrl, because interfaces become visible to a page only on its next load.
 */
package com.obbelix.editor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器：一个 WebView，加载 assets/editor/rich_editor.html（contenteditable 页面），
 * 编辑与生成 HTML 都由页面中的 rich_editor.js（对象 RE）完成。
 * 页面内容每次变化都通过 JS 接口 "RichEditorBridge" 回传，getHtml() 返回最近一次的内容；
 * 页面里图片的点击通过 "imageOnClick" 接口的 openImage(src, index) 回调（与 CommonJs 注入的脚本一致）。
 */
public class RichEditor extends WebView {

    /**
     * Only a finished load of exactly this URL marks the editor ready; any other URL leaves the
     * queued scripts waiting.
     */
    private static final String EDITOR_URL = "file:///android_asset/editor/rich_editor.html";

    /** WebView 页面加载完成回调 */
    public interface AfterInitialLoadListener {
        void onAfterInitialLoad(boolean isReady);
    }

    /** 点击内容中的图片 */
    public interface OnClickImageTagListener {
        void onClick(String imageUrl, int position);
    }

    /** 点击内容中的视频封面 */
    public interface OnClickVideoTagListener {
        void onClick(String videoId, int position);
    }

    /** 点击内容中的帖子链接 */
    public interface OnClickPostTagListener {
        void onClick(String postId, int position);
    }

    /** 查询光标状态："1" 编辑区内有光标，"0" 没有 */
    public interface OnGetFoucsTypeListener {
        void getFoucsType(String type);
    }

    /**
     * Bridge callbacks arrive on a WebView background thread; this handler moves them to the main
     * thread.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds scripts issued before the page is ready, in call order; emptied only when
     * onPageFinished reports EDITOR_URL.
     */
    private final List<String> pendingJs = new ArrayList<>();
    /**
     * Reset by onPageStarted and set by onPageFinished, so exec queues again during any reload.
     */
    private boolean isReady = false;
    /**
     * Last HTML from setHtml or from the page's onContentChange; never null because both paths map
     * null to "".
     */
    private String mContents = "";
    /**
     * Written on the main thread from onFocusChange; subclasses read it to answer focus queries
     * without a script round trip.
     */
    protected boolean editorFocused = false;
    private AfterInitialLoadListener mLoadListener;
    private OnClickImageTagListener mImageListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        // Passes the platform WebView style as the default attribute, so all three constructors
        // reach the same setup.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // JavaScript must be on before loading, since all editing goes through the RE object in
        // the page.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new EditorBridge(), "RichEditorBridge");
        addJavascriptInterface(new ImageOnClick(), "imageOnClick");
        // The client is set before loadUrl so that the first onPageFinished flushes the queue;
        // without it, queued scripts would never run.
        setWebViewClient(new EditorWebViewClient());
        loadUrl(EDITOR_URL);
    }

    /** 执行一段页面脚本；页面未加载完成时先排队，加载完成后依次执行 */
    protected void exec(String js) {
        // WebView's constructor can call the overridden setPadding or setBackgroundColor before
        // this class's field initializers run, so the list is still null then and the call is
        // dropped.
        if (pendingJs == null) { // 父类构造期间的调用
            return;
        }
        if (isReady) {
            // No result callback is passed, so these calls return nothing to Java; data comes back
            // only through the bridge.
            evaluateJavascript(js, null);
        } else {
            pendingJs.add(js);
        }
    }

    /** Java 字符串转为 JS 字符串字面量 */
    protected static String quote(String text) {
        // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
        // control characters, so the text reaches the page as one string argument; null becomes an
        // empty string literal.
        return JSONObject.quote(text == null ? "" : text);
    }

    private static String cssColor(int color) {
        // The mask drops the alpha byte and %06X pads to six hex digits: 0x80336699 becomes
        // "#336699" and 0xFF0000FF becomes "#0000FF".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public boolean isReady() {
        return isReady;
    }

    public void setHtml(String contents) {
        // The field changes at once, so getHtml returns this value even while the script is still
        // queued; a later page callback replaces it.
        mContents = contents == null ? "" : contents;
        exec("RE.setHtml(" + quote(mContents) + ");");
    }

    /** 编辑区当前的 HTML（页面最近一次回传的内容） */
    public String getHtml() {
        // Bridge updates are posted, so a read right after an edit can return the previous content
        // until the main thread runs the update.
        return mContents;
    }

    public void setEditorFontColor(int color) {
        exec("RE.setFontColor('" + cssColor(color) + "');");
    }

    public void setEditorFontSize(int px) {
        exec("RE.setFontSize(" + px + ");");
    }

    /** 内边距作用在页面的编辑区上 */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // super is not called, so the WebView's own padding stays as it was and only the page's
        // edit area is padded; the values go to the page unchanged.
        exec("RE.setPadding(" + left + "," + top + "," + right + "," + bottom + ");");
    }

    @Override
    public void setBackgroundColor(int color) {
        // Sets both the view background and the page background; the page gets the colour without
        // alpha.
        super.setBackgroundColor(color);
        exec("RE.setBackgroundColor('" + cssColor(color) + "');");
    }

    public void setInputEnabled(boolean inputEnabled) {
        exec("RE.setInputEnabled(" + inputEnabled + ");");
    }

    /** 编辑区获取焦点，光标回到上次的位置（没有则在末尾） */
    public void focusEditor() {
        // Gives the view input focus first so the page's caret can receive keystrokes.
        requestFocus();
        exec("RE.focus();");
    }

    /** 编辑区失去焦点，保留光标位置 */
    public void clearFocusEditor() {
        exec("RE.blurFocus();");
    }

    /** 在光标处插入图片 */
    public void insertImage(String uniqueCode, String url) {
        exec("RE.insertImage(" + quote(uniqueCode) + "," + quote(url) + ");");
    }

    public void setOnInitialLoadListener(AfterInitialLoadListener listener) {
        mLoadListener = listener;
    }

    public void setOnClickImageTagListener(OnClickImageTagListener listener) {
        mImageListener = listener;
    }

    protected void onVideoClick(String videoId, int position) {
    }

    protected void onPostClick(String postId, int position) {
    }

    private class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isReady = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the editor page counts, so a finished load of any other URL keeps the queue.
            isReady = EDITOR_URL.equals(url);
            if (isReady) {
                // Runs in the order queued, so setHtml followed by setFontSize runs in that order
                // after load.
                for (String js : pendingJs) {
                    evaluateJavascript(js, null);
                }
                pendingJs.clear();
            }
            if (mLoadListener != null) {
                // Called on every page finish, not only the first, and with false when some other
                // URL finished.
                mLoadListener.onAfterInitialLoad(isReady);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 编辑页内不跳转到其他页面
            return true;
        }
    }

    /** 页面回传内容、焦点与点击（JS 线程调用，转到主线程） */
    private class EditorBridge {
        @JavascriptInterface
        public void onContentChange(final String html) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the post, so mContents lags the page slightly; null from the page
                    // is stored as "".
                    mContents = html == null ? "" : html;
                }
            });
        }

        @JavascriptInterface
        public void onFocusChange(final boolean focused) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    editorFocused = focused;
                }
            });
        }

        @JavascriptInterface
        public void onVideoClick(final String videoId, final int position) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Qualified with RichEditor.this because the bridge has its own method with
                    // the same name and signature; an unqualified call would call itself.
                    RichEditor.this.onVideoClick(videoId, position);
                }
            });
        }

        @JavascriptInterface
        public void onPostClick(final String postId, final int position) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    RichEditor.this.onPostClick(postId, position);
                }
            });
        }
    }

    /** window.imageOnClick.openImage(src, index)，见 CommonJs.IMG_CLICK_JS */
    private class ImageOnClick {
        @JavascriptInterface
        public void openImage(final String src, final int index) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read on the main thread when the post runs, so a listener
                    // cleared before then receives nothing.
                    if (mImageListener != null) {
                        mImageListener.onClick(src, index);
                    }
                }
            });
        }
    }
}
