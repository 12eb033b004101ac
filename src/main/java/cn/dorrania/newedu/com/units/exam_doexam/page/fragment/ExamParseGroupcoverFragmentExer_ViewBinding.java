/*
 * Ties the review cover's eight views, found by id under the source view, to the fragment's fields
 * and releases them again in unbind. Binding fails if a view is absent or of the wrong class.
 * unbind may run once per binding, and a second call throws IllegalStateException.
 */
package cn.dorrania.newedu.com.units.exam_doexam.page.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

/**
 * Binds the views of a review group cover to its fields.
 */
public class ExamParseGroupcoverFragmentExer_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were set; null once unbind has run.
     */
    private ExamParseGroupcoverFragmentExer target;

    @UiThread
    public ExamParseGroupcoverFragmentExer_ViewBinding(final ExamParseGroupcoverFragmentExer target, View source) {
        this.target = target;

        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
        // Bound as a plain View, so only its existence is checked.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.grid_question_number = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'grid_question_number'", GridView.class);
        target.tvAnswerCode = Utils.findRequiredViewAsType(source, R.id.tv_answer_code, "field 'tvAnswerCode'", TextView.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamParseGroupcoverFragmentExer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind fail at the check above, before a field
        // is touched.
        this.target = null;

        target.flContainer = null;
        target.flLoading = null;
        target.line = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.grid_question_number = null;
        target.tvAnswerCode = null;
        target.llCode = null;
    }
}
