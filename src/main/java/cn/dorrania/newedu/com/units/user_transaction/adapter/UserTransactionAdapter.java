/*
 * Feeds a mixed list to the goods RecyclerView. getViewType picks the holder by each item's
 * runtime class, and every goods holder is built with a listener that forwards its coupon tap to
 * the listener set on the adapter.
 */
package cn.dorrania.newedu.com.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_transaction.viewholder.DashedLineViewHolder;
import cn.dorrania.newedu.com.units.user_transaction.viewholder.UserTransactionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The cashier's goods list: UserTransactionAreaBean rows, and a dashed line for each "" entry. A
 * tap on a row's amount is handed to the coupon listener.
 */
public class UserTransactionAdapter extends RecyclerArrayAdapter<Object> {
    private static final int TYPE_LINE = 1;
    private OnItemCouponListener couponListener;

    public UserTransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // Any String entry, whatever its text, is drawn as a dashed line; every other object is a
        // goods row.
        return getItem(position) instanceof String ? TYPE_LINE : 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LINE) {
            return new DashedLineViewHolder(parent);
        }
        UserTransactionViewHolder holder = new UserTransactionViewHolder(parent);
        // couponListener is read at tap time, so it may be set after holders exist, but it must be
        // set before a tap reaches this point.
        holder.setOnItemCouponListener(new UserTransactionViewHolder.OnItemCouponListener() {
            @Override
            public void onItemDisc(String s) {
                couponListener.onItemDisc(s);
            }
        });
        return holder;
    }

    public void setOnItemCouponListener(OnItemCouponListener listener) {
        this.couponListener = listener;
    }

    public interface OnItemCouponListener {
        void onItemDisc(String curid);
    }
}
