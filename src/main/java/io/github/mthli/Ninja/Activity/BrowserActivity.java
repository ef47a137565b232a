/*
 * Built on BaseActivity: initView binds the WebViewContainer to the progress bar, and initData
 * then chooses the address from the intent. The page is resumed, paused and destroyed together
 * with the screen.
 */
package io.github.mthli.Ninja.Activity;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.spark.browser.R;
import com.spark.web.webview.WebProgressBar;
import com.spark.web.webview.WebViewContainer;

import lib.core.base.BaseActivity;

/**
 * Shows one page: the "OPEN" address, or the search page for a web search's query. Back goes back
 * in the page history; with none left it returns 2002 with nav "hot".
 */
public class BrowserActivity extends BaseActivity {

    private WebViewContainer webViewContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initView() {
        webViewContainer = findViewById(R.id.browser_web_view);
        WebProgressBar progressBar = findViewById(R.id.browser_progress);
        // From here on the container reports page start, progress and title to this bar.
        webViewContainer.setUIUpdate(progressBar);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String query = intent.getStringExtra(SearchManager.QUERY);
        // A web search with an empty query falls through to the OPEN check.
        if (Intent.ACTION_WEB_SEARCH.equals(intent.getAction()) && !TextUtils.isEmpty(query)) {
            // The query is percent-encoded before it fills the search_url format, e.g. "a b"
            // becomes "a%20b".
            webViewContainer.loadUrl(getString(R.string.search_url, Uri.encode(query)));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("OPEN"))) {
            webViewContainer.loadUrl(intent.getStringExtra("OPEN"));
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewContainer.hasHistory()) {
            webViewContainer.goBack();
            return;
        }
        // The result intent is set only when the page history is empty, just before finish.
        Intent data = new Intent();
        data.putExtra("nav", "hot");
        setResult(2002, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webViewContainer.resumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewContainer.pauseWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed when the screen is destroyed, so the page does not run on after it.
        webViewContainer.destroyWebView();
    }
}
