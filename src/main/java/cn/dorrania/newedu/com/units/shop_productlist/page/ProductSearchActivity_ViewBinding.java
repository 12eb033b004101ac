/*
 * Wires ProductSearchActivity to its layout: each view found by id goes into the matching activity
 * field, and three views get listeners that forward clicks to target.onViewClicked. A missing id
 * or wrong type throws IllegalStateException during the constructor. unbind may run once; it
 * clears the fields and detaches the three listeners through the views kept here.
 */
package cn.dorrania.newedu.com.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the ProductSearchActivity views and routes clear history, back and clear input to
 * target.onViewClicked.
 */
public class ProductSearchActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null after unbind, which is how a repeat call is detected.
     */
    private ProductSearchActivity target;

    /**
     * Kept only so unbind can remove the listeners; viewLlTopbarLeft has no activity field.
     */
    private View viewIvClear;
    private View viewLlTopbarLeft;
    private View viewIvDelete;

    @UiThread
    public ProductSearchActivity_ViewBinding(ProductSearchActivity target) {
        // Searches the whole window, so this must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductSearchActivity_ViewBinding(final ProductSearchActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once for both the ivClear field and its click listener.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        viewIvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked serves all three views and must branch on the id of the view
                // passed in.
                target.onViewClicked(p0);
            }
        });
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The field vDivider is bound to the id view as a plain View, with no type check.
        target.vDivider = Utils.findRequiredView(source, R.id.view, "field 'vDivider'");
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // Same pattern for the delete icon: field, kept view, debounced forwarding listener.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSearchLable = Utils.findRequiredViewAsType(source, R.id.tv_search_lable, "field 'tvSearchLable'", TextView.class);
        target.flowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flowHot'", TagFlowLayout.class);
        target.tvHistoryLable = Utils.findRequiredViewAsType(source, R.id.tv_history_lable, "field 'tvHistoryLable'", TextView.class);
        target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", TagFlowLayout.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        // The result list is an EasyRecyclerView; the layout must use that class or a subclass of
        // it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // A click target only: no activity field is bound for it.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
        viewLlTopbarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled before releasing views.
        ProductSearchActivity target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity must not use these fields after unbind.
        target.ivClear = null;
        target.llSearch = null;
        target.ivBack = null;
        target.vDivider = null;
        target.etSearch = null;
        target.ivDelete = null;
        target.tvSearchLable = null;
        target.flowHot = null;
        target.tvHistoryLable = null;
        target.flowHistory = null;
        target.llView = null;
        target.recyclerView = null;
        target.ivTopbarLeft = null;

        // Detaching each listener drops the reference from the view back to the activity.
        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
        viewLlTopbarLeft.setOnClickListener(null);
        viewLlTopbarLeft = null;
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
    }
}
