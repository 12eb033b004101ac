/*
 * Wraps a child subject bean as a second-level row, which the page treats as a subject that can be
 * chosen when tapped.
 */
package cn.dorrania.newedu.com.units.user_subject.model;

import cn.dorrania.newedu.com.units.user_subject.adapter.SubjectAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A child subject row.
 */
public class SubjectLevel1Item implements MultiItemEntity {
    public SubjectItemBean childSubjectBean;

    public SubjectLevel1Item(SubjectItemBean childSubjectBean) {
        this.childSubjectBean = childSubjectBean;
    }

    @Override
    public int getItemType() {
        return SubjectAdapter.TYPE_LEVEL_1;
    }
}
