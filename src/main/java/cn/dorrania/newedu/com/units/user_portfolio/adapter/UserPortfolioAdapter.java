/*
 * Supplies course rows to an EasyRecyclerView. The RecyclerArrayAdapter base stores the CourseBean
 * items, and this class only says which view holder draws each row.
 */
package cn.dorrania.newedu.com.units.user_portfolio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.model.CourseBean;
import cn.dorrania.newedu.com.units.user_portfolio.viewholder.UserPortfolioViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserPortfolioAdapter extends RecyclerArrayAdapter<CourseBean> {

    public UserPortfolioAdapter(Context context) {
        super(context);
    }

    /**
     * Every row gets a UserPortfolioViewHolder built against the parent, whatever viewType is
     * passed, so the list has a single row layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserPortfolioViewHolder(parent);
    }
}
