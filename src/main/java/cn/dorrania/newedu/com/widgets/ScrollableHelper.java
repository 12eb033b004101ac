package cn.dorrania.newedu.com.widgets;

import android.view.View;

/**
 * Knows the scrolling view of the page now shown inside a ScrollableLayout and whether that view
 * is scrolled to its top.
 */
public class ScrollableHelper {

    /**
     * A page (usually a fragment) that scrolls inside a ScrollableLayout.
     */
    public interface ScrollableContainer {
        /** The view that scrolls its content, e.g. a list, a ScrollView or a WebView. */
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /** True when there is no scrolling view or it shows the top of its content. */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
