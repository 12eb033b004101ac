/*
 * Lists the groups of the exercise on the summary page, one ExerSummaryViewHolder per group. Each
 * new holder is given the grid-item and wrong-explanation click listeners stored here.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.units.exer_doexercise.viewholder.ExerSummaryViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The groups of the summary page, each with its answer sheet; the two listeners reach every row.
 */
public class ExerSummaryAdapter extends RecyclerArrayAdapter<ExerGroupBean> {
    private final Context context;
    private ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    public ExerSummaryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The listeners are copied into a holder only when it is created. A setter called later
        // reaches only holders made after the call, so set both before the rows are built; a null
        // listener is passed on as it is.
        ExerSummaryViewHolder holder = new ExerSummaryViewHolder(parent, context);
        holder.setGridItemOnClickListener(gridItemOnClickListener);
        holder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return holder;
    }

    public void setGridItemOnClickListener(ExerSummaryViewHolder.GridItemOnClickListener l) {
        this.gridItemOnClickListener = l;
    }

    public void setWrongParseOnClickListener(ExerSummaryViewHolder.WrongParseOnClickListener l) {
        this.wrongParseOnClickListener = l;
    }
}
