/*
 * Pages a ViewPager through intro entries, turning each entry of type "webview" into a
 * ShoppingGuideWebviewFragment built from its html, url and model. The constructor and setNewData
 * both skip entries of other types, and introBeanList keeps only the entries that got a fragment,
 * so titles and fragments share indexes. getItemPosition returns POSITION_NONE, so after
 * setNewData every page is dropped and rebuilt from the new list.
 */
package cn.dorrania.newedu.com.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.model.IntroBean;
import cn.dorrania.newedu.com.ui.fragment.ShoppingGuideWebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {
    private List<IntroBean> introBeanList;

    public List<ShoppingGuideWebviewFragment> getmFragmentList() {
        return mFragmentList;
    }

    /**
     * Fragments are created up front and kept here; getItem hands them out by position instead of
     * creating them.
     */
    private List<ShoppingGuideWebviewFragment> mFragmentList;

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList) {
        super(fm);
        this.introBeanList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // Every bean needs a non-null type, because a string switch on null throws
        // NullPointerException, and each webview bean needs a non-null getWv().
        for (IntroBean bean : introBeanList) {
            switch (bean.getType()) {
                case "webview":
                    ShoppingGuideWebviewFragment webviewFragment = ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel());
                    mFragmentList.add(webviewFragment);
                    this.introBeanList.add(bean);
                    break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or beyond the count return null.
        return getCount() > position ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    public void setNewData(List<IntroBean> newData) {
        this.introBeanList = new ArrayList<>();
        // Clears the same fragment list in place, so a list obtained earlier from getmFragmentList
        // sees the new fragments too.
        mFragmentList.clear();
        for (IntroBean bean : newData) {
            switch (bean.getType()) {
                case "webview":
                    ShoppingGuideWebviewFragment webviewFragment = ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel());
                    mFragmentList.add(webviewFragment);
                    this.introBeanList.add(bean);
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes introBeanList by pager position. It keeps only the webview entries, so titles
        // match their pages.
        return introBeanList.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every existing page is gone, so notifyDataSetChanged
        // in setNewData makes it call getItem again for all positions.
        return POSITION_NONE;
    }

    // 页面碎片更新时吞掉 finishUpdate 抛出的 NullPointerException
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException e) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
