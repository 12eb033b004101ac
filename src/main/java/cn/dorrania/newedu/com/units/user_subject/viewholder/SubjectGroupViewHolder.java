/*
 * Binds one group bean to a text tab. The text size is set once when the holder is created, while
 * the text and colour are reapplied on every bind because holders are reused across tabs.
 */
package cn.dorrania.newedu.com.units.user_subject.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectGroupModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A subject group's tab: its name, in the theme colour when it is the chosen group.
 */
public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean> {
    private TextView tv_subject_group;

    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);
        tv_subject_group = $(R.id.tv_subject_group);
        tv_subject_group.setTextSize(Config.STYLE.fontsize(30, false));
    }

    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean bean) {
        tv_subject_group.setText(bean.name);
        // isSelected is set by the page when it shows a group, and the following full redraw
        // rebinds each tab.
        tv_subject_group.setTextColor(bean.isSelected ? Style.themeA1 : Style.gray1);
    }
}
