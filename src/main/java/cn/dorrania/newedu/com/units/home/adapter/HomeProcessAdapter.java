/*
 * Hands each progress item to the shared HomeListAdapter row filler, with the count in the second
 * slot, the title in the third, and null for the icon and time slots.
 */
package cn.dorrania.newedu.com.units.home.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.dorrania.newedu.com.units.home.model.HomeProcessBean;

/**
 * The home progress block's tiles: a count over its label.
 */
public class HomeProcessAdapter extends HomeListAdapter<HomeProcessBean> {
    public HomeProcessAdapter(Context context, List<HomeProcessBean> list) {
        super(context, list);
    }

    @Override
    void bind(View row, HomeProcessBean item) {
        fill(row, null, item.num, item.title, null);
    }
}
