/*
 * Shows one URL in a JavaScript-enabled WebView and swaps to a tip image when there is no network
 * or loading fails. load uses the views bound in initView, so it must run after initView. open
 * starts the screen from the application context, so callers need no activity.
 */
package com.jalnoren.plugin.webview;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.pluginbase.R;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.widgets.BaseActivity;

/**
 * 网页界面：返回键先退网页历史，无网络或加载失败时显示提示图
 */
public class WebActivity extends BaseActivity {

    public static final String ASSET_URL = "file:///android_asset/";
    private WebView webView;
    private ImageView tipView;

    public static void open(String url) {
        Intent intent = new Intent(App.get(), WebActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from the application context requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.bb_html_adview, null);
    }

    @Override
    protected void initView() {
        webView = findView(R.id.bb_html_adview_webview);
        tipView = findView(R.id.bb_html_adview_frame_03);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported load error replaces the page with the error tip; nothing in this
                // class shows the page again.
                showTip(R.Drawable2.jalnoren_web_net_error);
            }
        });
        findView(R.id.bb_html_adview_frame_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void load() {
        String url = getIntent().getStringExtra("url");
        // Local asset pages load even offline; remote ones need NetworkUtil to report a
        // connection.
        if (url.startsWith(ASSET_URL) || NetworkUtil.isNetworkAvailable()) {
            webView.loadUrl(url);
        } else {
            showTip(R.Drawable2.jalnoren_web_no_network);
        }
    }

    private void showTip(int drawableId) {
        tipView.setImageResource(drawableId);
        tipView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
