/*
 * Builds one UserNewsListFragment page per news tab. Each page gets its tab's id plus the unit key
 * and unit data string given at construction, and tab titles come from the same list.
 */
package cn.dorrania.newedu.com.units.user_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_news.model.NewsTabBean;
import cn.dorrania.newedu.com.units.user_news.page.UserNewsListFragment;

import java.util.List;

public class UserNewsPageAdapter extends FragmentPagerAdapter {
    /**
     * May be null: getCount then reports zero pages, while getItem and getPageTitle index into the
     * list directly.
     */
    List<NewsTabBean> beanList;
    String keys;
    String pb_unitData;

    public UserNewsPageAdapter(FragmentManager fm, List<NewsTabBean> beanList, String keys,String pb_unitData) {
        super(fm);
        this.beanList = beanList;
        this.keys = keys;
        this.pb_unitData = pb_unitData;
    }

    /**
     * Only replaces the reference; callers follow it with notifyDataSetChanged so the ViewPager
     * re-reads the count and titles.
     */
    public void setBeanList(List<NewsTabBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter reuses a fragment it has already created for a position, so this
        // runs only for positions without one.
        String tagsId  = beanList.get(position).getId();
        return UserNewsListFragment.newInstance(tagsId,keys,pb_unitData);
    }

    @Override
    public int getCount() {
        return beanList !=null?beanList.size():0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beanList.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept attached instead of being detached
    }
}
