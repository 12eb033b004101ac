/*
 * Feeds SubjectGroupModel.SubjectgroupBean items to a RecyclerArrayAdapter, which holds the list.
 * Every row, whatever its view type, is created as a SubjectGroupViewHolder built from the parent.
 */
package cn.dorrania.newedu.com.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_subject.model.SubjectGroupModel;
import cn.dorrania.newedu.com.units.user_subject.viewholder.SubjectGroupViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {
    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }
}
