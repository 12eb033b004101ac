/*
 * Connects a UserWalletDetailActivity to its layout's views. The constructor finds each view by
 * id, casts it into the matching activity field and routes clicks on the left top-bar container to
 * the activity's no-argument onClick; unbind clears those fields and that listener. Only one view
 * gets a listener here, so only one listener reference is kept. unbind may run once, and a second
 * call throws IllegalStateException.
 */
package cn.dorrania.newedu.com.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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

public class UserWalletDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, which uses null to detect a repeated
     * call.
     */
    private UserWalletDetailActivity target;

    /**
     * Kept so unbind can detach the click listener, whose anonymous class holds the activity.
     */
    private View llTopbarLeftView;

    @UiThread
    public UserWalletDetailActivity_ViewBinding(UserWalletDetailActivity target) {
        // Searches the whole window, so each bound id must be present in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserWalletDetailActivity_ViewBinding(final UserWalletDetailActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or belongs to another view class, naming the quoted field
        // in the message.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        llTopbarLeftView = view;
        // The listener ignores its View argument because the target's onClick takes none; quick
        // repeated clicks are filtered by the debouncing base class.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
        target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
        target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
        target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        // Bound as a field only; unlike the wallet screen's binding, the right top-bar container
        // gets no listener here.
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        // The tab bar and pager are bound independently; the activity's initView links them.
        target.tlRecord = Utils.findRequiredViewAsType(source, R.id.tl_record, "field 'tlRecord'", TabLayout.class);
        target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", ViewPager.class);
        target.activityUserWalletDetail = Utils.findRequiredViewAsType(source, R.id.activity_user_wallet_detail, "field 'activityUserWalletDetail'", LinearLayout.class);
        target.tablayoutUnderline = Utils.findRequiredView(source, R.id.tablayout_underline, "field 'tablayoutUnderline'");
        target.tablayoutContainer = Utils.findRequiredViewAsType(source, R.id.tablayout_container, "field 'tablayoutContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserWalletDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a second unbind fails at the check above instead of nulling
        // fields again.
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
        target.tlRecord = null;
        target.vpRecord = null;
        target.activityUserWalletDetail = null;
        target.tablayoutUnderline = null;
        target.tablayoutContainer = null;

        // Removing the listener stops the view from keeping the activity reachable after unbind.
        llTopbarLeftView.setOnClickListener(null);
        llTopbarLeftView = null;
    }
}
