/*
 * Binds a button bean into a label-value row. The label and subtext styles are fixed in the
 * constructor. setData resolves the subtext and the img through PduCustom.str, then decides
 * whether the round image and the underline are visible. The settings page marks isEnd on the last
 * row, and that flag drives the underline here.
 */
package cn.dorrania.newedu.com.units.user_center.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.PduCustom;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.adapter.GlideCircleTransform;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;

/**
 * A row of the profile and settings lists: the label, then on the right the value (subtext, its
 * data-pool placeholders resolved) or the round image (img), and an arrow. The last row has no
 * underline.
 */
public class UserCenterSettingAndInfoViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    private final Context context;
    private final TextView tvLabel;
    private final TextView tvSubtext;
    private final ImageView ivImg;
    private final View underline;

    public UserCenterSettingAndInfoViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_setting);
        this.context = context;
        tvLabel = $(R.id.tv_label);
        tvSubtext = $(R.id.tv_subtext);
        ivImg = $(R.id.iv_img);
        underline = $(R.id.underline);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(Config.STYLE.fontsize(30, false));
        tvSubtext.setTextColor(Style.gray2);
        tvSubtext.setTextSize(Config.STYLE.fontsize(28, false));
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        tvLabel.setText(data.label);
        tvSubtext.setText(PduCustom.str(data.subtext));
        // The image source is resolved the same way as the subtext. An empty result hides the
        // image view and skips the load.
        String img = PduCustom.str(data.img);
        // Visibility is set in both directions on every bind, so a recycled row that showed an
        // image hides it when the new bean has none.
        ivImg.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(img)) {
            // GlideCircleTransform crops the loaded image to the round shape.
            Glide.with(context).load(img).transform(new GlideCircleTransform(context)).into(ivImg);
        }
        // Also reset in both directions on every bind, so a reused end row gets its underline
        // back.
        underline.setVisibility(data.isEnd ? View.GONE : View.VISIBLE);
    }
}
