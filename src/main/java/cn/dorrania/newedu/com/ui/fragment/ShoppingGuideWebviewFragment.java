/*
 * Shows either an HTML string or a URL in a WebView with JavaScript on, choosing by the "model"
 * argument. It hands the same WebView out as the scrollable view for its scroll container.
 */
package cn.dorrania.newedu.com.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dorrania.newedu.com.ui.base.BaseFragment;
import cn.dorrania.newedu.com.widgets.ScrollableHelper;

/**
 * A web page of a shopping guide or of a lesson's handouts: model "url" loads url, "html" shows
 * html. Its WebView is the scrollable view of a ScrollableLayout.
 */
public class ShoppingGuideWebviewFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private WebView webView;

    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String model) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        args.putString("html", html);
        args.putString("url", url);
        args.putString("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getContext());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of passing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle args = getArguments();
        // Any model other than "html", including a missing one, falls through to loading the url.
        if ("html".equals(args.getString("model"))) {
            webView.loadDataWithBaseURL(null, args.getString("html"), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(args.getString("url"));
        }
        return webView;
    }

    /**
     * This returns null until onCreateView has run.
     */
    @Override
    public View getScrollableView() {
        return webView;
    }
}
