/*
 * Shows a mixed list of Objects as user-center rows: getViewType classifies each item, and
 * OnCreateViewHolder builds the holder for that type. Strings become blank separator lines.
 * UserCenterBtnBean items become logout, share-banner or ordinary button rows depending on their
 * type field. Any other item gets TYPE_INVALID, and creating its holder throws
 * InvalidParameterException.
 */
package cn.dorrania.newedu.com.units.user_center.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;
import cn.dorrania.newedu.com.units.user_center.viewholder.BlankLineViewHolder;
import cn.dorrania.newedu.com.units.user_center.viewholder.UserCenterBtnBannerViewHolder;
import cn.dorrania.newedu.com.units.user_center.viewholder.UserCenterBtnViewHolder;
import cn.dorrania.newedu.com.units.user_center.viewholder.UserCenterLogoutViewHolder;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterBtnAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * TYPE_INVALID is not valid, it is only used to provide a more specific exception.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    public static final int TYPE_LOGOUT = 3;
    public static final int TYPE_SHARE = 4;
    /**
     * The context.
     */
    private Context context;

    public UserCenterBtnAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        Log.e("SHSYA1122:", position+"");
        // Each call serializes the item to JSON with fastjson, only for logging.
        Log.e("SHSYA11:", JSON.toJSONString(getItem(position)));
        int type = TYPE_INVALID;

        // A String item counts only as a separator; its text plays no part here.
        if (getItem(position) instanceof String) {
            type = TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserCenterBtnBean) {
            UserCenterBtnBean item = (UserCenterBtnBean)getItem(position);
            // The literal comes first, so a bean with a null type matches neither check and
            // becomes TYPE_BTN.
            if ("logout".equals(item.type)){
                type = TYPE_LOGOUT;
            }else if ("share".equals(item.type)){
                type = TYPE_SHARE;
            }else {
                type = TYPE_BTN;
            }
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
        Log.e("AJHAG:", viewType+"");
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLineViewHolder(parent);
                break;
            case TYPE_BTN:
                // Only ordinary buttons receive the context kept by this adapter.
                holder = new UserCenterBtnViewHolder(parent, context);
                break;
            case TYPE_LOGOUT:
                holder = new UserCenterLogoutViewHolder(parent);
                break;
            case TYPE_SHARE:
                holder = new UserCenterBtnBannerViewHolder(parent);
                break;
            default:
                // For example, an Integer item gets type 0 from getViewType and lands here.
                throw new InvalidParameterException();
        }

        return holder;
    }
}
