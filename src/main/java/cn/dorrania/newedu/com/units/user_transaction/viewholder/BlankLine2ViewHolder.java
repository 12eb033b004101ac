package cn.dorrania.newedu.com.units.user_transaction.viewholder;

import android.view.ViewGroup;

import cn.dorrania.newedu.com.R;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Only inflates the dashed blank layout. It shows no String data.
 */
public class BlankLine2ViewHolder extends BaseViewHolder<String> {

    public BlankLine2ViewHolder(ViewGroup view) {
        super(view, R.layout.view_blank_dashed);
    }
}
