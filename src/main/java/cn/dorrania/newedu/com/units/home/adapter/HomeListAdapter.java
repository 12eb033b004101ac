/*
 * Base for the list adapters of the home blocks. It serves the items of a fixed list and inflates
 * one item_home_row per row, reusing a recycled row when one is given. A subclass only maps its
 * item onto the row through bind, by passing an image and three texts to fill.
 */
package cn.dorrania.newedu.com.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.dorrania.newedu.com.R;

/**
 * A home block's list: one item_home_row (an image and three texts) per item.
 */
abstract class HomeListAdapter<T> extends BaseAdapter {
    final Context context;
    final List<T> list;

    HomeListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old image and texts, so bind must set every view again. fill
        // does that, including visibility.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_home_row, parent, false);
        bind(row, list.get(position));
        return row;
    }

    /** Fills the row: its image (a url, or null for none) and its three texts. */
    abstract void bind(View row, T item);

    static void fill(View row, String img, String title, String text, String extra) {
        ImageView iv = row.findViewById(R.id.iv_img);
        // A null url hides the image and loads nothing.
        iv.setVisibility(img == null ? View.GONE : View.VISIBLE);
        if (img != null) {
            // Loading through the application context ties the request to the app rather than to
            // the screen.
            Glide.with(row.getContext().getApplicationContext()).load(img).into(iv);
        }
        text(row, R.id.tv_title, title);
        text(row, R.id.tv_text, text);
        text(row, R.id.tv_extra, extra);
    }

    /** Sets the text; an empty one takes no room. */
    private static void text(View row, int id, String text) {
        TextView tv = row.findViewById(id);
        tv.setText(text);
        tv.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
