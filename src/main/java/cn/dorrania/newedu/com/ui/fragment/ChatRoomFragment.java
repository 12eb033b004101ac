/*
 * Builds a vertical RecyclerView of chat messages in code, parsing the "data" argument as a JSON
 * array of ChatRoomBean and adding the messages to a ChatRoomAdapter. The list is filled once,
 * when the view is created.
 */
package cn.dorrania.newedu.com.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.dorrania.newedu.com.ui.base.BaseFragment;
import cn.dorrania.newedu.com.units.user_course_live.adapter.ChatRoomAdapter;
import cn.dorrania.newedu.com.units.user_course_live.model.ChatRoomBean;
import cn.dorrania.newedu.com.utils.JsonUtil;

/**
 * A lesson's chat room tab: the messages of its data (a JSON array of ChatRoomBean).
 */
public class ChatRoomFragment extends BaseFragment {

    /**
     * The JSON text travels in the arguments bundle, so it is still there when the fragment is
     * recreated.
     */
    public static ChatRoomFragment newInstance(String data) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ChatRoomAdapter adapter = new ChatRoomAdapter(getContext());
        list.setAdapter(adapter);
        List<ChatRoomBean> messages = JsonUtil.toJSONArray(getArguments().getString("data"), ChatRoomBean.class);
        // A null parse result leaves the room empty.
        if (messages != null) {
            adapter.addAll(messages);
        }
        return list;
    }
}
