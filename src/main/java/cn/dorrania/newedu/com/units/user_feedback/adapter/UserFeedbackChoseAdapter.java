/*
 * Supplies a RecyclerArrayAdapter over FeedbackChoseBtnBean items, each shown through a
 * UserFeedbackChoseViewHolder.
 */
package cn.dorrania.newedu.com.units.user_feedback.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_feedback.model.FeedbackChoseBtnBean;
import cn.dorrania.newedu.com.units.user_feedback.viewholder.UserFeedbackChoseViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserFeedbackChoseAdapter extends RecyclerArrayAdapter<FeedbackChoseBtnBean> {


    public UserFeedbackChoseAdapter(Context context) {
        super(context);
    }

    /**
     * The viewType argument is unused; every row gets a new UserFeedbackChoseViewHolder created
     * against parent.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFeedbackChoseViewHolder(parent);
    }
}
