/*
 * Shows the log-out row's label. The colour and size are fixed when the holder is created, and
 * each bind only replaces the text.
 */
package cn.dorrania.newedu.com.units.user_center.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;

/**
 * The log-out row: its label across the row, in the theme colour.
 */
public class UserCenterLogoutViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    private final TextView tvLabel;

    public UserCenterLogoutViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_center_logout);
        tvLabel = $(R.id.tv_label);
        tvLabel.setTextColor(Style.themeA1);
        tvLabel.setTextSize(Config.STYLE.fontsize(30, false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        tvLabel.setText(data.label);
    }
}
