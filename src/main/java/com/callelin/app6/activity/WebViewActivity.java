/*
 * Shows the page at the `url` extra under a toolbar titled with the `title` extra; the back arrow
 * finishes the activity.
 */
package com.callelin.app6.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.callelin.app6.R;
import com.callelin.app6.base.BaseActivity;

/**
 * Shows the page at the "url" extra under a toolbar titled with the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        WebView webView = findViewById(R.id.webview);
        // A plain WebViewClient makes followed links load inside this WebView instead of being
        // passed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
