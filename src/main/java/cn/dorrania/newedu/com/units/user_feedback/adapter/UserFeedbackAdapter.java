/*
 * Supplies a RecyclerArrayAdapter over FeedbackBtnBean items, creating a UserFeedbackViewHolder
 * for each row.
 */
package cn.dorrania.newedu.com.units.user_feedback.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_feedback.model.FeedbackBtnBean;
import cn.dorrania.newedu.com.units.user_feedback.viewholder.UserFeedbackViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserFeedbackAdapter extends RecyclerArrayAdapter<FeedbackBtnBean> {



    public UserFeedbackAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row, whatever its type, gets the same holder built against
     * parent.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFeedbackViewHolder(parent);
    }


}
