/*
 * Wraps one extended field's bean as a top-level row of a two-level expandable list. The page
 * attaches the option rows as sub-items, and getItemType tells SubjectExtendAdapter to use the
 * field layout.
 */
package cn.dorrania.newedu.com.units.user_subject.model;

import cn.dorrania.newedu.com.units.user_subject.adapter.SubjectExtendAdapter;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An extended field row; its options expand below it.
 */
public class SubjectExtendLevel0Item extends AbstractExpandableItem<SubjectExtendLevel1Item> implements MultiItemEntity {
    /**
     * Held by reference, so the page's changes to subTitle and to the options' isSelected flags
     * show when the row is rebound.
     */
    public SubjectExtendBean subjectExtendBean;

    public SubjectExtendLevel0Item(SubjectExtendBean subjectExtendBean) {
        this.subjectExtendBean = subjectExtendBean;
    }

    @Override
    public int getItemType() {
        return SubjectExtendAdapter.TYPE_LEVEL_0;
    }
}
