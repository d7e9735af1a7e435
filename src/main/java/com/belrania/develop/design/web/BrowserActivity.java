/*
 * Opens a URL in a WebView with JavaScript and DOM storage on. It shows load progress in a bar and
 * routes Back through the page history. The toolbar title comes from the intent, or from the page
 * when no title was passed and useWebTitle allows it.
 */
package com.belrania.develop.design.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belrania.develop.design.R;
import com.belrania.develop.design.compat.LonHNavigationActivity;
import com.belrania.develop.design.helper.Helper;

/**
 * 应用内浏览器：打开一个网页，标题栏显示传入的标题；useWebTitle 为 true 且未传标题时显示网页自身的标题。
 */
public class BrowserActivity extends LonHNavigationActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_WEB_TITLE = "use_web_title";

    private WebView webView;
    private ProgressBar progressBar;

    public static void startBrowser(Context context, String url, String title) {
        // Defaults to using the page's own title.
        startBrowser(context, url, title, true);
    }

    public static void startBrowser(Context context, String url, String title, boolean useWebTitle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_WEB_TITLE, useWebTitle);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_browser);
        final String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing extra counts as true, the same default as the three-argument starter.
        final boolean useWebTitle = getIntent().getBooleanExtra(KEY_WEB_TITLE, true);
        // A blank title shows as an empty toolbar title until a page title arrives.
        setTitle(Helper.isEmpty(title) ? "" : title);

        progressBar = findViewById(R.id.design_browser_progress);
        webView = findViewById(R.id.design_browser_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself. Any other
                // scheme returns true, which cancels the load and does nothing else.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when the next navigation reports progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                // A passed title always wins. With a null title and a page title "Docs", the
                // toolbar shows Docs, and each later page title replaces it.
                if (useWebTitle && Helper.isEmpty(title) && !Helper.isEmpty(webTitle)) {
                    setTitle(webTitle);
                }
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // An empty URL leaves the WebView blank.
        if (!Helper.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and only closes the activity when no page is
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView's resources; it must not be used after this.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void requestBusiness() {
        // Reloads whatever page the WebView currently shows, and does nothing while webView is
        // still null.
        if (webView != null) webView.reload();
    }
}
