/*
 * Loads the URL from the "web_activity" extra into a WebView, with a back button that closes the
 * screen.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;

import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;

/** Shows the web page of the extra "web_activity" (the user agreement, an activity page). */
public class WebViewActivity extends BaseFragmentActivity {

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_webview, null);
    }

    @Override
    protected void initData() {
        super.initData();
        WebView webview = findView(IdResources.webview);
        // The URL comes straight from the intent extra, with nothing checked before loading.
        webview.loadUrl(getIntent().getStringExtra("web_activity"));
        findView(IdResources.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity whatever the WebView's own history holds.
                finish();
            }
        });
    }
}
