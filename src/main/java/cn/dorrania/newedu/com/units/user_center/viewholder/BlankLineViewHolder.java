/*
 * A fixed separator row between setting groups: a top line, a blank band and an underline. Their
 * colours are set once in the constructor, since the row shows no data.
 */
package cn.dorrania.newedu.com.units.user_center.viewholder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;

/**
 * A blank separator row between groups of buttons.
 */
public class BlankLineViewHolder extends BaseViewHolder<Object> {

    public BlankLineViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line);
        $(R.id.blank_line_topline).setBackgroundColor(Style.gray4);
        $(R.id.blank_line).setBackgroundColor(Style.gray6);
        $(R.id.blank_line_underline).setBackgroundColor(Style.gray4);
    }
}
