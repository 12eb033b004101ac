/*
 * Fills each cell of a progress grid from one ExerciseProgressBean. The donut ring shows the
 * bean's progress in the theme colour, one text shows its label in gray at the style's size 26,
 * and a second text shows its count formatted into the question-count string. getView reuses a
 * recycled cell when the grid hands one back and otherwise inflates the layout given to the
 * constructor.
 */
package cn.dorrania.newedu.com.units.user_portfolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_portfolio.model.ExerciseProgressBean;
import cn.dorrania.newedu.com.widgets.DonutProgress;

/**
 * The progress grid of the portfolio: a ring with the percentage, the module's name and its
 * question count for each module.
 */
public class UserPortfolioGridViewAdapter extends ArrayAdapter<ExerciseProgressBean> {
    /**
     * Layout of one cell. getView inflates it itself, because the override replaces ArrayAdapter's
     * default binding.
     */
    private final int resource;

    public UserPortfolioGridViewAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still shows the values of its previous item, so every widget below is
        // set on each call, not only on newly inflated views.
        View view = convertView != null ? convertView : View.inflate(getContext(), resource, null);
        ExerciseProgressBean item = getItem(position);
        DonutProgress donut = (DonutProgress) view.findViewById(R.id.donut_process);
        donut.setProgress(item.progress);
        donut.setFinishedStrokeColor(Style.themeA1);
        donut.setTextColor(Style.themeA1);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvLabel.setText(item.label);
        tvLabel.setTextSize(Config.STYLE.fontsize(26, false));
        tvLabel.setTextColor(Style.gray1);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_label1);
        // The count fills the placeholder of the format string: a count of 12 yields that string
        // with 12 in place of the placeholder.
        tvCount.setText(getContext().getString(R.string.format_question, item.count));
        tvCount.setTextColor(Style.gray3);
        return view;
    }
}
