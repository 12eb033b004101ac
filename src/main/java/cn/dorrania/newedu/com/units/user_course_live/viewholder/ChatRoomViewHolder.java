/*
 * Binds one ChatRoomBean into the item_chat_room layout. Colours and the content's text size are
 * set once in the constructor, and setData only puts the nickname, time and content into the three
 * text views of each reused row.
 */
package cn.dorrania.newedu.com.units.user_course_live.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_course_live.model.ChatRoomBean;

/**
 * A chat message: the writer and time over the text.
 */
public class ChatRoomViewHolder extends BaseViewHolder<ChatRoomBean> {
    private final TextView tvName;
    private final TextView tvTime;
    private final TextView tvContent;

    public ChatRoomViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_room);
        tvName = $(R.id.tv_name);
        tvTime = $(R.id.tv_time);
        tvContent = $(R.id.tv_content);
        tvName.setTextColor(Style.themeA1);
        tvTime.setTextColor(Style.gray3);
        tvContent.setTextColor(Style.gray1);
        tvContent.setTextSize(Config.STYLE.fontsize(28, false));
    }

    @Override
    public void setData(ChatRoomBean data) {
        // A null field shows as empty text, since TextView treats null as empty.
        tvName.setText(data.nickname);
        tvTime.setText(data.time);
        tvContent.setText(data.content);
    }
}
