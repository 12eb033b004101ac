/*
 * Fills a grid of question cells numbered from 1, each one a TextView from the given resource and
 * coloured by the question's answer state. In "parse" mode the colours mean right, wrong or
 * unanswered; in any other mode they mean only answered or not.
 */
package cn.dorrania.newedu.com.units.exam_doexam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;

import java.util.List;

/**
 * The numbered questions of an exam group. In "parse" mode a cell is green when answered right,
 * red when wrong and gray when not answered; otherwise answered cells take the theme colour.
 */
public class ExamGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    private final String type;

    public ExamGroupGridViewAdapter(Context context, int resource, List<ExerGroupBean.QuestionBean> objects, String type) {
        // The items are copied in with addAll rather than handed to super, so later changes to the
        // caller's list do not show up here.
        super(context, resource);
        this.type = type;
        addAll(objects);
    }

    /** Shows these questions instead. */
    public void setGridData(List<ExerGroupBean.QuestionBean> list) {
        // Turning notification off stops clear and addAll from each refreshing the grid; the
        // single notifyDataSetChanged call refreshes once and turns notification back on.
        setNotifyOnChange(false);
        clear();
        addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The resource layout must be a bare TextView, since the base view is cast to one.
        TextView cell = (TextView) super.getView(position, convertView, parent);
        ExerGroupBean.QuestionBean item = getItem(position);
        int color;
        if ("parse".equals(type)) {
            // An answerStatusCode of 1 gives green, 2 gives red, and any other value gives gray.
            color = item.answerStatusCode == 1 ? Style.green1 : item.answerStatusCode == 2 ? Style.red1 : Style.gray5;
        } else {
            color = item.userAnswer != null ? Style.themeA1 : Style.gray5;
        }
        cell.setText(String.valueOf(position + 1));
        cell.setTextSize(Config.STYLE.fontsize(30, false));
        // Gray cells get dark gray text, and coloured cells get white text.
        cell.setTextColor(color == Style.gray5 ? Style.gray2 : Style.white1);
        cell.setBackground(DrawableUtil.genRoundDrawable(color, DensityUtil.dp2px(getContext(), 20)));
        return cell;
    }
}
