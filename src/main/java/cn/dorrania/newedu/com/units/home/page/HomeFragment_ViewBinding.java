/*
 * Wires the HomeFragment's views into its fields and sends taps on the replace icon, label and
 * frame to target.onViewClicked through one debouncing listener. The constructor looks up each
 * view by id and casts it, throwing at once if a view is missing or of another class, and it keeps
 * the three clickable views. unbind may run only once: it nulls every fragment field, then removes
 * and forgets the click listeners so the views stop holding the fragment.
 */
package cn.dorrania.newedu.com.units.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.widgets.ObservableScrollView;

/**
 * Binds the HomeFragment views and routes the top bar's icon, frame and label to
 * target.onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can take the click listeners off these views.
     */
    private View viewIvReplace;
    private View viewRlReplace;
    private View viewTvReplace;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // One listener serves all three views, so onViewClicked must tell them apart by the view
        // it receives. The debouncing base class drops rapid repeat taps.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // findRequiredView throws with this description in its message when the layout lacks the
        // id, and castView throws when the view is not of the given class.
        view = Utils.findRequiredView(source, R.id.iv_replace, "field 'ivReplace' and method 'onViewClicked'");
        target.ivReplace = Utils.castView(view, R.id.iv_replace, "field 'ivReplace'", ImageView.class);
        viewIvReplace = view;
        view.setOnClickListener(click);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_replace, "field 'tvReplace' and method 'onViewClicked'");
        target.tvReplace = Utils.castView(view, R.id.tv_replace, "field 'tvReplace'", TextView.class);
        viewTvReplace = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.rl_replace, "field 'rlReplace' and method 'onViewClicked'");
        target.rlReplace = Utils.castView(view, R.id.rl_replace, "field 'rlReplace'", FrameLayout.class);
        viewRlReplace = view;
        view.setOnClickListener(click);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivReplace = null;
        target.tvCourseName = null;
        target.tvReplace = null;
        target.rlReplace = null;
        target.rl = null;
        target.recyclerView = null;
        target.tvTitle = null;
        target.fl = null;
        target.scrollView = null;

        // The anonymous listener captured the fragment. Leaving it on the views would keep the
        // fragment reachable from them.
        viewIvReplace.setOnClickListener(null);
        viewIvReplace = null;
        viewRlReplace.setOnClickListener(null);
        viewRlReplace = null;
        viewTvReplace.setOnClickListener(null);
        viewTvReplace = null;
    }
}
