/*
 * Shows a server page, built by ServerConfig.getUrl("Chores/fetch_home"), in an in-app WebView
 * with a progress bar. The page can call a JavaScript bridge named "android", whose turnWechat
 * copies an account name to the clipboard and launches WeChat. initViews configures the WebView
 * once and then loads the page. reloadWebview reinstalls the clients and loads again, and both
 * retry paths use it. A load error blanks the page and shows the base fragment's global error
 * frame. No presenter is used.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.util.ServerConfig;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * <pre>
 *     desc  : 微信公众号
 * </pre>
 */
public class WechatFragment extends BaseFragment {

    private WebView webview;
    private ProgressBar pb_state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.fragment_wechat);
        initializationData();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initViews() {
        webview = (WebView) findView(ResourceIds.IdResources.webview);
        pb_state = (ProgressBar) findView(ResourceIds.IdResources.pb_state);

        initWebView();
        reloadWebview();
    }


    private void initWebView() {
        // online: default cache mode; offline: prefer cached content
        if (ParentCenterUtils.isNetworkConnected(getActivity())) {
            webview.getSettings().setCacheMode(-1);
        } else {
            webview.getSettings().setCacheMode(1);
        }
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        // Page scripts reach JavaScriptObject as window.android; only its @JavascriptInterface
        // method turnWechat can be called.
        webview.addJavascriptInterface(new JavaScriptObject(getActivity()), "android");
    }


    private void reloadWebview() {
        // Each load first shows the content frame and installs a new set of clients before the URL
        // is requested.
        showContentFrame();
        webview.setWebChromeClient(new ReWebChromeClient());
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is consumed and nothing is loaded.
                if (url == null) {
                    return true;
                }
                // URLs ending in ".apk", and URLs not starting with "http" (which also covers
                // "https"), are handed to another app with ACTION_VIEW. For example, "mailto:a@b"
                // opens a mail app. A failed launch is ignored, and returning true keeps the
                // WebView from loading it.
                if (url.endsWith(".apk") || !(url.startsWith("http") || url.startsWith("https"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }

                //每次进入新的页面 重置进度
                pb_state.setProgress(0);
                pb_state.setVisibility(View.VISIBLE);

                // Ordinary http(s) links load in place after the progress bar is reset.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Replaces the error page with an empty document, then shows the error frame in
                // its place.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                showGlobalErrorFrame();
            }
        });

        String urlStr = ServerConfig.getUrl("Chores/fetch_home");
        webview.loadUrl(urlStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is paused and resumed together with the fragment, and every resume sends one
        // analytics event.
        webview.onResume();
        UmengAnalytics.getInstance().sendEvent("F302A5949D3F287364E9699255118D45");
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    public void onBtuClick() {
        super.onBtuClick();
        // The button reloads only when the error frame is showing and the network is connected.
        if (globalErrorFrame.getVisibility() == View.VISIBLE && ParentCenterUtils.isNetworkConnected(App.getInstance())) {
            reloadWebview();
        }
    }


    @Override
    public void onGlobalTryButtonClick() {
        super.onGlobalTryButtonClick();
        reloadWebview();
    }

    @Override
    public void onGlobalNoDataClick() {

    }

    /**
     * 加载进度条
     */
    public class ReWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pb_state.setProgress(newProgress);
            // The bar stays visible until progress reaches 100 and is shown again by the next
            // in-page navigation.
            if (newProgress >= 100) {
                pb_state.setVisibility(View.GONE);
            }
        }

    }

    public class JavaScriptObject {
        Activity activity;

        public JavaScriptObject(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void turnWechat(String accountName) {
            // The event is sent on every call, before the WeChat check.
            UmengAnalytics.getInstance().sendEvent("02B44E8DB7484496EF2B44C09834A3DC");
            // The methods use the fragment's getActivity rather than the stored activity field.
            // When WeChat is missing, only a toast appears and the clipboard is left alone.
            if (ParentCenterUtils.isWeChatInstalled(getActivity())) {
                ParentCenterUtils.copyToClipboard(getActivity(), accountName);
                ParentCenterUtils.launchWeChat(getActivity());
            } else {
                Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
