/*
 * Links the exam item page's views to the activity's fields. The back icon's listener debounces,
 * so a second click delivered at once is ignored. The one-argument constructor searches the
 * window's decor view. unbind clears every field and the icon's listener, and throws if run a
 * second time.
 */
package cn.dorrania.newedu.com.units.exam_item.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

/**
 * Binds the ExamItemActivity views to its fields and sends the top-bar back icon's click to onViewClicked.
 */
public class ExamItemActivity_ViewBinding implements Unbinder {
    private ExamItemActivity target;

    /**
     * Kept so unbind can still remove the click listener after the field ivTopbarLeft has been
     * cleared.
     */
    private View viewIvTopbarLeft;

    @UiThread
    public ExamItemActivity_ViewBinding(ExamItemActivity target) {
        // The decor view is the window's root, so every view of the activity's layout lies under
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamItemActivity_ViewBinding(final ExamItemActivity target, View source) {
        this.target = target;

        View view;
        target.activityExamItem = Utils.findRequiredViewAsType(source, R.id.activity_exam_item, "field 'activityExamItem'", LinearLayout.class);
        // One lookup serves both the field and the click method, and its description names both so
        // a missing view is reported for each.
        view = Utils.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onViewClicked'");
        target.ivTopbarLeft = Utils.castView(view, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        viewIvTopbarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The field named line is found by the id topbar_underline.
        target.line = Utils.findRequiredView(source, R.id.topbar_underline, "field 'line'");
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.rvExamItem = Utils.findRequiredViewAsType(source, R.id.rv_exam_item, "field 'rvExamItem'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamItemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityExamItem = null;
        target.ivTopbarLeft = null;
        target.line = null;
        target.iv = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.rvExamItem = null;

        // The listener captures the activity, so it is removed and the view reference dropped to
        // leave nothing pointing at the unbound target.
        viewIvTopbarLeft.setOnClickListener(null);
        viewIvTopbarLeft = null;
    }
}
