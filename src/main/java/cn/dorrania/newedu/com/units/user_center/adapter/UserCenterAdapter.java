/*
 * Feeds a sectioned user-center list. Section headers show UserCenterMultiBean.header, and every
 * other item is bound by its item type: 1 is a blank separator, 2 is a menu button with icon and
 * label, and 3 is a banner image. The constructor ties each type number to a layout, and convert
 * picks the matching binder by the same numbers.
 */
package cn.dorrania.newedu.com.units.user_center.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterMultiBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCenterAdapter extends BaseSectionMultiItemQuickAdapter<UserCenterMultiBean, BaseViewHolder> {

    public UserCenterAdapter( int sectionHeadResId, List<UserCenterMultiBean> data) {
        super(sectionHeadResId, data);

        // These numbers must match what UserCenterMultiBean.getItemType returns and the cases in
        // convert.
        addItemType(1, R.layout.view_blank_line);
        addItemType(2, R.layout.view_user_center_menu_item);
        addItemType(3, R.layout.item_user_center_banner);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, UserCenterMultiBean item) {
        TextView title = (TextView) helper.getView(R.id.specTitle_txt);
        title.setText(item.header);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserCenterMultiBean item) {
        // A type other than 1, 2 or 3 has no case, so its view is left as inflated.
        switch (item.getItemType()) {
            case 1:
                convertBlank(helper, item);
                break;
            case 2:
                convertBtn(helper, item);
                break;
            case 3:
                convertShare(helper, item);
                break;
        }
    }

    private void convertBlank(BaseViewHolder baseViewHolder, UserCenterMultiBean item) {
        View blankLineTopline = baseViewHolder.getView(R.id.blank_line_topline);
        View blankLine = baseViewHolder.getView(R.id.blank_line);
        View blankLineUnderline = baseViewHolder.getView(R.id.blank_line_underline);

        // Colours come from Style on every bind, so they follow the current style values.
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
    }

    private void convertBtn(BaseViewHolder baseViewHolder, UserCenterMultiBean item) {
        // Items whose payload is not a UserCenterBtnBean are left unbound.
        if (item.getObject() instanceof UserCenterBtnBean) {
            UserCenterBtnBean bean = (UserCenterBtnBean) item.getObject();
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_menu);
            String icon_url = bean.icon;
            // The raw icon string is mapped through Config.STYLE.iconStr before Glide loads it.
            // Loading with the application context ties the request to the application rather than
            // to an activity.
            icon_url = Config.STYLE.iconStr(icon_url);

            Glide.with(SkbApp.getmContext())
                    .load(icon_url)
                    .into(imageView);

            TextView tv_menu = (TextView) baseViewHolder.getView(R.id.tv_menu);
            tv_menu.setText(bean.label);

            tv_menu.setTextColor(Style.gray2);
            tv_menu.setTextSize(Config.STYLE.fontsize(28, false));
        }
    }

    private void convertShare(BaseViewHolder baseViewHolder, UserCenterMultiBean item) {
        if (item.getObject() instanceof UserCenterBtnBean) {
            UserCenterBtnBean bean = (UserCenterBtnBean) item.getObject();
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.share_img);
            // The banner reads the bean's img field, not icon.
            String icon_url = bean.img;
            icon_url = Config.STYLE.iconStr(icon_url);

            Glide.with(SkbApp.getmContext())
                    .load(icon_url)
                    .into(imageView);
        }
    }
}
