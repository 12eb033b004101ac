/*
 * Feeds a pager one fragment per tab title, each built from the matching inner array of orders.
 * The page count comes from titles, so orders must hold at least as many inner arrays as there are
 * titles. Every page gets the same areaList texts.
 */
package cn.dorrania.newedu.com.units.user_order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.dorrania.newedu.com.units.user_order.page.UserOrderListFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * One page per tab title; page i lists the orders of get_order_list's rt.d[i].
 */
public class UserOrderPageAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final String areaList;
    private final JSONArray orders;

    public UserOrderPageAdapter(FragmentManager fm, List<String> titles, String areaList, JSONArray orders) {
        super(fm);
        this.titles = titles;
        this.areaList = areaList;
        this.orders = orders;
    }

    @Override
    public Fragment getItem(int position) {
        // The inner array is turned into a JSON string so it can travel in the fragment's argument
        // bundle.
        return UserOrderListFragment.newInstance(areaList, orders.getJSONArray(position).toJSONString());
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
