/*
 * Shows ChatRoomBean items in a RecyclerView through EasyRecyclerView's RecyclerArrayAdapter,
 * which holds the list itself.
 */
package cn.dorrania.newedu.com.units.user_course_live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.user_course_live.model.ChatRoomBean;
import cn.dorrania.newedu.com.units.user_course_live.viewholder.ChatRoomViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {


    public ChatRoomAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row is a ChatRoomViewHolder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(parent);
    }

}
