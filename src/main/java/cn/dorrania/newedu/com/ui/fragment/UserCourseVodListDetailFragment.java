/*
 * Builds an expandable list of a course's video groups and their children from the "data" JSON
 * argument. It marks the entry whose folder equals the "vid" argument as playing and expands that
 * entry's group. A play tap on a group or a child passes that entry's folder to switchLesson on
 * the hosting UserCourseLiveActivity, so the fragment must live in that activity.
 */
package cn.dorrania.newedu.com.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import cn.dorrania.newedu.com.model.UserCourseVodDetailBean;
import cn.dorrania.newedu.com.ui.base.BaseFragment;
import cn.dorrania.newedu.com.units.user_course_live.adapter.UserCourseVodDetailExpandListAdapter;
import cn.dorrania.newedu.com.units.user_course_live.page.UserCourseLiveActivity;
import cn.dorrania.newedu.com.utils.JsonUtil;

/**
 * The lesson page's list tab: the course's videos (data, a JSON array of UserCourseVodDetailBean)
 * with the playing one (vid) marked and its folder open; a play button switches the lesson.
 */
public class UserCourseVodListDetailFragment extends BaseFragment {

    public static UserCourseVodListDetailFragment newInstance(String data, String vod, String vid) {
        UserCourseVodListDetailFragment fragment = new UserCourseVodListDetailFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putString("vod", vod);
        args.putString("vid", vid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String vid = getArguments().getString("vid");
        List<UserCourseVodDetailBean> parsed = JsonUtil.toJSONArray(getArguments().getString("data"), UserCourseVodDetailBean.class);
        // A null parse becomes an empty list, so the adapter and the loop below see no groups
        // instead of null.
        final List<UserCourseVodDetailBean> list = parsed == null ? new ArrayList<UserCourseVodDetailBean>() : parsed;
        ExpandableListView listView = new ExpandableListView(getContext());
        // Passing null removes the default expand arrow.
        listView.setGroupIndicator(null);
        UserCourseVodDetailExpandListAdapter adapter = new UserCourseVodDetailExpandListAdapter(list, getActivity(), getArguments().getString("vod"));
        // The listener reads from the same list the adapter shows, so a position maps straight to
        // its bean.
        adapter.setPlayBtnListener(new UserCourseVodDetailExpandListAdapter.PlayBtnListener() {
            @Override
            public void groupClick(int groupPosition, String cacheText) {
                ((UserCourseLiveActivity) getActivity()).switchLesson(list.get(groupPosition).folder);
            }

            @Override
            public void childClick(int groupPosition, int childPosition, String cacheText) {
                ((UserCourseLiveActivity) getActivity()).switchLesson(list.get(groupPosition).child.get(childPosition).folder);
            }
        });
        listView.setAdapter(adapter);
        for (int i = 0; i < list.size(); i++) {
            UserCourseVodDetailBean group = list.get(i);
            // The flag is rewritten on every group, true or false; a group counts as playing only
            // when its type is 1 and its folder matches.
            group.btnPlayIsUsed = group.type == 1 && vid.equals(group.folder);
            for (int j = 0; group.child != null && j < group.child.size(); j++) {
                // Children match on folder alone, and a group with a matching child is expanded;
                // for example, vid "a2" under group 1 expands group 1.
                group.child.get(j).btnPlayIsUsed = vid.equals(group.child.get(j).folder);
                if (group.child.get(j).btnPlayIsUsed) {
                    // This comes after setAdapter, as the list expands groups through its adapter.
                    listView.expandGroup(i);
                }
            }
        }
        return listView;
    }
}
