/*
 * Feeds CourseBean items to an easyrecyclerview list whose rows are UserCourseCenterViewHolder
 * instances.
 */
package cn.dorrania.newedu.com.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.model.CourseBean;
import cn.dorrania.newedu.com.ui.viewholder.UserCourseCenterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean> {
    List<CourseBean> list;

    public UserCourseCenterAdapter(Context context) {
        super(context);
    }

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // When a list is given at construction, every holder also gets that list; with the
        // one-argument constructor, list stays null and holders get only the parent.
        return list != null ? new UserCourseCenterViewHolder(parent, list) : new UserCourseCenterViewHolder(parent);
    }
}
