/*
 * View holder for a news row without an image, inflated from item_user_news_no. The constructor
 * sets the colours and font sizes once per holder, and setData only copies four text fields from
 * the item. Here the view-count label is a TextView styled like the time label, where the picture
 * rows use a tinted icon image.
 */
package cn.dorrania.newedu.com.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_news.model.UserNewsBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsNoPicViewHolder extends BaseViewHolder<UserNewsBean> {

    /**
     * Views are found in field initialisers, which run after the super constructor has inflated
     * the layout.
     */
    TextView tvTitle = $(R.id.tv_title);
    TextView tvSummary = $(R.id.tv_summary);
    TextView tvTimeKey = $(R.id.tv_time_key);
    TextView tvTime = $(R.id.tv_time);
    /**
     * The label is text, so it takes the same gray3 colour and size as the time label instead of
     * an icon.
     */
    TextView tvViewCountKey = $(R.id.tv_view_count_key);
    TextView tvViewCount = $(R.id.tv_view_count);
    LinearLayout llContainer = $(R.id.ll_container);

    public UserNewsNoPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_no);
        llContainer.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(Config.STYLE.fontsize(28, false));
        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(Config.STYLE.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(Config.STYLE.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(Config.STYLE.fontsize(24, false));
        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(Config.STYLE.fontsize(24, false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(Config.STYLE.fontsize(24, false));
    }

    @Override
    public void setData(UserNewsBean data) {
        // Each bind overwrites every text field, so a reused holder shows nothing from its
        // previous item.
        super.setData(data);
            tvTitle.setText(data.title);
            tvSummary.setText(data.summary);
            tvTime.setText(data.issue_time);
            tvViewCount.setText(data.view_counts);
    }
}
