/*
 * View holder for a news row with a large image, inflated from item_user_news_big. The constructor
 * applies the shared colours and font sizes once per holder. setData fills the title, summary,
 * time and view count and loads the image on every bind. Unlike the no-picture row, the view-count
 * label here is an image tinted with the grey style colour.
 */
package cn.dorrania.newedu.com.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_news.model.UserNewsBean;
import cn.dorrania.newedu.com.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsBigPicViewHolder extends BaseViewHolder<UserNewsBean> {

    /**
     * These lookups run in field initialisers, which execute after the super constructor has
     * inflated the layout, so the views exist.
     */
    TextView tvTitle = $(R.id.tv_title);
    TextView tvSummary = $(R.id.tv_summary);
    TextView tvTimeKey = $(R.id.tv_time_key);
    TextView tvTime = $(R.id.tv_time);
    ImageView tvViewCountKey = $(R.id.tv_view_count_key);
    TextView tvViewCount = $(R.id.tv_view_count);
    LinearLayout llContainer = $(R.id.ll_container);
    ImageView ivImg = $(R.id.iv_img);

    public UserNewsBigPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_big);
        tvTitle.setTextColor(Style.black1);
        llContainer.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(Config.STYLE.fontsize(28, false));
        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(Config.STYLE.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(Config.STYLE.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(Config.STYLE.fontsize(24, false));
        // The icon string is resolved from the style config and drawn tinted gray3 into the
        // ImageView label.
        String icon = Config.STYLE.iconStr("{icon.view}");
        CommonUtil.bindImgWithColor(icon,Style.gray3,tvViewCountKey);
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(Config.STYLE.fontsize(24, false));
    }

    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);

        // Loading on every bind replaces the image left by the item this reused holder showed
        // before.
        Glide.with(ivImg.getContext())
                .load(data.img)
                .into(ivImg);
    }
}
