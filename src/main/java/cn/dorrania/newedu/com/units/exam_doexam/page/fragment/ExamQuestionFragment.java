/*
 * Shows one exam question from the JSON in its arguments and keeps its options in step with the
 * activity's shared answer map. fetchData parses that argument each time the page is prepared.
 * startBindData fills the stem and the options only once. Each option tap stores the key through
 * activity.answer and redraws the options from activity.getAnswer. The highlight therefore always
 * follows the stored answer, not local state.
 */
package cn.dorrania.newedu.com.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * One question during the exam: its stem and options; a tap on an option answers it (the chosen
 * one marked).
 */
public class ExamQuestionFragment extends ExamBaseFragment {
    private View view;
    private JSONObject question;

    /**
     * The question travels as a JSON string in the arguments, so getArguments still has it
     * whenever fetchData runs.
     */
    public static ExamQuestionFragment newInstance(JSONObject question) {
        ExamQuestionFragment fragment = new ExamQuestionFragment();
        Bundle args = new Bundle();
        args.putString("question", question.toJSONString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fetchData() {
        question = JsonUtil.toJSONObject(getArguments().getString("question"));
    }

    @Override
    protected View getSuccessView() {
        view = View.inflate(activity, R.layout.fragment_exer_parse_question, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Marks the page as shown before the base class sets isViewInitiated and calls prepare.
        // The first bind therefore happens as soon as the view exists, whether or not the pager
        // has made the page visible.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void startBindData() {
        // Binding needs both flags and must not have happened yet; setting isDataInitiated first
        // means later prepare calls from visibility changes skip it.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            isDataInitiated = true;
            TextView tvStem = (TextView) view.findViewById(R.id.tv_stem);
            tvStem.setText(question.getString("stem"));
            tvStem.setTextSize(Config.STYLE.fontsize(32, false));
            tvStem.setTextColor(Style.black1);
            showOptions();
        }
    }

    /** The options, the user's answer marked in the theme colour. */
    private void showOptions() {
        LinearLayout llOptions = (LinearLayout) view.findViewById(R.id.ll_options);
        // Cleared first because this method runs again after every tap and would otherwise append
        // a second set of options.
        llOptions.removeAllViews();
        String chosen = activity.getAnswer(question.getString("id"));
        JSONArray options = question.getJSONArray("options");
        int padding = DensityUtil.dp2px(activity, 10);
        for (int i = 0; i < options.size(); i++) {
            final String key = options.getJSONObject(i).getString("key");
            TextView option = new TextView(activity);
            option.setPadding(padding, padding, padding, padding);
            option.setTextSize(Config.STYLE.fontsize(30, false));
            option.setText(key + ". " + options.getJSONObject(i).getString("text"));
            // An option is highlighted when its key equals the stored answer; with no answer,
            // chosen is null and every option stays plain.
            option.setTextColor(key.equals(chosen) ? Style.themeA1 : Style.gray1);
            option.setBackgroundColor(key.equals(chosen) ? Style.themeA3 : Style.white1);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // key is final per loop pass, so each listener stores its own option's key.
                    activity.answer(question.getString("id"), key);
                    showOptions();
                }
            });
            llOptions.addView(option);
        }
    }
}
