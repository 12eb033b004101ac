/*
 * Makes one option a second-level row of the extended-field list. Keeping its field row lets a tap
 * clear the sibling options, set the field's subtitle and fold the field.
 */
package cn.dorrania.newedu.com.units.user_subject.model;

import cn.dorrania.newedu.com.units.user_subject.adapter.SubjectExtendAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An option row of an extended field.
 */
public class SubjectExtendLevel1Item implements MultiItemEntity {
    public SubjectExtendBean.OptionsBean optionsBean;
    /** The field the option belongs to. */
    public SubjectExtendLevel0Item field;

    /**
     * The field must be the row whose sub-items this option joins, since chooseOption looks that
     * row up in the adapter.
     */
    public SubjectExtendLevel1Item(SubjectExtendLevel0Item field, SubjectExtendBean.OptionsBean optionsBean) {
        this.field = field;
        this.optionsBean = optionsBean;
    }

    @Override
    public int getItemType() {
        return SubjectExtendAdapter.TYPE_LEVEL_1;
    }
}
