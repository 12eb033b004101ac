/*
 * Builds one explanation page from a question's raw JSON and its answer record, both passed
 * through the arguments as JSON strings. onCreateView shows the stem and adds an option row per
 * option. It colours each row by comparing its key with the right answer and the user's answer,
 * then writes both answers and the explanation. The static helpers showStem and addOption are
 * package-visible and hold no state.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * One question on the explanations page: the stem, the options (the right one green, a wrong
 * answer red), the user's and the right answer, and the explanation.
 */
public class ExerParseQuestionFragment extends Fragment {

    public static ExerParseQuestionFragment newInstance(JSONObject question, ExerGroupBean.QuestionBean info) {
        ExerParseQuestionFragment fragment = new ExerParseQuestionFragment();
        Bundle args = new Bundle();
        // question must not be null, since toJSONString is called on it.
        args.putString("question", question.toJSONString());
        args.putString("info", JSON.toJSONString(info));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exer_parse_question, container, false);
        JSONObject question = JsonUtil.toJSONObject(getArguments().getString("question"));
        ExerGroupBean.QuestionBean info = JsonUtil.toJSONObject(getArguments().getString("info"), ExerGroupBean.QuestionBean.class);
        // The right answer is compared with each option key as a whole string.
        String answer = question.getString("answer");
        showStem((TextView) view.findViewById(R.id.tv_stem), question);
        JSONArray options = question.getJSONArray("options");
        LinearLayout llOptions = (LinearLayout) view.findViewById(R.id.ll_options);
        for (int i = 0; i < options.size(); i++) {
            String key = options.getJSONObject(i).getString("key");
            TextView option = addOption(llOptions, options.getJSONObject(i));
            // The right option stays green even when the user picked it; only a wrong pick turns
            // red. With answer B and user answer C, B is green, C red and the rest keep gray1 from
            // addOption.
            if (key.equals(answer)) {
                option.setTextColor(Style.green1);
            } else if (key.equals(info.userAnswer)) {
                option.setTextColor(Style.red1);
            }
        }
        // A null or empty user answer is shown with the no-answer string instead.
        String userAnswer = TextUtils.isEmpty(info.userAnswer) ? getString(R.string.exer_parse_no_answer) : info.userAnswer;
        TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        tvAnswer.setText(getString(R.string.exer_parse_answer, userAnswer, answer));
        // Green only when answerStatusCode is 1; any other code, including no answer, shows red.
        tvAnswer.setTextColor(info.answerStatusCode == 1 ? Style.green1 : Style.red1);
        TextView tvExplanation = (TextView) view.findViewById(R.id.tv_explanation);
        tvExplanation.setText(getString(R.string.exer_parse_explanation, question.getString("explanation")));
        tvExplanation.setTextColor(Style.gray2);
        return view;
    }

    /** Shows a question's stem, as on the exercise page. */
    static void showStem(TextView tvStem, JSONObject question) {
        tvStem.setText(question.getString("stem"));
        tvStem.setTextSize(Config.STYLE.fontsize(32, false));
        tvStem.setTextColor(Style.black1);
    }

    /** Adds an option row "A. text" to the container and returns it. */
    static TextView addOption(LinearLayout container, JSONObject option) {
        TextView tv = new TextView(container.getContext());
        // 10 dp turned into pixels for this screen, used on all four sides.
        int padding = DensityUtil.dp2px(container.getContext(), 10);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextSize(Config.STYLE.fontsize(30, false));
        tv.setTextColor(Style.gray1);
        tv.setText(option.getString("key") + ". " + option.getString("text"));
        // Rows are appended, so they appear in the order the caller adds them.
        container.addView(tv);
        return tv;
    }
}
