/*
 * Builds the closing page of the explanations pager from a group passed in as JSON: the right
 * count, the total, a grid of the group's questions and two tabs for all or wrong-only
 * explanations. newInstance packs the group and the current mode into the fragment's arguments,
 * and onCreateView reads them back and fills the views. Every tap calls back into
 * ExerParseActivity.showParse, so the fragment must sit in that activity. The activity then
 * rebuilds its pages in the chosen mode.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.MyGridView;

import com.alibaba.fastjson.JSON;

/**
 * The answer sheet of a group, the last page of the explanations: the right count, the numbered
 * questions (a tap shows that question's explanation) and the choice of all or wrong-only
 * explanations, the current one marked.
 */
public class ExerGroupsummaryFragmentExer extends Fragment {
    /**
     * Bound by ButterKnife.bind in onCreateView, so none of these may be read before it runs.
     */
    @BindView(R.id.tv_top_title) TextView tvTopTitle;
    @BindView(R.id.fl_loading) FrameLayout flLoading;
    @BindView(R.id.tv_label1) TextView tvLabel1;
    @BindView(R.id.tv_label2) TextView tvLabel2;
    @BindView(R.id.tv_nexttext) TextView tvNexttext;
    @BindView(R.id.line) View line;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_subtitle) TextView tvSubtitle;
    @BindView(R.id.ll_group_cover) LinearLayout llGroupCover;
    @BindView(R.id.tv_sheet_title) TextView tvSheetTitle;
    @BindView(R.id.grid_question_number) MyGridView gridQuestionNumber;
    @BindView(R.id.ll_group_summary) LinearLayout llGroupSummary;
    @BindView(R.id.tv_all_group) TextView tvAllGroup;
    @BindView(R.id.tv_answer_correct) TextView tvAnswerCorrect;
    @BindView(R.id.tv_answer_sum) TextView tvAnswerSum;
    @BindView(R.id.tv_correct) TextView tvCorrect;
    @BindView(R.id.tv_correct_unit) TextView tvCorrectUnit;
    @BindView(R.id.tv_parse1) TextView tvParse1;
    @BindView(R.id.tv_parse2) TextView tvParse2;
    @BindView(R.id.underline) View underline;
    @BindView(R.id.ll_parse_left) LinearLayout llParseLeft;
    @BindView(R.id.ll_parse_right) LinearLayout llParseRight;
    @BindView(R.id.fl_container) FrameLayout flContainer;
    @BindView(R.id.iv_selection1) ImageView ivSelection1;
    @BindView(R.id.iv_selection2) ImageView ivSelection2;

    /** The whole group and the explanations shown now (0 all, 1 wrong only). */
    public static ExerGroupsummaryFragmentExer newInstance(ExerGroupBean group, int type) {
        // The arguments hold the group as a JSON string in the Bundle, so the framework can
        // rebuild the fragment with the same group after it is destroyed and restored.
        ExerGroupsummaryFragmentExer fragment = new ExerGroupsummaryFragmentExer();
        Bundle args = new Bundle();
        args.putString("group", JSON.toJSONString(group));
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exer_groupsummary, container, false);
        ButterKnife.bind(this, view);
        // Reads back the keys newInstance wrote; a fragment built without newInstance has no
        // arguments, so it must be created through newInstance.
        ExerGroupBean group = JsonUtil.toJSONObject(getArguments().getString("group"), ExerGroupBean.class);
        int type = getArguments().getInt("type");
        flContainer.setBackgroundColor(Style.white1);
        tvTopTitle.setText(group.groupTitle);
        tvTopTitle.setTextSize(Config.STYLE.fontsize(32, false));
        tvTopTitle.setTextColor(Style.black1);
        tvAnswerCorrect.setText(R.string.exer_sheet_right);
        tvCorrect.setText(String.valueOf(group.answerCorrectNum));
        tvCorrect.setTextSize(Config.STYLE.fontsize(60, false));
        tvCorrect.setTextColor(Style.themeA1);
        tvCorrectUnit.setText(R.string.exer_sheet_unit);
        // The total is the size of the question list passed in. The activity gives the whole
        // group, so it counts every question even when wrong-only explanations are shown.
        tvAnswerSum.setText(getString(R.string.exer_sheet_sum, group.questionListInfo.size()));
        tvSheetTitle.setText(R.string.exer_parse_sheet);
        tvSheetTitle.setTextColor(Style.gray1);
        gridQuestionNumber.setAdapter(new ExerGroupGridViewAdapter(getActivity(), R.layout.item_grid_group, group.questionListInfo));
        // A tap switches to all explanations (type 0) at the tapped index, because the grid lists
        // the whole group and only the all mode has pages at the same indexes. For example,
        // tapping the third cell opens page 2 of all explanations.
        gridQuestionNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ExerParseActivity) getActivity()).showParse(0, position);
            }
        });
        underline.setBackgroundColor(Style.gray4);
        tvParse1.setText(R.string.exer_parse_all);
        tvParse2.setText(R.string.exer_parse_wrong);
        ivSelection1.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(getActivity(), 4)));
        ivSelection2.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(getActivity(), 4)));
        // Exactly one dot marks the mode: type 0 lights the left tab and 1 the right. INVISIBLE
        // keeps the other dot's space, so the tabs do not shift.
        ivSelection1.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
        ivSelection2.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        // Hides the loading overlay once every view is filled.
        flLoading.setVisibility(View.GONE);
        return view;
    }

    /**
     * The left tab asks for all explanations and the right one for wrong-only, both starting from
     * the first question.
     */
    @OnClick({R.id.ll_parse_left, R.id.ll_parse_right})
    public void onClick(View view) {
        ((ExerParseActivity) getActivity()).showParse(view.getId() == R.id.ll_parse_left ? 0 : 1, 0);
    }
}
