/*
 * Finds the activity's layout views by id, stores them in its fields, and sends clicks on five
 * views to the activity's single onViewClicked handler. Every lookup goes through Butter Knife's
 * Utils, which throws at once if an id is missing or a view has the wrong type, so a layout change
 * surfaces when the screen opens rather than later. The constructor runs once on the UI thread and
 * fills the fields. It also keeps each clickable view in a field of its own, so that unbind can
 * detach the listeners later. unbind may run only once: it drops the target, nulls every bound
 * field, then removes the listeners, and a second call throws.
 */
package cn.dorrania.newedu.com.units.user_transaction.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.widgets.MyDividLine;
import cn.dorrania.newedu.com.widgets.edittext.MaterialEditText;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserTransactionActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings have already been cleared, which
   * is what unbind checks.
   */
  private UserTransactionActivity target;

  /**
   * Each clickable view is kept here as well as on the activity, because ll_topbar_Left has no
   * activity field and unbind must reach every view to remove its listener.
   */
  private View viewLlAreaAddress;

  private View viewLlTopbarLeft;

  private View viewLlWx;

  private View viewLlAlipay;

  private View viewTvPay;

  @UiThread
  public UserTransactionActivity_ViewBinding(UserTransactionActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTransactionActivity_ViewBinding(final UserTransactionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // not under source or the view is not of the given class.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Bound as a plain View, so no type check is made beyond presence.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvTransactionTitle = Utils.findRequiredViewAsType(source, R.id.tv_transaction_title, "field 'tvTransactionTitle'", TextView.class);
    target.ervTransaction = Utils.findRequiredViewAsType(source, R.id.erv_transaction, "field 'ervTransaction'", EasyRecyclerView.class);
    target.llAreaTransaction = Utils.findRequiredViewAsType(source, R.id.ll_area_transaction, "field 'llAreaTransaction'", LinearLayout.class);
    target.llChongzhi = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi, "field 'llChongzhi'", LinearLayout.class);
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_address_label, "field 'tvAddressLabel'", TextView.class);
    target.tvUserNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_name_phone, "field 'tvUserNamePhone'", TextView.class);
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", MyDividLine.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.ivAddressBack = Utils.findRequiredViewAsType(source, R.id.iv_address_back, "field 'ivAddressBack'", ImageView.class);
    target.tvPaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'tvPaymentTitle'", TextView.class);
    target.tvAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_amount_unit, "field 'tvAmountUnit'", TextView.class);
    target.etAmountDefault = Utils.findRequiredViewAsType(source, R.id.met_amount_default, "field 'etAmountDefault'", MaterialEditText.class);
    target.tvAmountDefault = Utils.findRequiredViewAsType(source, R.id.tv_amount_default, "field 'tvAmountDefault'", TextView.class);
    target.tvPaymentLabel = Utils.findRequiredViewAsType(source, R.id.tv_payment_label, "field 'tvPaymentLabel'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.ivWxRight = Utils.findRequiredViewAsType(source, R.id.iv_wx_right, "field 'ivWxRight'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.ivAlipayRight = Utils.findRequiredViewAsType(source, R.id.iv_alipay_right, "field 'ivAlipayRight'", ImageView.class);
    // Clickable views are found untyped first so that the same View can be cast into the field and
    // given a listener; the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_area_address, "field 'llAreaAddress' and method 'onViewClicked'");
    target.llAreaAddress = Utils.castView(view, R.id.ll_area_address, "field 'llAreaAddress'", LinearLayout.class);
    viewLlAreaAddress = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClicked has to tell the sources apart
        // by the id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    // Bound the same way as ll_area_address: field plus click handler, with the view kept in
    // viewTvPay for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityUserTranscation = Utils.findRequiredViewAsType(source, R.id.activity_user_transcation, "field 'activityUserTranscation'", LinearLayout.class);
    target.llAreaPaymentOap = Utils.findRequiredViewAsType(source, R.id.ll_area_payment_oap, "field 'llAreaPaymentOap'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    viewLlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    viewLlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWxLeft = Utils.findRequiredViewAsType(source, R.id.iv_wx_left, "field 'ivWxLeft'", ImageView.class);
    target.ivAlipayLeft = Utils.findRequiredViewAsType(source, R.id.iv_alipay_left, "field 'ivAlipayLeft'", ImageView.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.llAreaExplain = Utils.findRequiredViewAsType(source, R.id.ll_area_explain, "field 'llAreaExplain'", LinearLayout.class);
    // Only the click is bound here; the activity has no field for this view, so the description
    // mentions just the method.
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
    UserTransactionActivity target = this.target;
    // A second unbind ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later call fails the guard above instead of
    // clearing a second time.
    this.target = null;

    // Nulling the fields lets the activity release its views after unbind; it must not use them
    // afterwards.
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvTransactionTitle = null;
    target.ervTransaction = null;
    target.llAreaTransaction = null;
    target.llChongzhi = null;
    target.tvAddressLabel = null;
    target.tvUserNamePhone = null;
    target.ivDashed = null;
    target.tvUserAddress = null;
    target.ivAddressBack = null;
    target.tvPaymentTitle = null;
    target.tvAmountUnit = null;
    target.etAmountDefault = null;
    target.tvAmountDefault = null;
    target.tvPaymentLabel = null;
    target.tvWx = null;
    target.ivWxRight = null;
    target.tvAlipay = null;
    target.ivAlipayRight = null;
    target.llAreaAddress = null;
    target.llView = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvCouponValue = null;
    target.tvPay = null;
    target.activityUserTranscation = null;
    target.llAreaPaymentOap = null;
    target.llWx = null;
    target.llAlipay = null;
    target.ivWxLeft = null;
    target.ivAlipayLeft = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.llAreaExplain = null;

    // Removing each listener breaks the view-to-listener-to-activity chain, so the views no longer
    // keep the activity reachable through their click handlers.
    viewLlAreaAddress.setOnClickListener(null);
    viewLlAreaAddress = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewLlAlipay.setOnClickListener(null);
    viewLlAlipay = null;
    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
  }
}
