/*
 * Connects PortalActivity's fields to views found by id and forwards taps on btn_login,
 * btn_register, tv_user_try and shuaxin_button to target.onClick, each through its own debouncing
 * listener. Construction throws if any required view is missing or of another class. unbind
 * releases the fields and listeners, and throws if it is called again.
 */
package cn.dorrania.newedu.com.units.portal.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.widgets.StateButton;

/**
 * Binds the PortalActivity views to its fields and routes the four clickable views to
 * target.onClick.
 */
public class PortalActivity_ViewBinding implements Unbinder {
    private PortalActivity target;

    private View viewBtnLogin;
    private View viewBtnRegister;
    private View viewTvUserTry;
    private View viewShuaxinButton;

    @UiThread
    public PortalActivity_ViewBinding(PortalActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // layout. The content must be set before this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PortalActivity_ViewBinding(final PortalActivity target, View source) {
        this.target = target;

        View view;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // The description names both the field and the method, so a missing id is easy to trace in
        // the error message.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
        viewBtnLogin = view;
        // Each clickable view gets its own listener, but all four call the same onClick, which
        // must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", StateButton.class);
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_try, "field 'tvUserTry' and method 'onClick'");
        target.tvUserTry = Utils.castView(view, R.id.tv_user_try, "field 'tvUserTry'", TextView.class);
        viewTvUserTry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // linearlayout, shuaxinText and shuaxinLinear are bound without listeners.
        target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
        // castView throws if the view with this id is not a Button.
        target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
        viewShuaxinButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
        target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PortalActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.btnLogin = null;
        target.btnRegister = null;
        target.tvUserTry = null;
        target.linearlayout = null;
        target.shuaxinButton = null;
        target.shuaxinText = null;
        target.shuaxinLinear = null;

        // Each anonymous listener captured the activity, so leaving the listeners on the views
        // would keep the activity reachable from them.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewTvUserTry.setOnClickListener(null);
        viewTvUserTry = null;
        viewShuaxinButton.setOnClickListener(null);
        viewShuaxinButton = null;
    }
}
