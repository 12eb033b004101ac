/*
 * Shows a web page described by the unit's constructParam. initView sets up the top bar, the back
 * button and the WebView, with the share button hidden. doBusiness then reads the param and shows
 * and wires the share button only when cno is non-empty. It then loads either the inline HTML or
 * the URL. The page's own title fills the top bar as it arrives, and that title is also what a
 * share sends.
 */
package cn.dorrania.newedu.com.units.user_webview.page;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

/**
 * 网页: shows constructParam.wv, a page address (model "url") or a page's HTML (model "html"),
 * titled by the page. cno is the constructParam's block number ("" when none): with one, the top
 * right shares the page (its title and wv.url), and a share made from here reports it.
 */
public class UserWebviewActivity extends BaseActivity {
    /**
     * Never null after doBusiness, because getJsonData returns "" when the param has no cno.
     */
    public String cno = "";
    private WebView webView;
    private TextView tvTitle;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTitle = contentView.findViewById(R.id.tv_topbar_title);
        tvTitle.setTextSize(Config.STYLE.fontsize(36, false));
        // INVISIBLE keeps the button's space in the layout until doBusiness decides whether to
        // show it.
        contentView.findViewById(R.id.ll_topbar_right).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CommonUtil.bindImgWithColor(Config.STYLE.icon("back"), Style.gray2,
                (ImageView) contentView.findViewById(R.id.iv_topbar_left));
        webView = contentView.findViewById(R.id.wv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
    }

    @Override
    public void doBusiness() {
        // Relies on webView and tvTitle from initView. A param that fails to parse gives null, and
        // every getJsonData on it then returns "", so cno is "" and no share button appears.
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        cno = JsonUtil.getJsonData(param, "cno");
        final String url = JsonUtil.getJsonData(param, "wv.url");
        if (!cno.equals("")) {
            View share = findViewById(R.id.ll_topbar_right);
            share.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(Config.STYLE.icon("share"), Style.gray2, (ImageView) findViewById(R.id.iv_topbar_right));
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject options = new JSONObject();
                    // The title is read at click time, so it is whatever the page last reported,
                    // not the title when the button was set up.
                    options.put("title", tvTitle.getText().toString());
                    options.put("shareUrl", url);
                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", options);
                    Pdu.cmd.run(UserWebviewActivity.this, "openWidget", js.toJSONString());
                }
            });
        }
        // Any model other than "html", a missing one included, loads wv.url instead.
        if ("html".equals(JsonUtil.getJsonData(param, "wv.model"))) {
            webView.loadDataWithBaseURL(null, JsonUtil.getJsonData(param, "wv.html"), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(JsonUtil.getJsonData(param, "wv.url"));
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }
}
