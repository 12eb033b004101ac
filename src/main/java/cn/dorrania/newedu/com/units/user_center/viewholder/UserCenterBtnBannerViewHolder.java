/*
 * Shows a share banner row by loading the button's img into one image view. The value goes through
 * Config.STYLE.iconStr before Glide loads it.
 */
package cn.dorrania.newedu.com.units.user_center.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;

/**
 * The share banner row: the button's image across the row.
 */
public class UserCenterBtnBannerViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    private final ImageView shareImg;

    public UserCenterBtnBannerViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_center_banner);
        shareImg = $(R.id.share_img);
    }

    /**
     * Each bind starts a new Glide load into the same view, which replaces the request a recycled
     * row was still running.
     */
    @Override
    public void setData(UserCenterBtnBean data) {
        Glide.with(getContext()).load(Config.STYLE.iconStr(data.img)).into(shareImg);
    }
}
