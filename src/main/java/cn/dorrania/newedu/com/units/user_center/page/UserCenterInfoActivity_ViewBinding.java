/*
 * Looks up each view of a UserCenterInfoActivity in a root view at construction and writes it into
 * the activity's field; unbind clears those fields again. The one-argument constructor takes the
 * window's decor view as root, so it can only find the views once the activity's content view is
 * set. The left top-bar layout is both a field and a click source; its view is also kept here so
 * unbind can detach the listener after the field is nulled. Binding is one-shot: a second unbind
 * throws.
 */
package cn.dorrania.newedu.com.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the views of UserCenterInfoActivity by id and sends clicks on the top bar's left button to
 * target.onClick. unbind() undoes both.
 */
public class UserCenterInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserCenterInfoActivity target;

  /**
   * Kept apart from target.llTopbarLeft because unbind clears that field before removing the
   * listener.
   */
  private View llTopbarLeftView;

  @UiThread
  public UserCenterInfoActivity_ViewBinding(UserCenterInfoActivity target) {
    // The decor view is searched, so setContentView must already have run or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterInfoActivity_ViewBinding(final UserCenterInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // One lookup serves both the field and the click handler; the description names both in the
    // error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
    target.activityUserCenterData = Utils.findRequiredViewAsType(source, R.id.activity_user_center_data, "field 'activityUserCenterData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterInfoActivity target = this.target;
    // Checked before anything is cleared, so a second call fails at once instead of writing to a
    // released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.tvTopbarTitle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.ervBtn = null;
    target.activityUserCenterData = null;

    // The anonymous listener holds target, so detaching it stops the view from keeping the
    // activity reachable.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
