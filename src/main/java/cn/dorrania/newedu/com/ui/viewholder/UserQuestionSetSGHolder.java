/*
 * Shows one shopping-guide option as a row. The title is the currency prefix joined to the amount,
 * the subtitle is the name, and a theme-tinted icon appears only on the default option. The icon
 * URL is resolved once in the constructor through Config.STYLE.iconStr and reused for every bind
 * of this holder.
 */
package cn.dorrania.newedu.com.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.ShoppingGuideCaseBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean> {
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_icon;
    private final String area_case_icon;
    private final String area_case_currency;

    public UserQuestionSetSGHolder(ViewGroup parent, String area_case_icon, String area_case_currency) {
        super(parent, R.layout.item_user_quesiont_set_sg);
        this.area_case_icon = Config.STYLE.iconStr(area_case_icon);
        this.area_case_currency = area_case_currency;
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        iv_icon = $(R.id.iv_icon);
        tv_title.setTextColor(Style.gray1);
        tv_subtitle.setTextColor(Style.gray1);
    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        super.setData(data);
        // Plain concatenation with no formatting: a currency "¥" and an amount of 30 give "¥30".
        tv_title.setText(area_case_currency + data.amount);
        tv_subtitle.setText(data.name);
        if (data.defaultX) {
            iv_icon.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(area_case_icon,Style.themeA1,iv_icon);
        } else {
            // INVISIBLE keeps the icon's space, so titles line up between default and non-default
            // rows.
            iv_icon.setVisibility(View.INVISIBLE);

        }
    }
}
