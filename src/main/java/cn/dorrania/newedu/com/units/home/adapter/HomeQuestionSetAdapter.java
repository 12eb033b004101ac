/*
 * Hands each question-set item to the shared HomeListAdapter row filler with only its img value;
 * all three text slots are passed as null.
 */
package cn.dorrania.newedu.com.units.home.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.dorrania.newedu.com.units.home.model.HomeQuestionSetBean;

/**
 * The home question-set block's tiles: each set's cover.
 */
public class HomeQuestionSetAdapter extends HomeListAdapter<HomeQuestionSetBean> {
    public HomeQuestionSetAdapter(Context context, List<HomeQuestionSetBean> list) {
        super(context, list);
    }

    @Override
    void bind(View row, HomeQuestionSetBean item) {
        fill(row, item.img, null, null, null);
    }
}
