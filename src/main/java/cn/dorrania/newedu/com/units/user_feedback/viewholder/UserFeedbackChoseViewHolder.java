/*
 * Shows one selectable option row of the feedback screen. The constructor inflates the row layout
 * and sets the title's color and size once. setData copies a FeedbackChoseBtnBean's title and
 * select flag into the label and checkbox each time the row is bound.
 */
package cn.dorrania.newedu.com.units.user_feedback.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_feedback.model.FeedbackChoseBtnBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserFeedbackChoseViewHolder extends BaseViewHolder<FeedbackChoseBtnBean> {


    private CheckBox cbBtn;
    private TextView tvTitle;

    private FeedbackChoseBtnBean data;

    public UserFeedbackChoseViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_feedback_chose_btn);
        cbBtn = $(R.id.cb_btn);
        tvTitle = $(R.id.tv_title);

        tvTitle.setTextColor(Style.gray2);
        tvTitle.setTextSize(Config.STYLE.fontsize(28, false));
    }


    @Override
    public void setData(FeedbackChoseBtnBean data) {
        super.setData(data);
        this.data = data;
        tvTitle.setText(data.title);
        // The checkbox only mirrors the bean's flag; nothing in this holder writes a toggle back
        // to the bean.
        cbBtn.setChecked(data.select);

    }
}
