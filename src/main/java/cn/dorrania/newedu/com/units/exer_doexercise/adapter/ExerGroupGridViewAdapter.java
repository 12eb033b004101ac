/*
 * Draws each question of one group as a numbered round cell of an answer-sheet grid, coloured by
 * the question's answer status code. The base ArrayAdapter inflates or recycles the cell from the
 * given resource, and getView only restyles it, so the resource's root must be a TextView.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;

import java.util.List;

/**
 * The answer sheet of a group: one numbered cell a question, green when answered right, red when
 * wrong, gray when not answered.
 */
public class ExerGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {

    public ExerGroupGridViewAdapter(Context context, int resource, List<ExerGroupBean.QuestionBean> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView binds the item's toString text, which the next lines overwrite. The cast
        // holds only while the layout root is a TextView.
        TextView cell = (TextView) super.getView(position, convertView, parent);
        int status = getItem(position).answerStatusCode;
        // Status 1 picks green and 2 picks red; any other value, including 0 for an unanswered
        // question, picks gray.
        int color = status == 1 ? Style.green1 : status == 2 ? Style.red1 : Style.gray5;
        // Numbering starts at 1 within the group, so position 0 shows "1".
        cell.setText(String.valueOf(position + 1));
        cell.setTextSize(Config.STYLE.fontsize(30, false));
        // Only unanswered cells keep dark text on gray; answered cells show white text on green or
        // red.
        cell.setTextColor(status == 0 ? Style.gray2 : Style.white1);
        cell.setBackground(DrawableUtil.genRoundDrawable(color, DensityUtil.dp2px(getContext(), 20)));
        return cell;
    }
}
