/*
 * Links the exercise chapter page's top bar, header and list views to the activity's fields.
 * Clicks on the back container and on the header both go to target.onClick with the clicked view,
 * so onClick has to tell them apart by id. Both listeners debounce repeated clicks. The
 * one-argument constructor searches the window's decor view. unbind nulls all twenty fields,
 * detaches both listeners and refuses to run twice.
 */
package cn.dorrania.newedu.com.units.exer_chapter.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

/**
 * Binds the ExerChapterActivity views to its fields and routes the header and the back button to
 * target.onClick.
 */
public class ExerChapterActivity_ViewBinding implements Unbinder {
    private ExerChapterActivity target;

    /**
     * The two clickable views are kept apart from the fields so unbind can still remove their
     * listeners after the fields are nulled.
     */
    private View viewLlTopbarLeft;
    private View viewLlHeaderContainer;

    @UiThread
    public ExerChapterActivity_ViewBinding(ExerChapterActivity target) {
        // Binding against the decor view covers the whole layout of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerChapterActivity_ViewBinding(final ExerChapterActivity target, View source) {
        this.target = target;

        View view;
        // The back icon itself gets no listener; clicks are taken by its container llTopbarLeft
        // below.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
        target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
        target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
        target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        // If ll_topbar_Left is missing, the failure names both the field and the onClick method;
        // the id's capital L has to match the layout.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        viewLlTopbarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, here the back container, handed on so onClick can
                // compare its id.
                target.onClick(p0);
            }
        });
        // The right container gets a field only; no click handler is bound to it here.
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
        target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
        // The header container is the second view routed to onClick, with the same debouncing.
        view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
        target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
        viewLlHeaderContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three blank-line views are bound as plain Views, by ids that differ from the field
        // names: blank_line goes to spaceBlock, blank_line_topline and blank_line_underline to the
        // other two.
        target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
        target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
        target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
        target.exerChapterContainer = Utils.findRequiredViewAsType(source, R.id.exer_chapter_container, "field 'exerChapterContainer'", LinearLayout.class);
        target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerChapterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind fail at the null check.
        this.target = null;

        target.ivTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarMiddle = null;
        target.llMiddleType1 = null;
        target.llMiddleType2 = null;
        target.flTopbarMiddle = null;
        target.tvTopbarRight = null;
        target.ivTopbarRight = null;
        target.llTopbarLeft = null;
        target.llTopbarRight = null;
        target.barLayout = null;
        target.topbarUnderline = null;
        target.chapterLabel = null;
        target.chapterSublabel = null;
        target.llHeaderContainer = null;
        target.spaceBlock = null;
        target.spaceBlockTopline = null;
        target.spaceBlockUnderline = null;
        target.exerChapterContainer = null;
        target.expandListView = null;

        // Both listeners capture the activity, so each is removed and its stored view dropped.
        viewLlTopbarLeft.setOnClickListener(null);
        viewLlTopbarLeft = null;
        viewLlHeaderContainer.setOnClickListener(null);
        viewLlHeaderContainer = null;
    }
}
