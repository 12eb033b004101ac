package cn.dorrania.newedu.com.pdu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of server pages (a product's introduction): links open inside it.
 */
public class URLActionWebView extends WebView {

    public URLActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
