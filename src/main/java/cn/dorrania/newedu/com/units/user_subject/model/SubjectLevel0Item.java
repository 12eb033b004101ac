/*
 * Wraps a subject bean as a top-level row, and the page adds one SubjectLevel1Item per child. A
 * row whose sub-items are null has no children, so a tap chooses it instead of toggling it.
 */
package cn.dorrania.newedu.com.units.user_subject.model;

import cn.dorrania.newedu.com.units.user_subject.adapter.SubjectAdapter;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A subject row; its children, when it has any, expand below it.
 */
public class SubjectLevel0Item extends AbstractExpandableItem<SubjectLevel1Item> implements MultiItemEntity {
    public SubjectItemBean subjectBean;

    public SubjectLevel0Item(SubjectItemBean subjectBean) {
        this.subjectBean = subjectBean;
    }

    @Override
    public int getItemType() {
        return SubjectAdapter.TYPE_LEVEL_0;
    }
}
