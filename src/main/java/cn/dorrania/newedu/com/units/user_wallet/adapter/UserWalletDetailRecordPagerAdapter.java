/*
 * Supplies the wallet record pager with one UserWalletDetailRecordFragment per switch bean, keyed
 * by its k and titled by its label. The count, the items and the titles all read the same
 * switchList, so they stay in step.
 */
package cn.dorrania.newedu.com.units.user_wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.dorrania.newedu.com.units.user_wallet.model.UserWalletSwitchBean;
import cn.dorrania.newedu.com.units.user_wallet.page.UserWalletDetailRecordFragment;

import java.util.List;

/**
 * The wallet record tabs: one page of records per catalog switch, titled by its label.
 */
public class UserWalletDetailRecordPagerAdapter extends FragmentPagerAdapter {

    private List<UserWalletSwitchBean> switchList;

    public UserWalletDetailRecordPagerAdapter(FragmentManager fm, List<UserWalletSwitchBean> switchList) {
        super(fm);
        this.switchList = switchList;
    }

    /**
     * Swaps in the new list and tells the pager to recount. The list passed in is held as given,
     * not copied.
     */
    public void updateData(List<UserWalletSwitchBean> switchList) {
        this.switchList = switchList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return UserWalletDetailRecordFragment.newInstance(switchList.get(position).k);
    }

    @Override
    public int getCount() {
        return switchList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return switchList.get(position).label;
    }
}
