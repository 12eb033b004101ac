/*
 * Shows one course as a card with a red marker line, title, picture, summary and status text. The
 * constructor inflates item_user_portfolio_course and applies colors and font sizes once per
 * holder; setData writes the CourseBean's name, summary and statusText and loads its img with
 * Glide.
 */
package cn.dorrania.newedu.com.units.user_portfolio.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.CourseBean;
import cn.dorrania.newedu.com.pdu.utils.Style;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserPortfolioViewHolder extends BaseViewHolder<CourseBean> {
    View iconLine = $(R.id.icon_line);
    TextView title = $(R.id.title);
    ImageView ivPic = $(R.id.iv_pic);
    TextView tvIntro = $(R.id.tv_intro);
    TextView tvPrice = $(R.id.tv_price);

    LinearLayout llItemUserCourseCenter = $(R.id.ll_item_user_course_center);


    public UserPortfolioViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_portfolio_course);

        llItemUserCourseCenter.setBackgroundColor(Style.white1);

        iconLine.setBackgroundColor(Style.red1);

        title.setTextColor(Style.black1);
        title.setTextSize(Config.STYLE.fontsize(30, false));

        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(Config.STYLE.fontsize(24, false));


        tvPrice.setTextColor(Style.red1);
        tvPrice.setTextSize(Config.STYLE.fontsize(30, false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);

        title.setText(data.name);

        // Glide is started from the context returned by SkbApp.getmContext() rather than from the
        // item view, so the request follows that context's lifecycle instead of the list's.
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);

        tvIntro.setText(data.summary);

        tvPrice.setText(data.statusText);

    }
}
