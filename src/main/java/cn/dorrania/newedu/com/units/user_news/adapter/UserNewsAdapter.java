/*
 * Feeds UserNewsBean items to an EasyRecyclerView list and picks one of three row layouts for each
 * item. getViewType maps an item's illustration string to a type constant, and OnCreateViewHolder
 * turns that constant into the matching view holder, so the two switches must stay in step.
 */
package cn.dorrania.newedu.com.units.user_news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_news.model.UserNewsBean;
import cn.dorrania.newedu.com.units.user_news.viewholder.UserNewsBigPicViewHolder;
import cn.dorrania.newedu.com.units.user_news.viewholder.UserNewsNoPicViewHolder;
import cn.dorrania.newedu.com.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserNewsAdapter extends RecyclerArrayAdapter<UserNewsBean> {

    /**
     * No known illustration value maps to zero; getViewType returns it when the string matches
     * none of the cases.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE_BIG_PIC = 2;
    public static final int TYPE_SMALL_PIC = 3;

    public UserNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        UserNewsBean item = getItem(position);
        int type = TYPE_INVALID;
        // A switch on a String throws NullPointerException when illustration is null. Example:
        // "big" gives TYPE_BIG_PIC (2), while "medium" matches nothing and stays TYPE_INVALID (0).
        switch (item.illustration) {
            case "no":
                type = TYPE_NO_PIC;
                break;
            case "big":
                type = TYPE_BIG_PIC;
                break;
            case "small":
                type = TYPE_SMALL_PIC;
                break;
        }
        return type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<UserNewsBean> viewHolder = null;
        switch (viewType) {
            case TYPE_NO_PIC:
                viewHolder = new UserNewsNoPicViewHolder(parent);
                break;
            case TYPE_BIG_PIC:
                viewHolder = new UserNewsBigPicViewHolder(parent);
                break;
            case TYPE_SMALL_PIC:
                viewHolder = new UserNewsSmallPicViewHolder(parent);
                break;
            // TYPE_INVALID and any other unknown type land here, so an item whose illustration is
            // not "no", "big" or "small" fails when its row is created.
            default:
                throw new InvalidParameterException();
        }
        return viewHolder;
    }
}
