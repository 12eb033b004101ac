/*
 * Feeds UserWalletDetailRecordBean items to an EasyRecyclerView RecyclerArrayAdapter, and gives
 * every row a UserWalletDetailRecordViewHolder built from the parent view.
 */
package cn.dorrania.newedu.com.units.user_wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.dorrania.newedu.com.units.user_wallet.viewholder.UserWalletDetailRecordViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWalletDetailRecordAdapter extends RecyclerArrayAdapter<UserWalletDetailRecordBean> {

    public UserWalletDetailRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserWalletDetailRecordViewHolder(parent);
    }
}
