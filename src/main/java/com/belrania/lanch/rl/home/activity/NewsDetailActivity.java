/*
 * Shows either a remote page or an HTML string held in memory inside a WebView. The static
 * starters pack the URL, title, mode and font flag into the intent. onCreate reads those extras in
 * init, looks up the WebView and then loads content according to the mode. Back presses step
 * through the WebView history before the screen closes. Local HTML travels through the static
 * localContent field rather than the intent, so startBrowserForLocal must set it before the
 * activity is created, and the string stays held after the screen closes.
 */
package com.belrania.lanch.rl.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseNavigationActivity {

    /**
     * Intent extra keys shared by the starters and init; renaming a key on only one side makes
     * init fall back to its defaults.
     */
    private static final String BROWSER_URL = "browser_url";
    private static final String BROWSER_TITLE = "browser_title";
    private static final String BROWSER_MODE = "browser_mode";
    private static final String BROWSER_FONT = "browser_font";
    private static final String FONT_MAST = "超大";
    private static final String FONT_STAND = "标准";
    private static final String FONT_LARGE = "较大";
    private String currentUrl;

    private boolean fontChange;
    /**
     * Static so that startBrowserForLocal can hand content over without the intent; each local
     * launch overwrites the previous string.
     */
    private static String localContent = "";

    @Override
    protected void requestBusiness() {

    }

    List<String> fontSize = new ArrayList<>();

    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvFontSize;
    private ListPopupWindow mPopup;

    private int mode;

    /**
     * Opens in remote mode (0) with the font flag fixed to true.
     */
    public static void startBrowser(Context context, String url, String title) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(BROWSER_URL, url);
        intent.putExtra(BROWSER_TITLE, title);
        intent.putExtra(BROWSER_MODE, 0);
        intent.putExtra(BROWSER_FONT, true);
        context.startActivity(intent);
    }

    public static void startBrowser(Context context, String url, String title, boolean fontChange) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(BROWSER_URL, url);
        intent.putExtra(BROWSER_TITLE, title);
        intent.putExtra(BROWSER_MODE, 0);
        intent.putExtra(BROWSER_FONT, fontChange);
        context.startActivity(intent);
    }

    /**
     * Empty content starts nothing, so no screen opens and localContent keeps its earlier value.
     * No URL extra is put, so homeUrl ends up null, which mode 1 never reads.
     */
    public static void startBrowserForLocal(Context context, String content, String title) {
        if (!Helper.isEmpty(content)) {
            localContent = content;

            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra(BROWSER_TITLE, title);
            intent.putExtra(BROWSER_MODE, 1);
            intent.putExtra(BROWSER_FONT, true);

            context.startActivity(intent);
        }
    }

    private URL intentUrl;
    private String homeUrl;

    /**
     * A missing mode defaults to 0 (remote) and a missing font flag to true; an absent or empty
     * title, or a missing intent, gives an empty title.
     */
    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            homeUrl = intent.getStringExtra(BROWSER_URL);
            String title = getIntent().getStringExtra(BROWSER_TITLE);
            if (Helper.isEmpty(title)) {
                setTitle("");
            } else {
                setTitle(title);
            }
            mode = intent.getIntExtra(BROWSER_MODE, 0);
            fontChange = intent.getBooleanExtra(BROWSER_FONT, true);
        } else {
            setTitle("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_home_news_detail_activity);

        init();
        initWebView();
        // Local mode (1) shows the static local content; other modes load homeUrl read in init.
        if (mode == 1) {
            // The HTML is handed over as a UTF-8 string with no base URL, so relative links inside
            // it have nothing to resolve against.
            webView.loadDataWithBaseURL(null, localContent, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(homeUrl);
        }

    }

    @Override
    public void onBackPressed() {
        // Walks back through pages visited inside the WebView first; only when there is no history
        // left does the default back handling close the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only binds the view; no settings or clients are applied here, so the WebView runs with its
     * defaults.
     */
    private void initWebView() {

        webView = findViewById(R.id.web_view);
    }

}
