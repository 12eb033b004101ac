package cn.dorrania.newedu.com.units.home.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.dorrania.newedu.com.units.home.model.HomeNewsBean;

/**
 * The home notice block's rows: the block icon, title, tag and time.
 */
public class HomeNewsAdapter extends HomeListAdapter<HomeNewsBean> {
    public HomeNewsAdapter(Context context, List<HomeNewsBean> list) {
        super(context, list);
    }

    @Override
    void bind(View row, HomeNewsBean item) {
        fill(row, item.icon, item.title, item.tag, item.time);
    }
}
