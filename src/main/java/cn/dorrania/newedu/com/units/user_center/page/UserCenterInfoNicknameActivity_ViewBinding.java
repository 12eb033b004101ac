/*
 * Connects the nickname screen's layout views to the fields of UserCenterInfoNicknameActivity by
 * resource id. Clicks on the back area, the submit button and the clear button are all routed to
 * the activity's single onClick. The constructor performs every lookup and listener setup, and
 * unbind nulls the same fields and removes the same three listeners. The target field is shared by
 * both and is cleared by unbind, so a second unbind throws.
 */
package cn.dorrania.newedu.com.units.user_center.page;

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
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.dorrania.newedu.com.widgets.edittext.MaterialEditText;

public class UserCenterInfoNicknameActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is nulled in unbind, and that null state is how a repeated unbind is
   * detected.
   */
  private UserCenterInfoNicknameActivity target;

  /**
   * The three views that received click listeners, kept so unbind can detach them. Their suffixes
   * are used as they stand.
   */
  private View view2131755412;

  private View view2131755500;

  private View view2131755503;

  @UiThread
  public UserCenterInfoNicknameActivity_ViewBinding(UserCenterInfoNicknameActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterInfoNicknameActivity_ViewBinding(final UserCenterInfoNicknameActivity target,
      View source) {
    this.target = target;

    View view;
    // Missing or wrongly typed views throw at once, and the quoted field name appears in that
    // error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755412 = view;
    // Debounced, so clicks arriving before the main thread runs the listener's reset are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the three listeners forwards to the same onClick, which switches on the view's
        // id.
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.metNickname = Utils.findRequiredViewAsType(source, R.id.met_nickname, "field 'metNickname'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", StateButton.class);
    view2131755500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookup order differs from the field order in the activity, but order does not matter
    // since each lookup is independent.
    target.activityUserCenterInfoNickname = Utils.findRequiredViewAsType(source, R.id.activity_user_center_info_nickname, "field 'activityUserCenterInfoNickname'", LinearLayout.class);
    // The clear button is bound last. Like the others it is both a field and a click source, so it
    // is fetched raw and then cast.
    view = Utils.findRequiredView(source, R.id.nickname_clear, "field 'nicknameClear' and method 'onClick'");
    target.nicknameClear = Utils.castView(view, R.id.nickname_clear, "field 'nicknameClear'", Button.class);
    view2131755503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterInfoNicknameActivity target = this.target;
    // Guards against a second call, which would otherwise hit the already-nulled listener
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.metNickname = null;
    target.btnComplete = null;
    target.activityUserCenterInfoNickname = null;
    target.nicknameClear = null;

    // The listener is removed from each view before the stored reference is dropped.
    view2131755412.setOnClickListener(null);
    view2131755412 = null;
    view2131755500.setOnClickListener(null);
    view2131755500 = null;
    view2131755503.setOnClickListener(null);
    view2131755503 = null;
  }
}
