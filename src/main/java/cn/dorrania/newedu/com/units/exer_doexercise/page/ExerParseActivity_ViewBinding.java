/*
 * Wires ExerParseActivity to its layout by looking up each view by id in a source view and storing
 * it, cast to its expected type, in the activity's fields. The left topbar container, the right
 * topbar container and the next button each also get a click listener that forwards to the
 * activity's single onClick. Those three views are kept in this object's own fields so unbind can
 * detach their listeners after the activity's fields are cleared. unbind must run at most once per
 * binding.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.widgets.PullToRefreshViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ExerParseActivity_ViewBinding implements Unbinder {
  private ExerParseActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose for their views.
   */
  private View view2131755412;

  private View view2131756172;

  private View view2131755329;

  @UiThread
  public ExerParseActivity_ViewBinding(ExerParseActivity target) {
    // This form searches the whole window decor view, so every id bound below must exist somewhere
    // in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerParseActivity_ViewBinding(final ExerParseActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the exception thrown when the id is missing or the view
    // has another type, so one absent id stops the whole binding.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Clickable views are fetched untyped first so the same View object can be cast into the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755412 = view;
    // The debouncing listener suppresses rapid repeat taps, and all three clickable views share
    // target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    view2131756172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so only presence is checked, not type.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.mPullToRefreshViewPager = Utils.findRequiredViewAsType(source, R.id.pull_refresh_viewpager, "field 'mPullToRefreshViewPager'", PullToRefreshViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131755329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.activityExerParse = Utils.findRequiredViewAsType(source, R.id.activity_exer_parse, "field 'activityExerParse'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerParseActivity target = this.target;
    // A second call fails loudly instead of clearing fields that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.mPullToRefreshViewPager = null;
    target.btnNext = null;
    target.flLoading = null;
    target.activityExerParse = null;

    // The saved references are used here because the activity's fields were already set to null
    // above.
    view2131755412.setOnClickListener(null);
    view2131755412 = null;
    view2131756172.setOnClickListener(null);
    view2131756172 = null;
    view2131755329.setOnClickListener(null);
    view2131755329 = null;
  }
}
