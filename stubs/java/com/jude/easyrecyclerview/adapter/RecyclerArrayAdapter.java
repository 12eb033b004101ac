// Stand-in for com.jude.easyrecyclerview (not served by any registry): an adapter over a list
// with header views, a load-more / no-more footer and item clicks.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter positions are: the headers, then the data, then at most one footer. Positions given
 * to {@link #getViewType}, {@link #getItem} and {@link OnItemClickListener} are data positions.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** A header row: made once per holder, bound on every bind. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    private static final int TYPE_MORE = 0x7E000001;
    private static final int TYPE_NO_MORE = 0x7E000002;
    private static final int TYPE_HEADER_BASE = 0x7F000000;

    // What the footer row shows.
    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;

    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER_BASE;

    private OnItemClickListener itemClickListener;

    private int moreRes;
    private int noMoreRes;
    private OnLoadMoreListener moreListener;
    private int footer = FOOTER_NONE;
    private boolean loadingMore;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RecyclerArrayAdapter(Context context) {
    }

    /** Makes the holder of a data row of the given {@link #getViewType} type. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the data row at this data position. */
    public int getViewType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** Number of data rows (headers and footer not counted). */
    public int getCount() {
        return objects.size();
    }

    /** A copy of the data list. */
    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public int getPosition(T item) {
        return objects.indexOf(item);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void clear() {
        objects.clear();
        footer = FOOTER_NONE;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Appends rows. With load-more on, a non-empty batch shows the "more" footer (which asks for
     * the next batch when it is bound) and an empty batch shows the "no more" footer.
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        if (moreListener != null) {
            loadingMore = false;
            footer = (collection == null || collection.isEmpty()) ? FOOTER_NO_MORE : FOOTER_MORE;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Turns load-more on: the layout is inflated when the footer is first shown. */
    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        this.moreRes = layoutRes;
        this.moreListener = listener;
        if (footer == FOOTER_NONE && !objects.isEmpty()) {
            footer = FOOTER_MORE;
        }
        notifyDataSetChanged();
    }

    /** The footer layout shown once a load brings nothing more. */
    public void setNoMore(int layoutRes) {
        this.noMoreRes = layoutRes;
        notifyDataSetChanged();
    }

    /** Stops asking for more (after a failed load) until the next addAll or clear. */
    public void pauseMore() {
        footer = FOOTER_NONE;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        headerTypes.add(nextHeaderType++);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        headerTypes.clear();
        notifyDataSetChanged();
    }

    private int footerType() {
        if (footer == FOOTER_MORE && moreRes != 0) {
            return TYPE_MORE;
        }
        if (footer == FOOTER_NO_MORE && noMoreRes != 0) {
            return TYPE_NO_MORE;
        }
        return 0;
    }

    @Override
    public final int getItemCount() {
        return headers.size() + objects.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return headerTypes.get(position);
        }
        int dataPosition = position - headers.size();
        if (dataPosition < objects.size()) {
            return getViewType(dataPosition);
        }
        return footerType();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = headerTypes.indexOf(viewType);
        if (headerIndex >= 0) {
            View view = headers.get(headerIndex).onCreateView(parent);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(view);
        }
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            int res = viewType == TYPE_MORE ? moreRes : noMoreRes;
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        }
        BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.ownerAdapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= objects.size()) {
            if (holder.getItemViewType() == TYPE_MORE && moreListener != null && !loadingMore) {
                loadingMore = true;
                // Posted: the listener may add rows, which is not allowed during a layout pass.
                final OnLoadMoreListener listener = moreListener;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMore();
                    }
                });
            }
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && pos >= 0 && pos < objects.size()) {
                        itemClickListener.onItemClick(pos);
                    }
                }
            });
        }
        holder.setData(objects.get(dataPosition));
    }
}
