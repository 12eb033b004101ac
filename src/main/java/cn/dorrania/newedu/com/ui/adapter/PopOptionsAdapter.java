/*
 * Shows a list of PopOptionsBtnBean items in a RecyclerArrayAdapter, giving every row a
 * PopOptionsViewHolder built on the parent.
 */
package cn.dorrania.newedu.com.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import cn.dorrania.newedu.com.model.PopOptionsBtnBean;
import cn.dorrania.newedu.com.ui.viewholder.PopOptionsViewHolder;

/**
 * The buttons of an options popup, one row each.
 */
public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {

    public PopOptionsAdapter(Context context) {
        super(context);
    }

    /**
     * The view type is ignored, so the list has only one kind of row.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsViewHolder(parent);
    }
}
