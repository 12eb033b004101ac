/*
 * Wires an address-editing activity to its layout. One constructor looks up each view by id under
 * a source view, casts it, and stores it in the activity's package-visible fields. It then
 * attaches click listeners to five of those views, and all five forward to the activity's single
 * onClick(View). A missing id or a wrong view type stops construction part-way with an
 * IllegalStateException from ButterKnife's Utils, and the fields assigned so far stay in place.
 * unbind reverses the work: it nulls each field, detaches the five listeners, and can succeed only
 * once per binding.
 */
package cn.dorrania.newedu.com.units.user_address.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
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
import cn.dorrania.newedu.com.widgets.switchbutton.SwitchButton;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private AddressEditActivity target;

  /**
   * Views that received click listeners are kept here, apart from the activity's fields, so unbind
   * can still detach their listeners after those fields have been cleared.
   */
  private View llTopbarLeftView;
  private View etRegionView;
  private View llRegionView;
  private View llDefaultView;
  private View btnSaveView;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content,
    // including the top bar, can be found; the content view must already be set or every lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
    // description, when the id is absent or the view is of another type.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // For views that also take a click handler, the raw View is fetched first so the same
    // reference can be cast into the field and kept for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable, so a fast double tap reaches onClick once; the clicked view is
    // passed on so onClick can switch on its id.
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
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Divider views are bound as plain View with no cast, so any view class at this id in the
    // layout is accepted.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvConsigneeDes = Utils.findRequiredViewAsType(source, R.id.tv_consignee_des, "field 'tvConsigneeDes'", TextView.class);
    target.etConsignee = Utils.findRequiredViewAsType(source, R.id.et_consignee, "field 'etConsignee'", EditText.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.tvPhoneDes = Utils.findRequiredViewAsType(source, R.id.tv_phone_des, "field 'tvPhoneDes'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.tvRegionDes = Utils.findRequiredViewAsType(source, R.id.tv_region_des, "field 'tvRegionDes'", TextView.class);
    // Region is cast to TextView, so any TextView subclass at this id passes; both it and its
    // enclosing row llRegion forward to onClick, which receives either id depending on where the
    // tap lands.
    view = Utils.findRequiredView(source, R.id.et_region, "field 'etRegion' and method 'onClick'");
    target.etRegion = Utils.castView(view, R.id.et_region, "field 'etRegion'", TextView.class);
    etRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_region, "field 'llRegion' and method 'onClick'");
    target.llRegion = Utils.castView(view, R.id.ll_region, "field 'llRegion'", LinearLayout.class);
    llRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.underline3 = Utils.findRequiredView(source, R.id.underline3, "field 'underline3'");
    target.tvAddressDes = Utils.findRequiredViewAsType(source, R.id.tv_address_des, "field 'tvAddressDes'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.underline4 = Utils.findRequiredView(source, R.id.underline4, "field 'underline4'");
    target.tvDefaultDes = Utils.findRequiredViewAsType(source, R.id.tv_default_des, "field 'tvDefaultDes'", TextView.class);
    target.switchDefaultAddress = Utils.findRequiredViewAsType(source, R.id.switch_default_address, "field 'switchDefaultAddress'", SwitchButton.class);
    // Taps on the default-address row go to onClick, while the SwitchButton inside it is bound
    // above only as a field, with no listener attached here.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onClick'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.underline5 = Utils.findRequiredView(source, R.id.underline5, "field 'underline5'");
    // The cast requires the view with this id to be the app's StateButton; a plain Button in the
    // layout would fail with IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", StateButton.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These containers are bound without listeners; each id must exist in the layout as a
    // LinearLayout.
    target.activityAddressEdit = Utils.findRequiredViewAsType(source, R.id.activity_address_edit, "field 'activityAddressEdit'", LinearLayout.class);
    target.llConsignee = Utils.findRequiredViewAsType(source, R.id.ll_consignee, "field 'llConsignee'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before anything else, so a second unbind call
    // sees null and throws instead of repeating the work.
    AddressEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree; activity code that
    // touches them after unbind will see null.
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
    target.tvConsigneeDes = null;
    target.etConsignee = null;
    target.underline = null;
    target.tvPhoneDes = null;
    target.etPhone = null;
    target.underline2 = null;
    target.tvRegionDes = null;
    target.etRegion = null;
    target.llRegion = null;
    target.underline3 = null;
    target.tvAddressDes = null;
    target.etAddress = null;
    target.underline4 = null;
    target.tvDefaultDes = null;
    target.switchDefaultAddress = null;
    target.llDefault = null;
    target.underline5 = null;
    target.btnSave = null;
    target.activityAddressEdit = null;
    target.llConsignee = null;
    target.llPhone = null;
    target.llAddress = null;

    // Listener removal uses the separately kept references, which are still set even though the
    // matching activity fields were nulled above; this stops the anonymous listeners, which hold
    // the activity, from keeping it reachable through the views.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    etRegionView.setOnClickListener(null);
    etRegionView = null;
    llRegionView.setOnClickListener(null);
    llRegionView = null;
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
