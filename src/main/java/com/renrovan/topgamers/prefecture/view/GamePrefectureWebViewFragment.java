/*
 * Shows a prefecture page in a com.tencent.smtt WebView that webViewSetting configures, with a
 * cover view and a progress bar driven by the page-load callbacks in client. The arguments from
 * newInstance give the prefecture data, type and tab id, which initData passes to the presenter's
 * list request. A "reloadGameZoneWebViewEvent" posted on the LiveDataBus calls resetMemberBase,
 * which pushes the current account's member base and reloads the page. SSL errors cancel the load,
 * and main-frame load errors swap in a bundled error page.
 */
package com.renrovan.topgamers.prefecture.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.setting.JsInterface;
import com.renrovan.topgamers.activity.webview.MyWebChomeClient;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureListContract;
import com.renrovan.topgamers.prefecture.model.GamePrefectureListModel;
import com.renrovan.topgamers.prefecture.presenter.GamePrefectureListPresenter;

public class GamePrefectureWebViewFragment  extends BaseFragment<GamePrefectureListPresenter, GamePrefectureListModel> implements IGamePrefectureListContract.View {

    private WebView mWebView;
    private int mType;
    private int mTabId;
    private int mPrefectureId;
    private PrefectureDetailData mDetailData;
    /**
     * Cover over the WebView until a page finishes. onPageFinished hides it, and nothing in this
     * class shows it again.
     */
    private View bg_ll;
    private ProgressBar pb_web_loading;
    JsInterface jsInterface;

    public static GamePrefectureWebViewFragment newInstance(Bundle bundle) {
        final GamePrefectureWebViewFragment fragment = new GamePrefectureWebViewFragment();
        // A null bundle becomes an empty one, so getArguments is non-null for any fragment made
        // here.
        final Bundle args = bundle == null ? new Bundle() : bundle;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_webview_game_prefecture;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if(null != bundle) {
            mDetailData = (PrefectureDetailData) bundle.getSerializable("intent_prefecture_data");
            mType = bundle.getInt("intent_prefecture_type");
            mTabId = bundle.getInt("intent_prefecture_tab_id");
            mPrefectureId = mDetailData.getId();
        }
        mWebView = mRootView.findViewById(R.id.webview);
        bg_ll = mRootView.findViewById(R.id.bg_ll);
        pb_web_loading = mRootView.findViewById(R.id.pb_web_loading);
        webViewSetting();
        registLiveDataBus();
    }

    private void registLiveDataBus() {
        // The fragment is the lifecycle owner, so LiveData delivers events only while the fragment
        // is started and drops the observer once the fragment is destroyed.
        LiveDataBus.get()
                .with("reloadGameZoneWebViewEvent", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(@Nullable DefaultLiveDataBusEvent event) {
                resetMemberBase();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSetting() {
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cache and history are cleared each time the view is set up, so each fragment instance
        // starts with no back history.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // JavaScript and DOM storage are enabled. File access is off, while content-provider
        // access stays on. Zoom is disabled for both gestures and built-in controls.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.setVerticalScrollbarOverlay(true);
        // client is a field initializer, so it already exists when initView reaches this call.
        mWebView.setWebViewClient(client);
        // The callback ignores file-chooser requests, returning false on the Android 5 path, and
        // ignores page titles. MyWebChomeClient also receives pb_web_loading.
        mWebView.setWebChromeClient(new MyWebChomeClient(new MyWebChomeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

            }

            @Override
            public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return false;
            }

            @Override
            public void onReceivedTitle(String tittle) {
            }
        },pb_web_loading));
    }

    @Override
    protected void initData() {
        mPresenter.getGamePrefectureList(mType, mPrefectureId, mTabId, true);
    }

    /**
     * Runs on each reloadGameZoneWebViewEvent. The member base is pushed first and the page
     * reloaded after, so the reloaded page sees the new value.
     */
    public void resetMemberBase() {
        jsInterface.setMemberBase(AccountInfo.getInstance().getMemberBase());
        mWebView.reload();
    }

    @Override
    public void getGamePrefectureSuccess(PrefectureListData data, boolean isRefresh) {

    }

    @Override
    public void getGamePrefectureFailed() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void updateAttentionUser(long userId) {

    }

    @Override
    public void updatePraisesNumber(int position, int id) {

    }

    @Override
    public void updateBulletListItemView(int position, MarqueeBean dataRownsBean) {

    }

    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView. Returning true marks the navigation as
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Both views are hidden whenever any page finishes, including the error page.
            bg_ll.setVisibility(View.GONE);
            pb_web_loading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress bar reappears at every page start, so it shows for each navigation,
            // while bg_ll stays hidden.
            pb_web_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // from Android M on, errors are handled by the request-based callback
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                view.loadUrl("about:blank");
                view.loadUrl("file:////android_asset/error.html");
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a main-frame failure swaps in the error page. Failed subresources such as
            // images or scripts leave the current page as it is.
            boolean isMainUrl = request.isForMainFrame();
            if(isMainUrl) {
                // an error occurred loading the main url - show the local error page
                view.loadUrl("about:blank");
                view.loadUrl("file:////android_asset/error.html");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL certificate error cancels the request instead of proceeding.
            handler.cancel();
        }
    };
}
