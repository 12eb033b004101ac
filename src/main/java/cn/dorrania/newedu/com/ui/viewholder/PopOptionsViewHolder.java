package cn.dorrania.newedu.com.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.PopOptionsBtnBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * List row of a popup options menu: a text label and an icon that is drawn in the theme colour.
 */
public class PopOptionsViewHolder extends BaseViewHolder<PopOptionsBtnBean> {
    private ImageView ivIcon;
    private TextView  tvLabel;
    private SimpleTarget<Bitmap> iconTarget;
    public PopOptionsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_pop_options);
        LinearLayout llContainer = $(R.id.ll_container);
        ivIcon = $(R.id.iv_icon);
        tvLabel = $(R.id.tv_label);
        llContainer.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(Config.STYLE.fontsize(30,false));

    }

    @Override
    public void setData(PopOptionsBtnBean data) {
        super.setData(data);
        String iconUrl = Config.STYLE.iconStr(data.icon);
        tvLabel.setText(data.text);
        // The icon is loaded as a bitmap into a target rather than straight into ivIcon, so it can
        // be tinted with themeA1 before being shown. The load for the item bound before is cleared
        // first, so it cannot land on this row.
        if (iconTarget != null) {
            Glide.clear(iconTarget);
        }
        iconTarget = Glide.with(SkbApp.getmContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                ivIcon.setImageDrawable(tint_drawable);
            }
        });

    }

}
