package cn.dorrania.newedu.com.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the ViewPager of the explanations page; getRefreshableView() gives it. The pager has its
 * own id, as fragment adapters need.
 */
public class PullToRefreshViewPager extends FrameLayout {
    private final ViewPager viewPager;

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getRefreshableView() {
        return viewPager;
    }
}
