/*
 * Binds one note entry (question text, author avatar and nickname, like count, time and note body)
 * into a row of an easyrecyclerview list. The constructor looks up every child view once and
 * applies fixed colors and font sizes from Style and Config.STYLE. setData then fills the texts
 * for the bound item and loads the avatar through Glide with a circular transform. The divider
 * above the question is hidden only for the row at adapter position 0.
 */
package cn.dorrania.newedu.com.units.user_note.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.adapter.GlideCircleTransform;
import cn.dorrania.newedu.com.units.user_note.model.UserNoteListBean;
import cn.dorrania.newedu.com.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteListViewHolder extends BaseViewHolder<UserNoteListBean> {
    private final TextView tv_question_content;
    private final LinearLayout ll_item_user_note_list;
    private LinearLayout ll_note;
    private ImageView iv_user_head;
    private TextView tv_user_nick_name;
    private LinearLayout ll_thumbsup_container;
    private ImageView iv_thumbsup;
    private TextView tv_thumbsup_sum;
    private TextView tv_note_time;
    private TextView tv_note_content;
    private View tv_question_underline_top;
    private View tv_question_underline;
    private View tv_question_underline_bottom;

    /**
     * Inflates item_user_note_list and caches each child view. Colors and sizes are applied here
     * once per holder, so a recycled row keeps them and setData does not need to set them again.
     */
    public UserNoteListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_note_list);
        tv_question_content = $(R.id.tv_question_content);
        ll_item_user_note_list=$(R.id.ll_item_user_note_list);
        ll_note = $(R.id.ll_note);
        iv_user_head = $(R.id.iv_user_head);
        tv_user_nick_name = $(R.id.tv_user_nick_name);
        ll_thumbsup_container = $(R.id.ll_thumbsup_container);
        iv_thumbsup = $(R.id.iv_thumbsup);
        tv_thumbsup_sum = $(R.id.tv_thumbsup_sum);
        tv_note_time = $(R.id.tv_note_time);
        tv_note_content = $(R.id.tv_note_content);
        tv_question_underline_top = $(R.id.tv_question_underline_top);
        tv_question_underline = $(R.id.tv_question_underline);
        tv_question_underline_bottom = $(R.id.tv_question_underline_bottom);
        //处理下划线
        tv_question_underline_top.setBackgroundColor(Style.gray4);
        tv_question_underline.setBackgroundColor(Style.gray4);
        tv_question_underline_bottom.setBackgroundColor(Style.gray4);
        ll_item_user_note_list.setBackgroundColor(Style.white1);
        ll_note.setBackgroundColor(Style.white1);
        tv_note_content.setTextColor(Style.gray1);
        tv_user_nick_name.setTextColor(Style.green1);
        tv_note_time.setTextColor(Style.gray3);
        tv_user_nick_name.setTextSize(Config.STYLE.fontsize(28,false));
        tv_note_time.setTextSize(Config.STYLE.fontsize(24,false));
        tv_thumbsup_sum.setTextSize(Config.STYLE.fontsize(24,false));
        tv_note_content.setTextSize(Config.STYLE.fontsize(26,false));
        tv_question_content.setTextSize(Config.STYLE.fontsize(24,false));
        tv_question_content.setTextColor(Style.black1);
    }

    @Override
    public void setData(UserNoteListBean data) {
        //处理第一条的时候，布局的改变
        if(getAdapterPosition()==0){
            tv_question_underline_top.setVisibility(View.GONE);
        } else {
            tv_question_underline_top.setVisibility(View.VISIBLE);
        }

        tv_question_content.setText(data.qc);
        tv_user_nick_name.setText(data.n);
        // Concatenating with "" turns the count into a String, so setText takes the CharSequence
        // overload and never the int overload that treats its argument as a string resource id.
        tv_thumbsup_sum.setText(""+data.up);
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);

        String headUrl = data.p;

        // Loads with the application context from SkbApp rather than the row's context.
        // GlideCircleTransform crops the avatar to a circle before it is shown in iv_user_head.
        Glide.with(SkbApp.getmContext())
                .load(headUrl)
                .transform(new GlideCircleTransform(iv_user_head.getContext()))
                .into(iv_user_head);

        // The like container and the time are made visible again on each bind, so a recycled row
        // never keeps a hidden state. The count text is tinted gray2.
        ll_thumbsup_container.setVisibility(View.VISIBLE);
        tv_note_time.setVisibility(View.VISIBLE);
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        tv_thumbsup_sum.setText(""+data.up);
        tv_thumbsup_sum.setTextColor(Style.gray2);

        // The like icon URL comes from Config.STYLE.icon under the key "thumbsup". It is tinted
        // gray2, the same gray as the like count beside it.
        String thumbsup_url = Config.STYLE.icon("thumbsup");//点赞
        CommonUtil.bindImgWithColor(thumbsup_url, Style.gray2,iv_thumbsup);
    }
}
