/*
 * Binds the views of an ExamCoverActivity's layout to the activity's fields and routes clicks on
 * five of them to its single onViewClicked method, then undoes all of it in unbind. The
 * one-argument constructor searches from the window's decor view, so the activity's content must
 * already be set when it runs. Each lookup goes through Utils, which fails at once when a required
 * id is missing or the view has the wrong type. The view fields keep the five clickable views so
 * unbind can detach their listeners after clearing the target's fields.
 */
package cn.dorrania.newedu.com.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.widgets.TableView;
import cn.dorrania.newedu.com.widgets.switchbutton.SwitchButton;

public class ExamCoverActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private ExamCoverActivity target;

  /**
   * Holds a clickable view so unbind can remove its listener; views with no listener get no such
   * field.
   */
  private View view2131559146;

  private View view2131559147;

  private View view2131559153;

  private View view2131559186;

  private View view2131558611;

  @UiThread
  public ExamCoverActivity_ViewBinding(ExamCoverActivity target) {
    // Delegates with the decor view as the search root, which finds the ids only once the activity
    // has a content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamCoverActivity_ViewBinding(final ExamCoverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_left_bottom, "field 'tvLeftBottom' and method 'onViewClicked'");
    target.tvLeftBottom = Utils.castView(view, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
    view2131559146 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession. Every clickable
    // view shares the one onViewClicked handler, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_bottom, "field 'tvRightBottom' and method 'onViewClicked'");
    target.tvRightBottom = Utils.castView(view, R.id.tv_right_bottom, "field 'tvRightBottom'", TextView.class);
    view2131559147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", TableView.class);
    target.ivBlock = Utils.findRequiredViewAsType(source, R.id.iv_block, "field 'ivBlock'", ImageView.class);
    target.tvBlockLabel = Utils.findRequiredViewAsType(source, R.id.tv_block_label, "field 'tvBlockLabel'", TextView.class);
    target.tvBlockDesc = Utils.findRequiredViewAsType(source, R.id.tv_block_desc, "field 'tvBlockDesc'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    target.llBlock = Utils.findRequiredViewAsType(source, R.id.ll_block, "field 'llBlock'", LinearLayout.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.tvCanyuNum = Utils.findRequiredViewAsType(source, R.id.tv_canyu_num, "field 'tvCanyuNum'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_exam, "field 'tvNextExam' and method 'onViewClicked'");
    target.tvNextExam = Utils.castView(view, R.id.tv_next_exam, "field 'tvNextExam'", TextView.class);
    view2131559153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onViewClicked'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    view2131559186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only the click is bound here; the activity gets no field for this view, so unbind has
    // nothing to clear on the target for it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131558611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamCoverActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes any later unbind call fail the check above.
    this.target = null;

    // Clears every bound field so the activity no longer holds the views after unbinding.
    target.tvLeftBottom = null;
    target.tvRightBottom = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvContent = null;
    target.tvExamTime = null;
    target.tableView = null;
    target.ivBlock = null;
    target.tvBlockLabel = null;
    target.tvBlockDesc = null;
    target.switchBtn = null;
    target.llBlock = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.tvLastTime = null;
    target.tvCanyuNum = null;
    target.tvSchedule = null;
    target.tvUseTime = null;
    target.llSchedule = null;
    target.rlProgress = null;
    target.tvNextExam = null;
    target.ivTopbarRight = null;
    target.llTopbarRight = null;

    // Each anonymous listener captures the target activity, so removing it stops the view from
    // keeping the activity reachable.
    view2131559146.setOnClickListener(null);
    view2131559146 = null;
    view2131559147.setOnClickListener(null);
    view2131559147 = null;
    view2131559153.setOnClickListener(null);
    view2131559153 = null;
    view2131559186.setOnClickListener(null);
    view2131559186 = null;
    view2131558611.setOnClickListener(null);
    view2131558611 = null;
  }
}
