/*
 * Runs one exercise session. When the server reply arrives in onConstructUnitData, its groups
 * become ExerGroupBean objects plus a flat order list of {group, index} pairs, and showQuestion
 * then draws one position at a time with its options, notes and error-report reasons. Tapping an
 * option writes the answer into the group beans through ExerDataUtil.answer, and prev and next
 * move the current position. Handing in stores the groups in ExerDataUtil and starts the summary
 * page with the answers keyed by question id. Notes are fetched again for each question shown, and
 * again when the write-note or more-notes page returns with a change.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import cn.dorrania.newedu.com.units.exer_doexercise.model.CorrectionBean;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerDataUtil;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.units.exer_doexercise.model.NoteBean;
import cn.dorrania.newedu.com.units.exer_doexercise.viewholder.CorrectionViewHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercise of a knowledge point (constructParam.point): its questions from the server, one at
 * a time, with the notes and the error report under each. Handing in opens the summary with the
 * answers.
 */
public class ExerDoexerciseActivity extends BaseActivity implements View.OnClickListener {
    /** Notes shown under a question besides the user's own. */
    private static final int NOTES_SHOWN = 2;

    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private TextView tvTopbarRight;
    private TextView tvGroupTitle;
    private TextView tvStem;
    private LinearLayout llOptions;
    private TextView tvNoteTitle;
    private EasyRecyclerView ervNote;
    private TextView tvCorrectionTitle;
    private EasyRecyclerView ervCorrection;
    private Button btnCorrection;
    private Button btnPrev;
    private Button btnNext;

    /**
     * The "point" value of constructParam; it is sent with the answers and ends the submit data
     * path.
     */
    private String point;
    /**
     * The unit data from construction, passed on unchanged to the summary page.
     */
    private String pbUnitData;
    /**
     * The page's texts (top bar, section titles, button labels, reason options), read from the
     * unit data rather than from the server reply.
     */
    private JSONObject pageData;
    private final List<ExerGroupBean> groups = new ArrayList<>();
    /** Each question's {group, index in group}, in the order they are shown. */
    private final List<int[]> order = new ArrayList<>();
    /**
     * The index into order of the question now shown.
     */
    private int current;
    /**
     * The adapter of the latest notes load; a notes reply for any other adapter is ignored.
     */
    private ExerMoreNoteAdapter noteAdapter;
    private RecyclerArrayAdapter<CorrectionBean> correctionAdapter;

    @Override
    public void initData(Bundle bundle) {
        point = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "point");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ivTopbarLeft = (ImageView) contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = (TextView) contentView.findViewById(R.id.tv_topbar_title);
        tvTopbarRight = (TextView) contentView.findViewById(R.id.tv_topbar_right);
        tvGroupTitle = (TextView) contentView.findViewById(R.id.tv_group_title);
        tvStem = (TextView) contentView.findViewById(R.id.tv_stem);
        llOptions = (LinearLayout) contentView.findViewById(R.id.ll_options);
        tvNoteTitle = (TextView) contentView.findViewById(R.id.tv_note_title);
        ervNote = (EasyRecyclerView) contentView.findViewById(R.id.erv_note);
        tvCorrectionTitle = (TextView) contentView.findViewById(R.id.tv_correction_title);
        ervCorrection = (EasyRecyclerView) contentView.findViewById(R.id.erv_correction);
        btnCorrection = (Button) contentView.findViewById(R.id.btn_correction);
        btnPrev = (Button) contentView.findViewById(R.id.btn_prev);
        btnNext = (Button) contentView.findViewById(R.id.btn_next);

        contentView.setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarRight.setTextColor(Style.themeA1);
        tvGroupTitle.setTextColor(Style.gray2);
        tvNoteTitle.setBackgroundColor(Style.gray6);
        tvNoteTitle.setTextColor(Style.gray1);
        tvCorrectionTitle.setBackgroundColor(Style.gray6);
        tvCorrectionTitle.setTextColor(Style.gray1);
        ervNote.setLayoutManager(new LinearLayoutManager(this));
        ervCorrection.setLayoutManager(new LinearLayoutManager(this));
        // Each reason row is a CorrectionViewHolder; the isChecked flags of the beans are read
        // when the report is sent.
        correctionAdapter = new RecyclerArrayAdapter<CorrectionBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new CorrectionViewHolder(parent);
            }
        };
        ervCorrection.setAdapter(correctionAdapter);

        // All of these views route through onClick, which tells them apart by id.
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        contentView.findViewById(R.id.ll_topbar_right).setOnClickListener(this);
        tvCorrectionTitle.setOnClickListener(this);
        btnCorrection.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        // The construct result arrives later in onConstructUnitData, so nothing that reads groups
        // or order can run before it.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // When rt.s is false, the page shows rt.d.msg and closes, because there are no groups to
        // show.
        JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
        if (!rt.getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            finish();
            return;
        }
        pbUnitData = curUnitData;
        // The page's texts sit at data.pages.doexercise inside the unit data.
        pageData = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.doexercise"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTopbarRight.setText(JsonUtil.getJsonData(pageData, "topbar.btn_right.text"));
        tvNoteTitle.setText(JsonUtil.getJsonData(pageData, "notearea.title"));
        tvCorrectionTitle.setText(JsonUtil.getJsonData(pageData, "correction.title"));
        btnCorrection.setText(JsonUtil.getJsonData(pageData, "correction.btn"));
        btnPrev.setText(JsonUtil.getJsonData(pageData, "btn_prev"));

        // Both lists are cleared first, so a second construct reply replaces the questions instead
        // of being appended to them.
        groups.clear();
        order.clear();
        JSONArray groupsJson = rt.getJSONObject("d").getJSONArray("groups");
        for (int g = 0; g < groupsJson.size(); g++) {
            JSONObject groupJson = groupsJson.getJSONObject(g);
            ExerGroupBean group = new ExerGroupBean();
            group.groupTitle = groupJson.getString("title");
            group.questionList = groupJson.getJSONArray("questions").toJavaList(JSONObject.class);
            group.questionListInfo = new ArrayList<>();
            // Each question gets a blank answer bean (no userAnswer, status 0) and one entry in
            // order. With groups of 2 and 3 questions, order is {0,0},{0,1},{1,0},{1,1},{1,2}, so
            // position 3 is the second question of group 1.
            for (int i = 0; i < group.questionList.size(); i++) {
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.id = group.questionList.get(i).getString("id");
                group.questionListInfo.add(info);
                order.add(new int[]{g, i});
            }
            groups.add(group);
        }
        // The reply must hold at least one question for position 0 to exist.
        showQuestion(0);
    }

    @Override
    public void failInfo(String msg) {
        Alert.open(msg);
    }

    @Override
    public void reload(String options) {
    }

    /**
     * Finds the answer bean of the shown question by looking up current in order.
     */
    private ExerGroupBean.QuestionBean currentInfo() {
        int[] at = order.get(current);
        return groups.get(at[0]).questionListInfo.get(at[1]);
    }

    /** Shows the question at a position: stem, options, notes, an unticked error report. */
    private void showQuestion(int position) {
        // current must be set before loadNotes runs, because loadNotes reads the question id
        // through currentInfo.
        current = position;
        int[] at = order.get(position);
        ExerGroupBean group = groups.get(at[0]);
        // The counter runs across all groups; the last of 5 questions shows "5/5".
        tvTopbarTitle.setText((position + 1) + "/" + order.size());
        tvGroupTitle.setText(group.groupTitle);
        ExerParseQuestionFragment.showStem(tvStem, group.questionList.get(at[1]));
        showOptions(group, at[1]);
        // Prev is disabled on the first question, so its click never asks for position -1.
        btnPrev.setEnabled(position > 0);
        // On the last position the label becomes btn_submit, and onClick hands in instead of
        // moving on.
        btnNext.setText(JsonUtil.getJsonData(pageData, position == order.size() - 1 ? "btn_submit" : "btn_next"));
        loadNotes();
        // A fresh list of unticked reasons is built for each question, so ticks never carry over
        // from one question to the next.
        List<CorrectionBean> reasons = new ArrayList<>();
        JSONArray texts = pageData.getJSONObject("correction").getJSONArray("options");
        for (int i = 0; i < texts.size(); i++) {
            CorrectionBean reason = new CorrectionBean();
            reason.text = texts.getString(i);
            reasons.add(reason);
        }
        correctionAdapter.clear();
        correctionAdapter.addAll(reasons);
    }

    /** The options of a question, the chosen one marked; a tap answers with that option. */
    private void showOptions(final ExerGroupBean group, final int index) {
        // chosen is null for an unanswered question; key.equals(null) is false, so no option is
        // marked.
        String chosen = group.questionListInfo.get(index).userAnswer;
        // Old option views are removed so that redrawing after a tap does not stack a second set.
        llOptions.removeAllViews();
        JSONArray options = group.questionList.get(index).getJSONArray("options");
        for (int i = 0; i < options.size(); i++) {
            final String key = options.getJSONObject(i).getString("key");
            TextView option = ExerParseQuestionFragment.addOption(llOptions, options.getJSONObject(i));
            if (key.equals(chosen)) {
                option.setBackgroundColor(Style.themeA3);
                option.setTextColor(Style.themeA1);
            }
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the key and a status of 1 or 2 in the group bean, then redraws so the
                    // new choice is highlighted. Tapping again overwrites the earlier answer.
                    ExerDataUtil.answer(group, index, key);
                    showOptions(group, index);
                }
            });
        }
    }

    /** The notes under the question shown: the user's own (or the hint), the first others, "more". */
    private void loadNotes() {
        final String qId = currentInfo().id;
        // A new adapter is made on every load. noteAdapter remembers the latest one, and the reply
        // callback compares against it.
        final ExerMoreNoteAdapter adapter = new ExerMoreNoteAdapter(this, qId, JsonUtil.getJsonData(pageData, "notearea.text_noselfnote"));
        noteAdapter = adapter;
        ervNote.setAdapter(adapter);
        JSONObject param = new JSONObject();
        param.put("q_id", qId);
        param.put("last_n_id", "");
        new ApiCustom(unit.unitKey, "getMoreNote", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                // A reply for a question no longer shown is dropped.
                if (adapter != noteAdapter || !rt.getBooleanValue("s")) {
                    return;
                }
                JSONObject notes = rt.getJSONObject("d").getJSONObject(qId);
                List<Object> rows = new ArrayList<>();
                // When the user has no note of their own, a blank note with an empty id takes its
                // place, so the first row is always the user's own slot.
                NoteBean self = notes.getObject("self", NoteBean.class);
                if (self == null) {
                    self = new NoteBean();
                    self.id = "";
                }
                self.isSelf = true;
                rows.add(self);
                // Top notes come before other notes, and only the first NOTES_SHOWN of the joined
                // list appear. With 1 top note and 3 other notes, the top one and the first other
                // one are shown.
                JSONArray others = new JSONArray();
                others.addAll(notes.getJSONArray("top"));
                others.addAll(notes.getJSONArray("other"));
                for (int i = 0; i < others.size() && i < NOTES_SHOWN; i++) {
                    rows.add(others.getObject(i, NoteBean.class));
                }
                ((NoteBean) rows.get(rows.size() - 1)).isEnd = true;
                // A plain Object becomes the footer, because the adapter maps any item that is
                // neither a String nor a NoteBean to it.
                rows.add(new Object());
                adapter.addAll(rows);
            }

            @Override
            public void onError(String failedResult) {
                Alert.open(failedResult);
            }
        }, this).request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                handIn();
                break;
            case R.id.btn_prev:
                showQuestion(current - 1);
                break;
            case R.id.btn_next:
                // On the last question, the next button hands in rather than calling showQuestion
                // past the end.
                if (current == order.size() - 1) {
                    handIn();
                } else {
                    showQuestion(current + 1);
                }
                break;
            case R.id.tv_correction_title:
                // The reason list and its send button are toggled together, based on the list's
                // visibility.
                int shown = ervCorrection.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                ervCorrection.setVisibility(shown);
                btnCorrection.setVisibility(shown);
                break;
            case R.id.btn_correction:
                submitCorrection();
                break;
        }
    }

    /** Sends the ticked reasons of the error report on the question shown. */
    private void submitCorrection() {
        // Collects the texts of the ticked reasons; with none ticked, an empty array is sent.
        JSONArray items = new JSONArray();
        for (CorrectionBean reason : correctionAdapter.getAllData()) {
            if (reason.isChecked) {
                items.add(reason.text);
            }
        }
        JSONObject param = new JSONObject();
        param.put("q_id", currentInfo().id);
        param.put("items", items);
        new ApiCustom(unit.unitKey, "submit_correction", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                JSONObject reply = JsonUtil.toJSONObject(result);
                Alert.open(JsonUtil.getJsonData(reply, "rt.d.msg"));
                // rt.s is compared as text, so only a reply whose s reads "true" hides the form.
                // The message is shown in either case.
                if ("true".equals(JsonUtil.getJsonData(reply, "rt.s"))) {
                    ervCorrection.setVisibility(View.GONE);
                    btnCorrection.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String failedResult) {
                Alert.open(failedResult);
            }
        }, this).request();
    }

    /** Keeps the answered questions for the summary and opens it with the answers to submit. */
    private void handIn() {
        // Counts each group's right answers and stores the groups as JSON before the summary
        // starts, so the summary can read them at once.
        ExerDataUtil.getInstance().setQuestionData(groups);
        // Passing true keeps insertion order, so answers follow the order the questions were
        // shown. Unanswered questions are left out.
        JSONObject answers = new JSONObject(true);
        for (ExerGroupBean group : groups) {
            for (ExerGroupBean.QuestionBean info : group.questionListInfo) {
                if (info.userAnswer != null) {
                    answers.put(info.id, info.userAnswer);
                }
            }
        }
        JSONObject requestParam = new JSONObject(true);
        requestParam.put("point", point);
        requestParam.put("data", answers);
        Intent intent = new Intent(this, ExerSummaryActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("unitKey", unit.unitKey);
        intent.putExtra("action", "submit");
        intent.putExtra("requestParam", requestParam.toJSONString());
        intent.putExtra("pb_unitData", pbUnitData);
        intent.putExtra("curSubmitDataNotePath", "p.user.process.exercise.chapter.point." + point);
        // This page is not finished, so closing the summary returns to the exercise.
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A note written (7 → 8) or the more-notes page left (9 → 10): the notes may have changed.
        if ((requestCode == 7 && resultCode == 8) || (requestCode == 9 && resultCode == 10)) {
            loadNotes();
        }
    }

    /** Opens the write-note page of a question (request 7; result 8 when saved). */
    static void openWriteNote(BaseUnitActivity activity, String qId, String noteContent) {
        // Can be called for any BaseUnitActivity, which receives request code 7 in its
        // onActivityResult. On this page, result 8 reloads the notes.
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(intent, 7);
    }
}
