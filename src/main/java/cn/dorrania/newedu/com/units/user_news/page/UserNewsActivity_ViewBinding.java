/*
 * Connects UserNewsActivity's @BindView fields and its onClick handler to views under a root view,
 * and undoes that in unbind. The one-argument constructor uses the window's decor view as the
 * root. The two-argument one looks up each required view by id and fails if one is missing or has
 * the wrong type. It keeps the target and the clicked view so unbind can clear them, and unbind
 * works only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

public class UserNewsActivity_ViewBinding implements Unbinder {
    private UserNewsActivity target;

    /**
     * Holds the ll_topbar_Left view so unbind can remove its click listener.
     */
    private View view2131755412;

    @UiThread
    public UserNewsActivity_ViewBinding(UserNewsActivity target) {
        // Searches the whole window, so the activity's content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserNewsActivity_ViewBinding(final UserNewsActivity target, View source) {
        this.target = target;

        View view;
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onClick'");
        view2131755412 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserNewsActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.stlLabel = null;
        target.vpContent = null;
        target.ivTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarRight = null;
        target.tvCarNum = null;
        target.barLayout = null;

        // Removing the listener drops the view's reference back to the activity.
        view2131755412.setOnClickListener(null);
        view2131755412 = null;
    }
}
