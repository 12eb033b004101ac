/*
 * View holder for a news row with a small image, inflated from item_user_news_small. It is styled
 * and filled in the same way as the big-image row: the constructor applies colours, font sizes and
 * a gray3 view-count icon once. setData then sets the title, summary, issue time and view count
 * and loads data.img with Glide. Only the layout resource differs between the two picture rows.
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

public class UserNewsSmallPicViewHolder extends BaseViewHolder<UserNewsBean> {

    /**
     * These lookups depend on the layout inflated by the super constructor, which runs before the
     * field initialisers.
     */
    TextView tvTitle = $(R.id.tv_title);
    TextView tvSummary = $(R.id.tv_summary);
    TextView tvTimeKey = $(R.id.tv_time_key);
    TextView tvTime = $(R.id.tv_time);
    ImageView tvViewCountKey = $(R.id.tv_view_count_key);
    TextView tvViewCount = $(R.id.tv_view_count);
    LinearLayout llContainer = $(R.id.ll_container);
    ImageView ivImg = $(R.id.iv_img);

    public UserNewsSmallPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_small);
        llContainer.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(Config.STYLE.fontsize(28, false));
        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(Config.STYLE.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(Config.STYLE.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(Config.STYLE.fontsize(24, false));
        // The view-count label is an image: the icon string from the style config is drawn tinted
        // gray3.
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
        // The image is reloaded on every bind so a recycled row does not keep the previous item's
        // picture.
        Glide.with(ivImg.getContext())
                .load(data.img)
                .into(ivImg);
    }
}
