/*
 * Reads its texts from the unit data and requests the paper or its review from the server. It then
 * builds every page up front in showPaper and hands them to a pager. Question pages share one
 * answer map through answer and getAnswer. setVpCurrent turns a group and position into a page
 * index through groupStart. The clock starts once the pager is set up, and submit sends the
 * answers with the whole seconds since then. A submit tap before the paper arrives does nothing,
 * because pages is still empty.
 */
package cn.dorrania.newedu.com.units.exam_doexam.page.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.exam_doexam.page.fragment.ExamGroupcoverFragmentExer;
import cn.dorrania.newedu.com.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import cn.dorrania.newedu.com.units.exam_doexam.page.fragment.ExamQuestionFragment;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerParseQuestionFragment;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A special exam's paper, one page a group cover or a question: taking it (extra mode "exam",
 * handed in with the time used and whether to rank) or reviewing it (mode "parse": the user's
 * answers and the explanations, each group's grid jumping to a question).
 */
public class ExamDoexamActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTopbarTitle;
    private TextView tvTopbarRight;
    private ViewPager vpContent;

    /**
     * Special exam id taken from the unit's constructParam; it is sent with the paper request and
     * with the submission.
     */
    private String seid;
    /**
     * True only when the mode extra is exactly "parse"; any other value, or none, means taking the
     * exam.
     */
    private boolean parse;
    private boolean rank;
    /**
     * Texts for this page from the unit data's data.pages.exam: the submit label, the review title
     * and the submitted message template.
     */
    private JSONObject pageData;
    /**
     * Question id to chosen option key. It keeps insertion order, so answering a question again
     * replaces its key but keeps its first position. The submitted data object therefore lists
     * questions in the order they were first answered.
     */
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final List<Fragment> pages = new ArrayList<>();
    /** The page of each group's first question. */
    private final List<Integer> groupStart = new ArrayList<>();
    /**
     * SystemClock.elapsedRealtime when the pager was set up; that clock is monotonic, so changing
     * the device time does not alter use_time.
     */
    private long startTime;

    @Override
    public void initData(Bundle bundle) {
        seid = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "seid");
        parse = "parse".equals(bundle.getString("mode"));
        // Bundle.getBoolean gives false when the extra is absent, so a submission is unranked by
        // default.
        rank = bundle.getBoolean("rank");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_doexam;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = (TextView) contentView.findViewById(R.id.tv_topbar_title);
        tvTopbarRight = (TextView) contentView.findViewById(R.id.tv_topbar_right);
        vpContent = (ViewPager) contentView.findViewById(R.id.vp_content);
        contentView.setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarRight.setTextColor(Style.themeA1);
        CommonUtil.bindImgWithColor(Config.STYLE.icon("back"), Style.gray2, (ImageView) contentView.findViewById(R.id.iv_topbar_left));
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        contentView.findViewById(R.id.ll_topbar_right).setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        pageData = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.exam"));
        // The right top-bar text is the only submit control; it is blank in review mode, and
        // onClick ignores it there as well.
        tvTopbarRight.setText(parse ? "" : JsonUtil.getJsonData(pageData, "submit"));
        JSONObject param = new JSONObject();
        param.put("seid", seid);
        // Review and exam use different actions but the same seid parameter and the same rt reply
        // shape.
        new ApiCustom(unit.unitKey, parse ? "get_parse" : "get_exam", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                // With rt.s false there is no paper to show, so the server's d.msg is shown and
                // the page closes.
                if (!rt.getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                    finish();
                    return;
                }
                showPaper(rt.getJSONObject("d"));
            }

            @Override
            public void onError(String failedResult) {
                // A transport failure only alerts; the page stays open with no pages, and submit
                // stays inert.
                Alert.open(failedResult);
            }
        }, this).request();
    }

    /** One page a group cover, then one a question of the group. */
    private void showPaper(JSONObject d) {
        tvTopbarTitle.setText(parse ? JsonUtil.getJsonData(pageData, "parse") : d.getString("name"));
        JSONArray groups = d.getJSONArray("groups");
        JSONObject given = d.getJSONObject("answers");
        // Each group yields one cover page followed by one page per question, in the order the
        // server sent them.
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            List<JSONObject> questions = group.getJSONArray("questions").toJavaList(JSONObject.class);
            JSONObject data = new JSONObject(true);
            if (parse) {
                ExerGroupBean bean = new ExerGroupBean();
                bean.groupTitle = group.getString("title");
                bean.questionList = questions;
                bean.questionListInfo = new ArrayList<>();
                for (JSONObject q : questions) {
                    ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                    info.id = q.getString("id");
                    info.userAnswer = given.getString(info.id);
                    // 0 when the user gave no answer, 1 when it equals the question's answer, 2
                    // otherwise. With answer "B", a user answer "B" gives 1 and "C" gives 2.
                    info.answerStatusCode = info.userAnswer == null ? 0 : info.userAnswer.equals(q.getString("answer")) ? 1 : 2;
                    bean.questionListInfo.add(info);
                }
                // The review cover gets the group's title and intro, the whole group serialised as
                // an ExerGroupBean under question, and the group index g that it can hand back to
                // setVpCurrent.
                data.put("group", new JSONObject(true).fluentPut("title", group.getString("title")).fluentPut("intro", group.getString("intro")));
                data.put("question", JSON.toJSONString(bean));
                data.put("index", g);
                pages.add(ExamParseGroupcoverFragmentExer.newInstance(cover(data)));
                // Recorded after the cover is added, so the value is the page index of the group's
                // first question.
                groupStart.add(pages.size());
                for (int i = 0; i < questions.size(); i++) {
                    // questionListInfo was filled in the same order as questions, so index i pairs
                    // each question with its own answer and status.
                    pages.add(ExerParseQuestionFragment.newInstance(questions.get(i), bean.questionListInfo.get(i)));
                }
            } else {
                data.put("title", group.getString("title"));
                data.put("intro", group.getString("intro"));
                pages.add(ExamGroupcoverFragmentExer.newInstance(cover(data)));
                groupStart.add(pages.size());
                for (JSONObject q : questions) {
                    pages.add(ExamQuestionFragment.newInstance(q));
                }
            }
        }
        // The adapter hands out the fragments already built above instead of creating them on
        // demand.
        vpContent.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Timing starts only once the paper is on screen, so the time spent fetching it is not
        // counted.
        startTime = SystemClock.elapsedRealtime();
    }

    /** A group cover's argument: {"uiList":[{"data":data}]}. */
    private static String cover(JSONObject data) {
        JSONArray uiList = new JSONArray();
        uiList.add(new JSONObject(true).fluentPut("data", data));
        return new JSONObject(true).fluentPut("uiList", uiList).toJSONString();
    }

    /** Shows the question at pos (from 0) of the group at index. */
    public void setVpCurrent(int index, int pos) {
        // With group 0 having 3 questions, pages 0 to 3 are its cover and questions (groupStart[0]
        // = 1). Group 1's cover is then page 4 (groupStart[1] = 5), so setVpCurrent(1, 2) shows
        // page 7.
        vpContent.setCurrentItem(groupStart.get(index) + pos);
    }

    public void answer(String questionId, String key) {
        // Called by a question page on each tap; a later tap on the same question overwrites the
        // earlier key.
        answers.put(questionId, key);
    }

    /** The user's answer to a question, or null. */
    public String getAnswer(String questionId) {
        return answers.get(questionId);
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onClick(View v) {
        // Only the two top-bar containers get this listener, so any click other than back comes
        // from the submit text.
        if (v.getId() == R.id.ll_topbar_Left) {
            finish();
        } else if (!parse && !pages.isEmpty()) {
            submit();
        }
    }

    /** Hands the answers in; the reply's score and ranking are shown and the cover shows them next. */
    private void submit() {
        JSONObject param = new JSONObject(true);
        param.put("seid", seid);
        param.put("data", answers);
        // Whole seconds since startTime, truncated: 95,400 ms elapsed gives 95.
        param.put("use_time", (SystemClock.elapsedRealtime() - startTime) / 1000);
        param.put("rank", rank);
        // The loading indicator is closed on both the reply path and the error path.
        loading.start();
        new ApiCustom(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                // A refused submission shows the server message and keeps the page open with its
                // answers, so it can be sent again.
                if (!rt.getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                    return;
                }
                // The template's [score] and [ranking] placeholders are filled from the reply.
                // "Score [score], rank [ranking]" with score 80 and ranking 3 becomes "Score 80,
                // rank 3".
                Alert.open(JsonUtil.getJsonData(pageData, "submitted")
                        .replace("[score]", JsonUtil.getJsonData(rt, "d.score"))
                        .replace("[ranking]", JsonUtil.getJsonData(rt, "d.ranking")));
                finish();
            }

            @Override
            public void onError(String failedResult) {
                loading.finish();
                Alert.open(failedResult);
            }
        }, this).request();
    }
}
