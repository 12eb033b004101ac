/*
 * Feeds ExerciseProgressBean items into an EasyRecyclerView. The RecyclerArrayAdapter base keeps
 * the item list and handles add and clear, and this subclass only chooses the holder that draws a
 * row.
 */
package cn.dorrania.newedu.com.units.user_portfolio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_portfolio.model.ExerciseProgressBean;
import cn.dorrania.newedu.com.units.user_portfolio.viewholder.UserPortfolioProgressViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserPortfolioProgressAdapter extends RecyclerArrayAdapter<ExerciseProgressBean> {

    public UserPortfolioProgressAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row uses the same UserPortfolioProgressViewHolder layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserPortfolioProgressViewHolder(parent);
    }
}
