/*
 * Supplies a TagFlowLayout with one label per string, each inflated from the tag item layout with
 * the string as its text.
 */
package cn.dorrania.newedu.com.units.shop_productlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import cn.dorrania.newedu.com.R;

/**
 * The search tags (hot words, history): one rounded label each.
 */
public class TagsAdapter extends TagAdapter<String> {
    private final Context context;

    public TagsAdapter(List<String> tags, Context context) {
        super(tags);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String tag) {
        // Inflating against the parent gives the label its layout parameters; false leaves the
        // FlowLayout to add the view itself.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, parent, false);
        view.setText(tag);
        return view;
    }
}
