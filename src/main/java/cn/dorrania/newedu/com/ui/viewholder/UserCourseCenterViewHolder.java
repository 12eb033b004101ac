/*
 * Binds a CourseBean to one course row of a recycler list. Both constructors inflate the same
 * layout and call bindView, which looks up the views once and applies Style colours and Config
 * font sizes that do not depend on the course; setData then fills in content on each bind. When
 * the holder was built with a non-empty list, setData ignores the bean passed in and reads list at
 * getAdapterPosition() instead, so that list has to match the adapter's items position for
 * position. The intro, live label and tag strip are set shown or hidden on every bind, because the
 * holder is reused across rows.
 */
package cn.dorrania.newedu.com.ui.viewholder;

import android.graphics.drawable.Drawable;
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
import cn.dorrania.newedu.com.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 用户中心 课程项
 */
public class UserCourseCenterViewHolder extends BaseViewHolder<CourseBean> {
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    TextView tvBuys;
    TextView tvLiveStatus;
    LinearLayout llTags;
    ImageView ivCoupon;
    TextView tvCoupon;
    ImageView ivExpress;
    TextView tvExpress;
    View iconLine;
    TextView title;
    View v1;
    LinearLayout llItemUserCourseCenter;

    /**
     * When set and non-empty, setData reads its course from here by the holder's adapter position
     * rather than using the bound bean.
     */
    List<CourseBean> list;

    public UserCourseCenterViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_course_center);
        bindView();
    }

    public UserCourseCenterViewHolder(ViewGroup parent, List<CourseBean> list) {
        super(parent, R.layout.item_user_course_center);
        this.list = list;
        bindView();
    }
    /**
     * Runs once per holder from either constructor; only content that changes per course is left
     * for setData.
     */
    private void bindView(){

        iconLine = $(R.id.icon_line);
        title = $(R.id.title);
        tvLiveStatus = $(R.id.tv_live_status);
        ivPic = $(R.id.iv_pic);
        tvIntro = $(R.id.tv_intro);
        tvPrice = $(R.id.tv_price);
        tvBuys = $(R.id.tv_buys);
        ivCoupon = $(R.id.iv_coupon);
        tvCoupon = $(R.id.tv_coupon);
        ivExpress = $(R.id.iv_express);
        tvExpress = $(R.id.tv_express);
        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);
        llTags = $(R.id.ll_tags);

        // The rounded white background is built once and reused for every course this holder
        // shows.
        Drawable drawable = DrawableUtil.generateDrawable(Style.white1,20);
        llItemUserCourseCenter.setBackground(drawable);

        iconLine.setBackgroundColor(Style.red1);
        title.setTextColor(Style.black1);
        title.setTextSize(Config.STYLE.fontsize(25, false));

        tvLiveStatus.setTextColor(Style.red1);
        tvLiveStatus.setTextSize(Config.STYLE.fontsize(25, false));

        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(Config.STYLE.fontsize(24, false));

        tvPrice.setTextColor(Style.red1);
        tvPrice.setTextSize(Config.STYLE.fontsize(20, false));


        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(Config.STYLE.fontsize(22, false));
        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(Config.STYLE.fontsize(22, false));

        tvBuys.setTextColor(Style.gray2);
        tvBuys.setTextSize(Config.STYLE.fontsize(22, false));
    }


    @Override
    public void setData(CourseBean data) {
        super.setData(data);

        // An empty list counts as absent, so the passed bean is used. Otherwise the holder's
        // adapter position must be a valid index into list, or list.get throws
        // IndexOutOfBoundsException.
        if (list != null&&list.size()>0){



            data = list.get(getAdapterPosition());
        }

            title.setText(data.name);
            Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
            tvIntro.setText(data.summary);
             // The check reads back the TextView's text, so an empty summary collapses the intro
             // with GONE and it takes no space.
             if ((tvIntro.getText().toString().equals(""))){

                 tvIntro.setVisibility(View.GONE);
             } else {
                 tvIntro.setVisibility(View.VISIBLE);
             }
            tvPrice.setText(data.statusText);
            // With no participant count, the raw label is set only when no list was given. In list
            // mode tvBuys is emptied, so a reused row shows no other course's count.
            if (data.particNum == null) {

                if (list == null){

                    tvBuys.setText(data.participantsLabel);
                } else {
                    tvBuys.setText("");
                }
            } else {
                // participantsLabel carries "-" as the slot for the count, and every "-" is
                // replaced: with particNum "120", a label "- joined" becomes "120 joined".
                tvBuys.setText(data.participantsLabel.replace("-", data.particNum));
            }

            if (data.isLive) {
                tvLiveStatus.setVisibility(View.VISIBLE);
                tvLiveStatus.setText(data.liveLabel);
            } else {
                // INVISIBLE rather than GONE keeps the live label's space, so the row layout does
                // not shift between live and non-live courses.
                tvLiveStatus.setVisibility(View.INVISIBLE);
            }



            // 上架
            if (data.status == 1) {
                // Only status 1 can show tags. The strip is made visible first and hidden again
                // below if neither coupon nor express applies.
                llTags.setVisibility(View.VISIBLE);

                // coupon
                if (data.coupon) {
                    ivCoupon.setVisibility(View.VISIBLE);
                    tvCoupon.setVisibility(View.VISIBLE);
                    // Glide loads straight into the view, and a new load into the same ImageView
                    // replaces the earlier request for it.
                    Glide.with(SkbApp.getmContext()).load(data.couponIcon).into(ivCoupon);
                    tvCoupon.setText(data.couponLabel);
                } else {
                    ivCoupon.setVisibility(View.GONE);
                    tvCoupon.setVisibility(View.GONE);
                }
                // express
                if (data.express) {
                    ivExpress.setVisibility(View.VISIBLE);
                    tvExpress.setVisibility(View.VISIBLE);
                    Glide.with(SkbApp.getmContext()).load(data.expressIcon).into(ivExpress);
                    tvExpress.setText(data.expressLabel);
                } else {
                    ivExpress.setVisibility(View.GONE);
                    tvExpress.setVisibility(View.GONE);
                }
                // 两个都没
                if (!data.express && !data.coupon) {
                    // With both tags off, the whole strip is hidden so an empty row takes no
                    // space.
                    llTags.setVisibility(View.GONE);
                }

            } else {
                //下架 tags 不显示
                llTags.setVisibility(View.GONE);
            }
        }

}
