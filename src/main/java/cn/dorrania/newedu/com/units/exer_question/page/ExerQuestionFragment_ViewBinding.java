/*
 * Connects ExerQuestionFragment's fields to the views of its layout and wires the header's clicks.
 * The constructor looks up each view by id in source, casts it to the field's type and stores it
 * on target. The header also gets a click listener that calls target.onClick. unbind sets the
 * fields back to null, drops the listener and forgets target, and it may run only once.
 */
package cn.dorrania.newedu.com.units.exer_question.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

/**
 * Binds the views of ExerQuestionFragment by id and sends clicks on the header to target.onClick.
 * unbind() undoes both.
 */
public class ExerQuestionFragment_ViewBinding implements Unbinder {
  private ExerQuestionFragment target;

  /**
   * Kept so unbind can remove the listener from the header.
   */
  private View llHeaderContainerView;

  @UiThread
  public ExerQuestionFragment_ViewBinding(final ExerQuestionFragment target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    llHeaderContainerView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDays1 = Utils.findRequiredViewAsType(source, R.id.tv_days1, "field 'tvDays1'", TextView.class);
    target.tvDays2 = Utils.findRequiredViewAsType(source, R.id.tv_days2, "field 'tvDays2'", TextView.class);
    target.tvQuestions1 = Utils.findRequiredViewAsType(source, R.id.tv_questions1, "field 'tvQuestions1'", TextView.class);
    target.tvQuestions2 = Utils.findRequiredViewAsType(source, R.id.tv_questions2, "field 'tvQuestions2'", TextView.class);
    target.tvTimes1 = Utils.findRequiredViewAsType(source, R.id.tv_times1, "field 'tvTimes1'", TextView.class);
    target.tvTimes2 = Utils.findRequiredViewAsType(source, R.id.tv_times2, "field 'tvTimes2'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    // These three are kept as plain Views, so no cast is needed.
    target.blankLineTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'blankLineTopline'");
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.blankLineUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'blankLineUnderline'");
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.exerChapterContainer = Utils.findRequiredViewAsType(source, R.id.exer_chapter_container, "field 'exerChapterContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerQuestionFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the bindings as gone.
    this.target = null;

    target.llHeaderContainer = null;
    target.tvDays1 = null;
    target.tvDays2 = null;
    target.tvQuestions1 = null;
    target.tvQuestions2 = null;
    target.tvTimes1 = null;
    target.tvTimes2 = null;
    target.infoLayout = null;
    target.llMenu = null;
    target.blankLineTopline = null;
    target.blankLine = null;
    target.blankLineUnderline = null;
    target.chapterSublabel = null;
    target.expandListView = null;
    target.exerChapterContainer = null;

    // Removing the listener drops the header view's reference to the fragment, which the listener
    // captured.
    llHeaderContainerView.setOnClickListener(null);
    llHeaderContainerView = null;
  }
}
