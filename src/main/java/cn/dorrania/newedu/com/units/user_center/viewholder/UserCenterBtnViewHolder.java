/*
 * Shows one grid button, its label and icon. The label style is fixed in the constructor, so
 * setData only swaps the text and starts the icon load.
 */
package cn.dorrania.newedu.com.units.user_center.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;

/**
 * A grid button: its icon over its label.
 */
public class UserCenterBtnViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    private final Context context;
    private final ImageView ivMenu;
    private final TextView tvMenu;

    /**
     * Glide loads with the passed-in context, not the item view's own, so the image request
     * follows that context's lifecycle.
     */
    public UserCenterBtnViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.view_user_center_menu_item);
        this.context = context;
        ivMenu = $(R.id.iv_menu);
        tvMenu = $(R.id.tv_menu);
        // Colour and size are the same for every button, so they are applied once per holder
        // rather than on each bind.
        tvMenu.setTextColor(Style.gray2);
        tvMenu.setTextSize(Config.STYLE.fontsize(28, false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        tvMenu.setText(data.label);
        Glide.with(context).load(Config.STYLE.iconStr(data.icon)).into(ivMenu);
    }
}
