/*
 * Binds UserNewsFragment's seven @BindView fields to views under the given root and clears them in
 * unbind. Each lookup requires a view with that id and type to exist. There is no click handler
 * here, so unbind only nulls fields, and a second unbind throws IllegalStateException.
 */
package cn.dorrania.newedu.com.units.user_news.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

public class UserNewsFragment_ViewBinding implements Unbinder {
    private UserNewsFragment target;

    @UiThread
    public UserNewsFragment_ViewBinding(UserNewsFragment target, View source) {
        // Keeping the target marks the binding as active and tells unbind whose fields to clear.
        this.target = target;

        // Lookups run under source, the root view passed to ButterKnife.bind in onCreateView.
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call hits the check above.
        this.target = null;

        // Dropping these references lets the fragment's old view tree be collected once its view
        // is gone.
        target.stlLabel = null;
        target.vpContent = null;
        target.ivTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarRight = null;
        target.tvCarNum = null;
        target.barLayout = null;
    }
}
