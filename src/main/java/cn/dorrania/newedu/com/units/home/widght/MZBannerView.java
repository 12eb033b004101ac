/*
 * Shows a ViewPager of page views that setPages builds ahead of time, one per item, with a row of
 * indicator dots laid over its bottom centre. setPages must come before start, because start
 * schedules turning only when looping is on and there are at least two pages. Once started, the
 * nextPage task advances one page every delayedTime milliseconds and reschedules itself. pause
 * cancels it; detaching cancels it but keeps the running flag, and reattaching restarts it. Page
 * taps reach the optional BannerPageClickListener with the item's index.
 */
package cn.dorrania.newedu.com.units.home.widght;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: one page per item, made by the holder creator, turning by itself while started
 * (when looping), with a row of indicator dots and a listener for taps on a page.
 */
public class MZBannerView<T> extends FrameLayout {

    /** Told of a tap on a page. */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<>();
    private BannerPageClickListener clickListener;
    /**
     * Read only by start; changing it while pages are turning has no effect until start runs
     * again.
     */
    private boolean canLoop = true;
    /**
     * Milliseconds between turns, 3000 by default. nextPage reads it on every reschedule, so a new
     * value applies from the next turn.
     */
    private int delayedTime = 3000;
    private int indicatorNormal;
    private int indicatorFocus;
    /**
     * True from a start that scheduled turning until pause. It survives detaching so
     * onAttachedToWindow can resume.
     */
    private boolean running;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Wraps from the last page to the first: with 3 pages, item 2 goes to (2 + 1) % 3
                // = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            // Reposts even when there is one page or none, so the task keeps running until
            // removed.
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view already exists in pages, so it is added to the container as is,
                // not inflated here.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the ViewPager drop and re-create every page on
                // notifyDataSetChanged, which setPages relies on because it swaps in new page
                // views.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        // Added after the pager in this FrameLayout, so the dot row draws on top of it, centred at
        // the bottom.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.clickListener = listener;
    }

    /** Whether the pages turn by themselves. */
    public void CanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The dot drawables of the other pages and of the page shown. */
    public void setIndicatorRes(int normal, int focus) {
        this.indicatorNormal = normal;
        this.indicatorFocus = focus;
        // Repaints the dots at once so the new drawables show without waiting for a page change.
        showIndicator(pager.getCurrentItem());
    }

    /** One page per item: the creator's holder makes the page's view and binds the item to it. */
    @SuppressWarnings("unchecked")
    public void setPages(List<T> items, MZHolderCreator creator) {
        pages.clear();
        indicator.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A fresh holder per item makes and binds that item's view; the holder itself is not
            // kept.
            MZViewHolder<T> holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, items.get(i));
            // A final copy of i lets the click listener report this page's own index, for example
            // 2 for the third item.
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageClick(v, position);
                    }
                }
            });
            pages.add(page);
            // One blank ImageView per page keeps the dot count equal to the page count;
            // showIndicator gives the dots their images.
            indicator.addView(new ImageView(getContext()));
        }
        pager.getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation and paints the dots for it directly.
        pager.setCurrentItem(0, false);
        showIndicator(0);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // With 3 dots at position 1, dot 1 gets the focus drawable and dots 0 and 2 the normal
            // one. An id of 0 means not set yet, so the dots stay blank until setIndicatorRes
            // supplies drawables.
            int res = i == position ? indicatorFocus : indicatorNormal;
            if (res != 0) {
                ((ImageView) indicator.getChildAt(i)).setImageResource(res);
            }
        }
    }

    /** Starts turning the pages (when looping). */
    public void start() {
        // Cancelling first means repeated start calls never queue two turn tasks, which would turn
        // pages twice as often.
        pause();
        if (canLoop && pages.size() > 1) {
            running = true;
            postDelayed(nextPage, delayedTime);
        }
    }

    public void pause() {
        running = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so a detached banner stops posting, but leaves running set for
        // onAttachedToWindow.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            start();
        }
    }
}
