/*
 * Fixes the order in which a page is set up: its extras are read, the layout from bindLayout is
 * inflated and set, the views are prepared, the status bar is coloured, and only then does
 * doBusiness run.
 */
package cn.dorrania.newedu.com.ui.base;

import android.os.Bundle;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.Style;

/**
 * A page's template: initData, the layout, initView, the status bar, then doBusiness.
 */
public abstract class BaseActivity extends BaseUnitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so initData must accept null.
        initData(getIntent().getExtras());
        View contentView = getLayoutInflater().inflate(bindLayout(), null);
        setContentView(contentView);
        initView(savedInstanceState, contentView);
        setStatusBar();
        doBusiness();
    }

    public abstract void initData(Bundle bundle);

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    /**
     * Subclasses may override this; the default tints the bar with the theme colour.
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Style.themeA1);
    }
}
