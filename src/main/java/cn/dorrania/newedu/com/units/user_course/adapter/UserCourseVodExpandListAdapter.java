/*
 * Feeds an ExpandableListView with a course's chapters. Each chapter gets at most one child row,
 * and that row is a RecyclerView holding all of the chapter's lessons. getChildView builds that
 * RecyclerView once, keeps its RecyclerArrayAdapter in the view's tag, and refills it from the
 * chapter's child list on every bind. A lesson tap goes to UserCourseDetailActivity.onLessonClick
 * with the course's cache flag and a callback that redraws the whole expandable list. setNewData
 * swaps in a new chapter list and redraws.
 */
package cn.dorrania.newedu.com.units.user_course.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_course.model.UserCourseLiveBean;
import cn.dorrania.newedu.com.units.user_course.model.UserCourseVodBean;
import cn.dorrania.newedu.com.units.user_course.page.UserCourseDetailActivity;
import cn.dorrania.newedu.com.units.user_course.viewholder.UserCourseLiveViewHolder;

/**
 * A course's lessons by chapter: a chapter row opens into the list of its lessons, each drawn by
 * UserCourseLiveViewHolder with the style array; a tapped lesson goes to the page.
 */
public class UserCourseVodExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Not final because setNewData replaces it. It may be null, and getGroupCount then reports no
     * chapters.
     */
    private List<UserCourseVodBean> list;
    private final UserCourseDetailActivity activity;
    /**
     * Handed unchanged to every UserCourseLiveViewHolder this adapter creates.
     */
    private final String styleArr;
    /**
     * Only the exact string "1" makes lessons cacheable. Any other value, null included, means
     * taps always open the lesson.
     */
    private final String isCache;

    public UserCourseVodExpandListAdapter(List<UserCourseVodBean> list, UserCourseDetailActivity activity, String styleArr, String isCache) {
        this.list = list;
        this.activity = activity;
        this.styleArr = styleArr;
        this.isCache = isCache;
    }

    public void setNewData(List<UserCourseVodBean> newData) {
        // The list is kept as given, so later changes the caller makes to it show up on the next
        // redraw.
        list = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    /** A chapter's lessons are one child: their list. */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<UserCourseLiveBean> child = list.get(groupPosition).child;
        // A chapter with 5 lessons reports 1 child, and one with a null or empty list reports 0,
        // so expanding an empty chapter shows nothing.
        return child == null || child.isEmpty() ? 0 : 1;
    }

    @Override
    public UserCourseVodBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public List<UserCourseLiveBean> getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the only child, index 0, is the whole lesson list.
        return list.get(groupPosition).child;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_user_course_chapter, null);
        }
        UserCourseVodBean chapter = getGroup(groupPosition);
        TextView title = convertView.findViewById(R.id.tv_title);
        title.setText(chapter.name);
        title.setTextColor(Style.gray1);
        title.setTextSize(Config.STYLE.fontsize(30, false));
        TextView subtitle = convertView.findViewById(R.id.tv_subtitle);
        subtitle.setText(chapter.number_text);
        subtitle.setTextColor(Style.gray2);
        ((ImageView) convertView.findViewById(R.id.iv_arrow)).setImageResource(isExpanded ? R.drawable.arrow_b : R.drawable.arrow_r);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final RecyclerView lessons;
        final RecyclerArrayAdapter<UserCourseLiveBean> adapter;
        // A fresh child row gets its RecyclerView and inner adapter built here exactly once. The
        // adapter is stored in the view's tag so that a reused row can find it again in the else
        // branch.
        if (convertView == null) {
            lessons = new RecyclerView(activity);
            lessons.setLayoutManager(new LinearLayoutManager(activity));
            // The inner list takes no part in nested scrolling, so it does not scroll on its own
            // inside the expandable list.
            lessons.setNestedScrollingEnabled(false);
            adapter = new RecyclerArrayAdapter<UserCourseLiveBean>(activity) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new UserCourseLiveViewHolder(parent, styleArr);
                }
            };
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // getItem reads the inner adapter's current contents, which are refilled on
                    // every bind, so a tap always resolves against the chapter bound now. The
                    // Runnable calls the outer adapter's notifyDataSetChanged, which rebinds every
                    // group and lesson list.
                    activity.onLessonClick(adapter.getItem(position), "1".equals(isCache), new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            lessons.setAdapter(adapter);
            lessons.setTag(adapter);
        } else {
            lessons = (RecyclerView) convertView;
            // Reused child rows are always RecyclerViews built above, each tagged with its
            // adapter.
            adapter = (RecyclerArrayAdapter<UserCourseLiveBean>) lessons.getTag();
        }
        // Clearing before adding keeps a reused row from showing the previous chapter's lessons
        // alongside the current ones.
        adapter.clear();
        adapter.addAll(getChild(groupPosition, childPosition));
        return lessons;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so taps are handled only by the inner list's item
        // listener.
        return false;
    }
}
