/*
 * Wires ShopProductActivity to its layout: the constructor looks up each view by id and stores it
 * in the matching activity field, then gives six views a click listener that forwards to
 * target.onViewClicked. Lookups fail fast, because the Utils find and cast calls throw
 * IllegalStateException if a required id is absent or has the wrong type, using the description
 * string in the message. unbind reverses the work and may run only once; the views that carry
 * listeners are kept here so the listeners can be detached then.
 */
package cn.dorrania.newedu.com.units.shop_product.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.URLActionWebView;
import cn.dorrania.newedu.com.widgets.MyScrollView;

/**
 * Binds the ShopProductActivity views to its fields and routes the six clickable views to
 * target.onViewClicked.
 */
public class ShopProductActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set to null by unbind; a null value means the bindings are already
     * cleared.
     */
    private ShopProductActivity target;

    /**
     * The six views below are kept only so unbind can remove their click listeners; three of them
     * (the ll_* views) have no field on the activity at all.
     */
    private View viewTvGetCoupon;
    private View viewTvJoinCart;
    private View viewTvBuy;
    private View viewLlTopbarLeft;
    private View viewLlShare;
    private View viewLlTopbarRight;

    @UiThread
    public ShopProductActivity_ViewBinding(ShopProductActivity target) {
        // With no explicit root, the window's decor view is used, so every id is searched in the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopProductActivity_ViewBinding(final ShopProductActivity target, View source) {
        // Everything below runs on the UI thread and must come after setContentView, or the
        // required lookups throw.
        this.target = target;

        // Reused for each view that needs both a field and a listener, so it can be cast for the
        // field and kept for unbind.
        View view;
        target.llGoodDetail = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'llGoodDetail'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_title'", TextView.class);
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
        // Bound as a plain View, so no type check is made; the field's declared type must accept
        // any View.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        // The field ivPhoto receives the ViewPager at banner_view_pager, not an ImageView;
        // castView would throw if the layout put another type there.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'ivPhoto'", ViewPager.class);
        target.tranPhoto = Utils.findRequiredViewAsType(source, R.id.tran_photo, "field 'tranPhoto'", ImageView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
        target.llPromptBg = Utils.findRequiredViewAsType(source, R.id.ll_prompt_bg, "field 'llPromptBg'", LinearLayout.class);
        target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
        target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
        target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupons_desc, "field 'tvCouponsDesc'", TextView.class);
        // Looked up once with a description naming both the field and the method, so a missing id
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onViewClicked'");
        target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
        viewTvGetCoupon = view;
        // The listener holds the final target, which keeps the activity reachable from the view
        // until unbind detaches it. DebouncingOnClickListener ignores further clicks on any such
        // listener until the main thread runs the re-enable it posts, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same method serves all six views; it has to tell them apart by the id of the
                // view passed in.
                target.onViewClicked(p0);
            }
        });
        target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
        target.vRecommend = Utils.findRequiredView(source, R.id.v_recommend, "field 'vRecommend'");
        target.ivCommend = Utils.findRequiredViewAsType(source, R.id.iv_commend, "field 'ivCommend'", ImageView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvTeacherJob = Utils.findRequiredViewAsType(source, R.id.tv_teacher_job, "field 'tvTeacherJob'", TextView.class);
        target.ivMarkLeft = Utils.findRequiredViewAsType(source, R.id.iv_mark_left, "field 'ivMarkLeft'", ImageView.class);
        target.ivMarkRight = Utils.findRequiredViewAsType(source, R.id.iv_mark_right, "field 'ivMarkRight'", ImageView.class);
        target.tvTeacherCommend = Utils.findRequiredViewAsType(source, R.id.tv_teacher_commend, "field 'tvTeacherCommend'", TextView.class);
        target.ivTuijian = Utils.findRequiredViewAsType(source, R.id.iv_tuijian, "field 'ivTuijian'", ImageView.class);
        target.rlCommend = Utils.findRequiredViewAsType(source, R.id.rl_commend, "field 'rlCommend'", RelativeLayout.class);
        target.vCombo = Utils.findRequiredView(source, R.id.v_combo, "field 'vCombo'");
        target.tvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'tvCombo'", TextView.class);
        target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
        target.tvComboPrice = Utils.findRequiredViewAsType(source, R.id.tv_combo_price, "field 'tvComboPrice'", TextView.class);
        target.tvComboPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_combo_price_label, "field 'tvComboPriceLabel'", TextView.class);
        target.tvComboOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_combo_old_price, "field 'tvComboOldPrice'", TextView.class);
        target.llCombo = Utils.findRequiredViewAsType(source, R.id.ll_combo, "field 'llCombo'", LinearLayout.class);
        target.vIntroduction = Utils.findRequiredView(source, R.id.v_introduction, "field 'vIntroduction'");
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        // The field's type is URLActionWebView, so the view at R.id.webView must be that class or
        // a subclass of it.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", URLActionWebView.class);
        target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
        target.vGoodsRecommend = Utils.findRequiredView(source, R.id.v_goods_recommend, "field 'vGoodsRecommend'");
        target.tvGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.tv_goods_recommend, "field 'tvGoodsRecommend'", TextView.class);
        target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
        target.llGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.ll_goods_recommend, "field 'llGoodsRecommend'", LinearLayout.class);
        // The cart and buy buttons below follow the same pattern as the coupon button: field, kept
        // view, forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_join_cart, "field 'tvJoinCart' and method 'onViewClicked'");
        target.tvJoinCart = Utils.castView(view, R.id.tv_join_cart, "field 'tvJoinCart'", TextView.class);
        viewTvJoinCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        viewTvBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The scroll container must be MyScrollView or a subclass of it, or the cast throws.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
        // Only a click target: the top bar's left area gets a listener but no activity field.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
        viewLlTopbarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Share area: listener only, no activity field; the share icon inside it is bound
        // separately as ivShare.
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        viewLlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Right top bar area: listener only; the icon and the count badge inside it are bound to
        // their own fields.
        view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
        viewLlTopbarRight = view;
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
        // Copied to a local so the field can be cleared before the views are released.
        ShopProductActivity target = this.target;
        // A second call finds the field already null and throws rather than touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first makes any later unbind call fail at the check above.
        this.target = null;

        // Nulling every field lets the views be collected even while the activity object lives on;
        // the activity must not touch these fields after unbind.
        target.llGoodDetail = null;
        target.tv_title = null;
        target.ivTopbarLeft = null;
        target.ivTopbarRight = null;
        target.tvCarNum = null;
        target.topbarUnderline = null;
        target.ivPhoto = null;
        target.tranPhoto = null;
        target.tvIndex = null;
        target.tvGoodsName = null;
        target.tvIntro = null;
        target.ivShare = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.llView = null;
        target.tvCoupon = null;
        target.ivCoupon = null;
        target.llPromptBg = null;
        target.ivPrompt = null;
        target.tvPrompt = null;
        target.llPrompt = null;
        target.ivCoupons = null;
        target.tvCouponsDesc = null;
        target.tvGetCoupon = null;
        target.llCoupons = null;
        target.vRecommend = null;
        target.ivCommend = null;
        target.tvTeacherName = null;
        target.tvTeacherJob = null;
        target.ivMarkLeft = null;
        target.ivMarkRight = null;
        target.tvTeacherCommend = null;
        target.ivTuijian = null;
        target.rlCommend = null;
        target.vCombo = null;
        target.tvCombo = null;
        target.rvCombo = null;
        target.tvComboPrice = null;
        target.tvComboPriceLabel = null;
        target.tvComboOldPrice = null;
        target.llCombo = null;
        target.vIntroduction = null;
        target.tvIntroduction = null;
        target.webView = null;
        target.llIntroduction = null;
        target.vGoodsRecommend = null;
        target.tvGoodsRecommend = null;
        target.rvCommend = null;
        target.llGoodsRecommend = null;
        target.tvJoinCart = null;
        target.tvBuy = null;
        target.scrollView = null;

        // Removing each listener breaks the view-to-activity reference held by the anonymous
        // listener, then the kept view itself is dropped.
        viewTvGetCoupon.setOnClickListener(null);
        viewTvGetCoupon = null;
        viewTvJoinCart.setOnClickListener(null);
        viewTvJoinCart = null;
        viewTvBuy.setOnClickListener(null);
        viewTvBuy = null;
        // The three listener-only views are released the same way, though the activity never held
        // them.
        viewLlTopbarLeft.setOnClickListener(null);
        viewLlTopbarLeft = null;
        viewLlShare.setOnClickListener(null);
        viewLlShare = null;
        viewLlTopbarRight.setOnClickListener(null);
        viewLlTopbarRight = null;
    }
}
