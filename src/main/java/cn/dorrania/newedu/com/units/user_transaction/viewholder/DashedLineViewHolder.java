/*
 * Row holder for EasyRecyclerView that only inflates the view_blank_dashed layout and binds no
 * item data.
 */
package cn.dorrania.newedu.com.units.user_transaction.viewholder;

import android.view.ViewGroup;

import cn.dorrania.newedu.com.R;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class DashedLineViewHolder extends BaseViewHolder<String> {

    public DashedLineViewHolder(ViewGroup view) {
        super(view, R.layout.view_blank_dashed);
    }
}
