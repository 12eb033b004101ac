package cn.dorrania.newedu.com.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;
import cn.dorrania.newedu.com.units.user_center.viewholder.BlankLineViewHolder;
import cn.dorrania.newedu.com.units.user_center.viewholder.UserCenterSettingAndInfoViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * String items become blank lines and UserCenterBtnBean items become setting-style rows. No other
 * item is accepted.
 */
public class UserCenterSettingAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * TYPE_INVALID is not valid, it is only used to provide a more specific exception.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    /**
     * The context.
     */
    private Context context;

    public UserCenterSettingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        int type = TYPE_INVALID;

        // Any other item, including null, leaves TYPE_INVALID.
        if (getItem(position) instanceof String) {
            type = TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserCenterBtnBean) {
            type = TYPE_BTN;
        }

        return type;
    }

    /**
     * method <code>OnCreateViewHolder</code> creates the view holder for the given view type.
     * @param parent - ViewGroup
     * @param viewType - type
     * @return BaseViewHolder - viewHolder
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // TYPE_INVALID falls to default and throws.
        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLineViewHolder(parent);
                break;
            case TYPE_BTN:
                // The same holder class serves UserCenterInfoBtnAdapter.
                holder = new UserCenterSettingAndInfoViewHolder(parent, context);
                break;
            default:
                throw new InvalidParameterException();
        }

        return holder;
    }
}
