/*
 * Links UserCenterFragment's annotated view fields to views found under a source view, and wires
 * clicks on the user-intro row to the fragment's onClick. unbind undoes all of this. Each lookup
 * requires the view to exist with the expected type, and a failure message names the field. The
 * constructor must run before the fragment uses its fields, and unbind can succeed only once.
 */
package cn.dorrania.newedu.com.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCenterFragment_ViewBinding implements Unbinder {
    private UserCenterFragment target;

    /**
     * Keeps the clickable row so that unbind can remove its listener.
     */
    private View view2131755875;

    @UiThread
    public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
        this.target = target;

        View view;
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
        target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
        // Looked up once and used both as the llUserIntro field and as the source of click events.
        view = Utils.findRequiredView(source, R.id.ll_user_intro, "field 'llUserIntro' and method 'onClick'");
        target.llUserIntro = Utils.castView(view, R.id.ll_user_intro, "field 'llUserIntro'", LinearLayout.class);
        view2131755875 = view;
        // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick
        // succession, so a double tap opens the info screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
        target.llUserCenter = Utils.findRequiredViewAsType(source, R.id.ll_user_center, "field 'llUserCenter'", LinearLayout.class);
        // These three are held as plain Views, so no cast is needed.
        target.blankLineTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'blankLineTopline'");
        target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
        target.blankLineUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'blankLineUnderline'");
        target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCenterFragment target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so the fragment holds no references to the released
        // views.
        target.ivUserHead = null;
        target.tvUserNickName = null;
        target.tvUserMobile = null;
        target.llUserIntro = null;
        target.llMenu = null;
        target.ervBtn = null;
        target.llUserCenter = null;
        target.blankLineTopline = null;
        target.blankLine = null;
        target.blankLineUnderline = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.shareImg = null;

        // Removes the click listener, which captured the fragment, so the row no longer calls back
        // into it.
        view2131755875.setOnClickListener(null);
        view2131755875 = null;
    }
}
