/*
 * Shows course items in the shared home row: the image from img, then name, price and num as the
 * three texts, each hidden when empty.
 */
package cn.dorrania.newedu.com.units.home.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.dorrania.newedu.com.units.home.model.HomeCourseBean;

/**
 * The home course block's rows: picture, name, price and views.
 */
public class HomeCourseAdapter extends HomeListAdapter<HomeCourseBean> {
    public HomeCourseAdapter(Context context, List<HomeCourseBean> list) {
        super(context, list);
    }

    @Override
    void bind(View row, HomeCourseBean item) {
        fill(row, item.img, item.name, item.price, item.num);
    }
}
