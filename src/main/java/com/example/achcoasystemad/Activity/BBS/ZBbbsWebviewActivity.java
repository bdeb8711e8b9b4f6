/*
 * Shows one page in a WebView. The URL comes from the shared F.loadurl, which the list screen sets
 * just before starting this activity. The toolbar title comes from an int "title" extra or, when
 * that extra is absent, from F.bbsType.
 */
package com.example.achcoasystemad.Activity.BBS;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;

/**
 * 公告正文：打开列表点击时存入 F.loadurl 的页面。
 */
public class ZBbbsWebviewActivity extends BaseActivity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initial();
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Subclasses can override this to load a different address; by default it reads F.loadurl at
     * creation time.
     */
    protected String pageUrl() {
        return F.loadurl;
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        // 规章制度 passes its own title; the boards are titled by F.bbsType
        setToolbarTitle(getString(getIntent().getIntExtra("title", F.bbsType.equals("1") ? R.string.home_title2 : R.string.home_title1)));
    }
}
