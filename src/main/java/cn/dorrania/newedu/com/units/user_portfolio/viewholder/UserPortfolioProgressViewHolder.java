/*
 * Shows one exercise progress entry as a donut ring, a label and a question-count line. The
 * constructor inflates item_donutprogress and sets colors and text sizes once per holder; setData
 * then fills in progress, label and count for each bound item, so a recycled holder keeps its
 * styling and only its content changes.
 */
package cn.dorrania.newedu.com.units.user_portfolio.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_portfolio.model.ExerciseProgressBean;
import cn.dorrania.newedu.com.widgets.DonutProgress;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserPortfolioProgressViewHolder extends BaseViewHolder<ExerciseProgressBean> {
    DonutProgress donutProcess = $(R.id.donut_process);
    TextView tvLabel = $(R.id.tv_label);
    TextView tvLabel1 = $(R.id.tv_label1);

    public UserPortfolioProgressViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_donutprogress);

        donutProcess.setFinishedStrokeColor(Style.red1);
        donutProcess.setTextSize(Config.STYLE.fontsize(30, false));
        donutProcess.setSuffixTextSize(Config.STYLE.fontsize(14, false));
        donutProcess.setTextColor(Style.red1);

        tvLabel.setTextSize(Config.STYLE.fontsize(30, false));
        tvLabel.setTextColor(Style.gray1);

        tvLabel1.setTextSize(Config.STYLE.fontsize(28, false));
        tvLabel1.setTextColor(Style.gray2);

    }

    @Override
    public void setData(ExerciseProgressBean item) {
        super.setData(item);

        donutProcess.setProgress(item.progress);

        tvLabel.setText(item.label);

        // The format_question string is filled with item.count, so its placeholder must accept an
        // int.
        tvLabel1.setText(String.format(getContext().getResources().getString(R.string.format_question), item.count));
    }


}
