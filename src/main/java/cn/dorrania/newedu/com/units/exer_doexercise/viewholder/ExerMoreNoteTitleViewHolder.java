/*
 * Shows a note title string as a list row with a fixed background, underline colour and font size.
 * Every row after the first gets a top gap by replacing the row container's layout params on each
 * bind.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ExerMoreNoteTitleViewHolder extends BaseViewHolder<String> {

    private LinearLayout ll_note_title;
    private TextView tv_note_title;
    private View underline;

    public ExerMoreNoteTitleViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_note_title);

        ll_note_title = $(R.id.ll_note_title);
        tv_note_title = $(R.id.tv_note_title);
        underline = $(R.id.underline);

        ll_note_title.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_note_title.setTextSize(Config.STYLE.fontsize(32, false));

    }

    @Override
    public void setData(String data) {
        tv_note_title.setText(data);

        // 让每条笔记之间有间隙
        if (getLayoutPosition() > 0) {    // 除第0条外的所有条目
            // Params are rebuilt on every bind because a recycled holder can move between position
            // 0 and later positions. The else branch resets the margin to zero for the first row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so this gap is 20 px whatever the screen
            // density.
            params.topMargin = 20;    // 每一条笔记的外边距
            ll_note_title.setLayoutParams(params);    // 设置参数
        } else {
            ll_note_title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }




}
