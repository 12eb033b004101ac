/*
 * Fills one question-set list row from a QuestionSetBean. The constructor applies colors, text
 * sizes and the rounded background once for each holder. setData then runs on every bind and sets
 * the texts and which tags are shown. Because holders are reused for other beans, each visibility
 * the bean controls is set in both branches, so no row keeps state from an earlier bean.
 */
package cn.dorrania.newedu.com.units.user_question_set_list.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.QuestionSetBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Description:试题中心列表项.
 */
public class UserQSListViewHolder extends BaseViewHolder<QuestionSetBean> {
    /**
     * Java runs these field initializers right after the super(...) call in the constructor,
     * before its remaining statements, so the lookups happen once per holder.
     */
    View iconLine = $(R.id.icon_line);
    TextView title = $(R.id.title);
    TextView tvIntro = $(R.id.tv_intro);
    TextView tvPrice = $(R.id.tv_price);
    ImageView ivCoupon = $(R.id.iv_coupon);
    TextView tvCoupon = $(R.id.tv_coupon);
    ImageView ivExpress = $(R.id.iv_express);
    TextView tvExpress = $(R.id.tv_express);
    LinearLayout llItemUserCourseCenter = $(R.id.ll_item_user_course_center);
    LinearLayout llTags = $(R.id.ll_tags);

    public UserQSListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_qs_list);
        // 圆角
        Drawable drawable= DrawableUtil.generateDrawable(Style.white1,20);
        llItemUserCourseCenter.setBackground(drawable);
        // 线条
        iconLine.setBackgroundColor(Style.themeA1);
        // 标题
        title.setTextColor(Style.black1);
        title.setTextSize(Config.STYLE.fontsize(30, false));
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(Config.STYLE.fontsize(24, false));
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(Config.STYLE.fontsize(30, false));

        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(Config.STYLE.fontsize(22, false));

        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(Config.STYLE.fontsize(22, false));
    }

    @Override
    public void setData(QuestionSetBean t) {
        super.setData(t);
        title.setText(t.name);
        tvIntro.setText(t.summary);
        tvPrice.setText(t.statusText);
        // The tag row appears only for status 1. Any other status makes it INVISIBLE, which keeps
        // its layout space, and leaves the coupon and express children as they were.
        if(t.status==1){
            llTags.setVisibility(View.VISIBLE);

            // The GONE branch is needed because a reused row may still show a coupon from the
            // previous bean.
            if(t.coupon){
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                // Glide loads the couponIcon value into ivCoupon asynchronously, while the label
                // text is set at once.
                Glide.with(SkbApp.getmContext()).load(t.couponIcon).into(ivCoupon);
                tvCoupon.setText(t.couponLabel);
            }else{
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }
            // Express follows the same show-or-hide rule as coupon, independently of it, so a row
            // can show both tags, either one, or neither.
            if(t.express){
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(t.expressIcon).into(ivExpress);
                tvExpress.setText(t.expressLabel);
            }else{
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);
            }
        }else{
            llTags.setVisibility(View.INVISIBLE);
        }
    }
}
