/*
 * Footer row under the note list that restyles its divider, label and arrow on bind. A tap
 * anywhere on the footer starts ExerMoreNoteActivity for a result, passing the activity's unit,
 * the question id and the prompt text for an empty own-note. The holder's context must be a
 * BaseUnitActivity, because both the constructor and the click handler rely on it.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.dorrania.newedu.com.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ExerNoteFooterViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {

    private final RelativeLayout view_note_footer;
    private final View underline;
    private final TextView tv_more_btn;
    private final ImageView iv_arrow_r;
    private BaseUnitActivity activity;
    private String qId;
    private String notearea_text_noselfnote;

    public ExerNoteFooterViewHolder(ViewGroup parent, String qId, String notearea_text_noselfnote) {
        super(parent, R.layout.view_note_footer);

        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
        // The cast fails with ClassCastException if the list is inflated in any context other than
        // a BaseUnitActivity.
        activity = (BaseUnitActivity) getContext();

        view_note_footer = $(R.id.view_note_footer);
        underline = $(R.id.underline);
        tv_more_btn = $(R.id.tv_more_btn);
        iv_arrow_r = $(R.id.iv_arrow_r);

        view_note_footer.setOnClickListener(this);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);

        underline.setBackgroundColor(Style.gray4);
        tv_more_btn.setTextColor(Style.gray1);

        // The arrow's current drawable is tinted and set back on each bind, so the arrow follows
        // the current Style.gray2.
        Drawable drawable = iv_arrow_r.getDrawable();
        Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
        iv_arrow_r.setImageDrawable(tintDrawable);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ExerMoreNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("notearea_text_noselfnote", notearea_text_noselfnote);
        // The result returns to the activity's onActivityResult under request code 9, which keeps
        // it apart from the note editor's code 7 used in ExerNoteViewHolder.
        activity.startActivityForResult(intent, 9);
    }


}
