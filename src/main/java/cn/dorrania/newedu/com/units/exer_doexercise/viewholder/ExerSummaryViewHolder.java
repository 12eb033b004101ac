/*
 * One group row in the exercise summary: a title, a grid of question-number cells built by
 * ExerGroupGridViewAdapter, and a "错题解析" link. The link is shown only when at least one question
 * in the group has answerStatusCode 2. Taps on grid cells and on the link go to optional listeners
 * together with this row's adapter position, so the caller can tell which group and which question
 * was chosen. Listeners may be set at any time, because the taps check for null.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ExerSummaryViewHolder extends BaseViewHolder<ExerGroupBean> {

    private Context context;
    private GridItemOnClickListener gridItemOnClickListener;    // gridview的每一个元素点击事件接口
    private WrongParseOnClickListener wrongParseOnClickListener;    // “错题解析”的点击事件接口

    private final LinearLayout ll_header_group;
    private MyGridView grid_question_number;
    private TextView tv_group_title;
    private TextView tv_wrong_parse;

    public ExerSummaryViewHolder(ViewGroup itemView, Context context) {
        super(itemView, R.layout.item_summary_group);
        this.context = context;
        grid_question_number = $(R.id.grid_question_number);
        ll_header_group = $(R.id.ll_header_group);
        tv_group_title = $(R.id.tv_group_title);
        tv_wrong_parse = $(R.id.tv_wrong_parse);

        ll_header_group.setBackgroundColor(Style.gray6);
        tv_group_title.setTextSize(Config.STYLE.fontsize(28, false));
        tv_group_title.setTextColor(Style.gray1);
        tv_wrong_parse.setTextSize(Config.STYLE.fontsize(28, false));
        tv_wrong_parse.setTextColor(Style.themeA1);

        tv_wrong_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongParseOnClickListener != null) {
                    // The position is read at tap time, so it reflects where the row is now. It
                    // can be RecyclerView.NO_POSITION (-1) while the adapter is changing.
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });

        grid_question_number.setBackgroundColor(Style.white1);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridItemOnClickListener != null) {
                    // position is the cell's index within this group's grid, and the last argument
                    // is the group row's index in the outer list.
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getAdapterPosition());
                }
            }
        });

    }

    @Override
    public void setData(ExerGroupBean data) {
        tv_group_title.setText(data.groupTitle);

        // 如果包含错误的题目，就出现“错题解析”按钮
        boolean isWrong = false;
        // Stops at the first status-2 question. An empty question list leaves the link hidden,
        // while a null list throws a NullPointerException.
        for (int i = 0; i < data.questionListInfo.size(); i++) {
            if (data.questionListInfo.get(i).answerStatusCode == 2) {
                isWrong = true;
                break;
            }
        }

        if (isWrong) {    // 有一道是错题，就显示错题解析按钮
            tv_wrong_parse.setVisibility(View.VISIBLE);
            tv_wrong_parse.setText("错题解析");
        } else {
            // INVISIBLE keeps the header's height the same whether or not the link is shown.
            tv_wrong_parse.setVisibility(View.INVISIBLE);
        }

        // 设置grid
        ExerGroupGridViewAdapter exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(context, R.layout.item_grid_group, data.questionListInfo);
        // A fresh grid adapter over the bean's own question list is built on every bind, so a
        // recycled row never shows the previous group's cells.
        grid_question_number.setAdapter(exerGroupGridViewAdapter);
        exerGroupGridViewAdapter.notifyDataSetChanged();
    }

    // gridview的点击事件
    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    // “错题解析”的点击事件
    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    /**
     * 自定义 gridview的每个单个元素的点击事件
     */
    public interface GridItemOnClickListener {
        /**
         * position indexes the question within the group and groupPosition indexes the group row;
         * the other arguments come straight from the grid's own item click.
         */
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }

    /**
     * 错题解析的点击事件
     */
    public interface WrongParseOnClickListener {
        /**
         * groupPosition is the adapter position of the group whose link was tapped.
         */
        void wrongParseOnClick(int groupPosition);
    }

}
