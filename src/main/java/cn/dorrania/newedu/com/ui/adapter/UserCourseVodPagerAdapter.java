/*
 * Builds the tabs of a course video screen from label entries: "list" becomes a
 * UserCourseVodListDetailFragment, "handouts" a ShoppingGuideWebviewFragment and "chatroom" a
 * ChatRoomFragment. All fragments are created once in the constructor, and getters expose the last
 * list and handouts fragments made so callers can reach them. Labels of any other type get no
 * page.
 */
package cn.dorrania.newedu.com.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.dorrania.newedu.com.model.UserCourseVideoLabelBean;
import cn.dorrania.newedu.com.ui.fragment.ChatRoomFragment;
import cn.dorrania.newedu.com.ui.fragment.ShoppingGuideWebviewFragment;
import cn.dorrania.newedu.com.ui.fragment.UserCourseVodListDetailFragment;
import cn.dorrania.newedu.com.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCourseVodPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public UserCourseVodListDetailFragment getListDetailFragment() {
        return listDetailFragment;
    }

    private UserCourseVodListDetailFragment listDetailFragment;

    public ShoppingGuideWebviewFragment getHandoutsWebviewFragment() {
        return handoutsWebviewFragment;
    }

    private ShoppingGuideWebviewFragment handoutsWebviewFragment;

    private List<UserCourseVideoLabelBean> labelBeanList;

    public UserCourseVodPagerAdapter(FragmentManager fm, List<UserCourseVideoLabelBean> labelBeanList, String vod, String vid) {
        super(fm);
        this.labelBeanList = new ArrayList<>();
        fragments = new ArrayList<>();
        // fragments and this.labelBeanList grow in step, so fragment i and title i always belong
        // to the same label.
        for (int i = 0; i < labelBeanList.size(); i++) {
            UserCourseVideoLabelBean bean = labelBeanList.get(i);
            switch (bean.type) {
                case "list":
                    // If several labels have type "list", all become pages, but only the last one
                    // stays reachable through getListDetailFragment.
                    listDetailFragment = UserCourseVodListDetailFragment.newInstance(bean.data, vod, vid);
                    fragments.add(listDetailFragment);
                    break;
                case "handouts":
                    // bean.wv is parsed as JSON three times, once each for url, html and model.
                    String handoutsuUrl = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "url");
                    String html = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "html");
                    String model = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "model");
                    handoutsWebviewFragment = ShoppingGuideWebviewFragment.newInstance(html, handoutsuUrl, model);
                    fragments.add(handoutsWebviewFragment);
                    break;
                case "chatroom":
                    ChatRoomFragment chatRoomFragment = ChatRoomFragment.newInstance(bean.data);
                    fragments.add(chatRoomFragment);
                    break;
                // continue skips the add below, so an unknown type never leaves a title without a
                // page.
                default:
                    continue;
            }
            this.labelBeanList.add(bean);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment made in the constructor; FragmentPagerAdapter calls this only when
        // its FragmentManager does not already hold a fragment for the position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Only the labels that got a fragment are kept, so the count and titles match the pages.
        return labelBeanList == null ? 0 : labelBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labelBeanList.get(position).name;
    }
}
