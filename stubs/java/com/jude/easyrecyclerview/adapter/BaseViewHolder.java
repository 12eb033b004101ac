// Stand-in for com.jude.easyrecyclerview (not served by any registry): a view holder that
// inflates its row layout and is given its row's data through setData.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** The adapter that made or last bound this holder (set by RecyclerArrayAdapter). */
    RecyclerView.Adapter ownerAdapter;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** For header and footer rows, whose views are made by the adapter. */
    BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the row's data; subclasses override it. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The position in the adapter's data, headers not counted. */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && ownerAdapter instanceof RecyclerArrayAdapter) {
            position -= ((RecyclerArrayAdapter) ownerAdapter).getHeaderCount();
        }
        return position;
    }

    @SuppressWarnings("unchecked")
    protected <A extends RecyclerView.Adapter> A getOwnerAdapter() {
        return (A) ownerAdapter;
    }
}
