// Stand-in for com.jude.easyrecyclerview (not served by any registry): a FrameLayout holding a
// SwipeRefreshLayout around a RecyclerView, and a slot for an empty view shown when there is no data.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Only the list and empty states exist in this stub; the library's view also has progress and
 * error states, with public showProgress, showError and showRecycler. Here the switch back to the
 * list is private.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final FrameLayout emptyBox;
    private RecyclerView.Adapter adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here the AttributeSet only reaches FrameLayout. The library also reads its own attributes
     * from it, such as layout_empty for the empty view, and this stub ignores them.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipe = new SwipeRefreshLayout(context);
        swipe.setEnabled(false); // pull-to-refresh only once a listener is set
        recycler = new RecyclerView(context);
        recycler.setClipToPadding(false);
        swipe.addView(recycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyBox = new FrameLayout(context);
        emptyBox.setVisibility(GONE);
        addView(emptyBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Under a wrap_content height (e.g. in a ScrollView) the list decides the height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        View shown = emptyBox.getVisibility() == VISIBLE ? emptyBox : recycler;
        shown.measure(childWidth, heightMeasureSpec);
        int childHeight = shown.getMeasuredHeight();
        int exactHeight = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        swipe.measure(childWidth, exactHeight);
        emptyBox.measure(childWidth, exactHeight);
        setMeasuredDimension(width, childHeight + getPaddingTop() + getPaddingBottom());
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        update();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        recycler.addOnItemTouchListener(listener);
    }

    /** Puts the view into the empty slot; it shows whenever the adapter has no data. */
    public void setEmptyView(View emptyView) {
        emptyBox.removeAllViews();
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyBox.addView(emptyView);
        }
        update();
    }

    /** Shows the empty view in place of the list (until the adapter's data changes). */
    public void showEmpty() {
        if (emptyBox.getChildCount() > 0) {
            emptyBox.setVisibility(VISIBLE);
            swipe.setVisibility(GONE);
        } else {
            showList();
        }
    }

    private void showList() {
        emptyBox.setVisibility(GONE);
        swipe.setVisibility(VISIBLE);
    }

    private void update() {
        if (adapter == null) {
            showList();
            return;
        }
        boolean empty;
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            empty = arrayAdapter.getCount() == 0 && arrayAdapter.getHeaderCount() == 0;
        } else {
            empty = adapter.getItemCount() == 0;
        }
        if (empty) {
            showEmpty();
        } else {
            showList();
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setEnabled(true);
        swipe.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }
}
