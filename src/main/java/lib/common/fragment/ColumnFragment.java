/*
 * The fragment builds a new WebViewContainer on each view creation and loads its argument at once.
 * reload can run again at any time, e.g. from MainTabController.onHotSelected. The lifecycle
 * methods assume the view exists.
 */
package lib.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.spark.web.webview.WebViewContainer;

/**
 * One column's page: a WebViewContainer loading the "url" argument, paused, resumed and destroyed
 * with the fragment.
 */
public class ColumnFragment extends Fragment {

    private WebViewContainer webViewContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new container on every onCreateView, so a fragment whose view was destroyed loads its
        // page again.
        webViewContainer = new WebViewContainer(getContext());
        reload();
        return webViewContainer;
    }

    public void reload() {
        // Before onCreateView the container is null and reload does nothing; with no arguments
        // nothing loads.
        if (webViewContainer != null && getArguments() != null) {
            webViewContainer.loadUrl(getArguments().getString("url"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewContainer.resumeWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        webViewContainer.pauseWebView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed with the view, matching its creation in onCreateView.
        webViewContainer.destroyWebView();
    }
}
