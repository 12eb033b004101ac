/*
 * Shows the cover of one special exam, found by the seid in the unit's constructParam. Each resume
 * rebuilds the screen through onConstructUnitData: labels come from the cover JSON, while the
 * exam, its question volume and the user's last result come from Pdu.dp. The last result decides
 * whether the score block and the review button show and whether the main button starts or repeats
 * the exam. The exam item lists decide which exam comes next. Taps run a page command, open
 * ExamDoexamActivity in "exam" or "parse" mode, or open the next exam and close this page.
 */
package cn.dorrania.newedu.com.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.TableView;
import cn.dorrania.newedu.com.widgets.switchbutton.SwitchButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover of a special exam (constructParam.seid): its intro, time and parts, the choice to
 * take part in the ranking, the rules, the user's last result, and the buttons to start it, to
 * review it and to go to the next exam of its item. It rebuilds on every resume, so a result
 * handed in shows on return.
 */
public class ExamCoverActivity extends BaseActivity {
    TextView tvLeftBottom;
    TextView tvRightBottom;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;
    TextView tvContent;
    TextView tvExamTime;
    TableView tableView;
    ImageView ivBlock;
    TextView tvBlockLabel;
    TextView tvBlockDesc;
    SwitchButton switchBtn;
    LinearLayout llBlock;
    TextView tvExplainTitle;
    TextView tvExplainContent;
    TextView tvLastTime;
    TextView tvCanyuNum;
    TextView tvSchedule;
    TextView tvUseTime;
    LinearLayout llSchedule;
    RelativeLayout rlProgress;
    TextView tvNextExam;
    ImageView ivTopbarRight;
    LinearLayout llTopbarRight;

    /**
     * Read once in initData and used by every lookup under p.special_exam and under the user's
     * process.
     */
    private String seid;
    /**
     * The seid after this one, or "" when there is none; it is set on each rebuild and read by the
     * next-exam tap.
     */
    private String nextSeid;
    /**
     * True when the user's last result for this exam has status "1".
     */
    private boolean done;
    /**
     * The cover section of the unit data, which supplies every text label through text(path).
     */
    private JSONObject page;

    @Override
    public void initData(Bundle bundle) {
        // initData runs before the layout, so seid is known before any view or data call needs it.
        seid = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "seid");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        contentView.setBackgroundColor(Style.gray6);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        tvContent.setTextColor(Style.gray1);
        tvExamTime.setTextColor(Style.gray2);
        tvBlockDesc.setTextColor(Style.gray3);
        tvExplainTitle.setTextColor(Style.gray1);
        tvExplainContent.setTextColor(Style.gray2);
        tvSchedule.setTextColor(Style.themeA1);
        tvLeftBottom.setTextColor(Style.themeA1);
        tvRightBottom.setTextColor(Style.white1);
        tvRightBottom.setBackgroundColor(Style.themeA1);
        tvNextExam.setTextColor(Style.themeA1);
        // The right topbar button is hidden, and switchBtn starts checked, so the rank extra
        // defaults to true.
        llTopbarRight.setVisibility(View.GONE);
        switchBtn.setChecked(true);
    }

    @Override
    public void doBusiness() {
    }

    /**
     * Rebuilding here rather than in doBusiness means that returning from an exam refreshes the
     * result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The cover labels sit at data.pages.cover in the unit data.
        page = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.cover"));
        JSONObject exam = Pdu.dp.getJsonObject("p.special_exam." + seid);
        // The question volume is the one whose id is the exam's qv_id, and its parts fill the
        // table rows.
        JSONObject volume = Pdu.dp.getJsonObject("p.question_volume." + exam.getString("qv_id"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(exam.getString("name"));
        tvContent.setText(exam.getString("intro"));
        // For example, a time_label of "Time: [time] min" with a time of "90" shows "Time: 90
        // min".
        tvExamTime.setText(text("time_label").replace("[time]", exam.getString("time")));
        List<String[]> rows = new ArrayList<>();
        JSONArray head = page.getJSONArray("table_head");
        // The page's table head is the first row, followed by one row per part holding its title,
        // count and score.
        rows.add(head.toArray(new String[0]));
        JSONArray parts = volume.getJSONArray("parts");
        for (int i = 0; parts != null && i < parts.size(); i++) {
            JSONObject part = parts.getJSONObject(i);
            rows.add(new String[]{part.getString("title"), part.getString("count"), part.getString("score")});
        }
        tableView.setData(rows);
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(text("block.icon")), Style.themeA1, ivBlock);
        tvBlockLabel.setText(text("block.label"));
        tvBlockDesc.setText(text("block.desc"));
        tvExplainTitle.setText(text("explain_title"));
        tvExplainContent.setText(exam.getString("explain"));

        JSONObject result = Pdu.dp.getJsonObject("p.user.process.exam.special_exam." + seid);
        // Any status other than "1", or no result at all, counts as not done.
        done = result != null && "1".equals(result.getString("status"));
        llSchedule.setVisibility(done ? View.VISIBLE : View.GONE);
        rlProgress.setVisibility(done ? View.VISIBLE : View.GONE);
        tvLeftBottom.setVisibility(done ? View.VISIBLE : View.GONE);
        // The left text is set even while hidden, so it is ready once the exam is done.
        tvLeftBottom.setText(text("btn_parse"));
        // A done exam shows the "again" label on the main button; otherwise it shows "start".
        tvRightBottom.setText(text(done ? "btn_again" : "btn_start"));
        if (done) {
            tvLastTime.setText(text("last.time") + result.getString("time"));
            tvCanyuNum.setText(text("last.participants") + result.getString("participants"));
            // Each placeholder is filled from the result; for example, "[score]/[total],
            // No.[ranking]" with 80, 100 and 3 gives "80/100, No.3".
            tvSchedule.setText(text("last.score").replace("[score]", result.getString("score"))
                    .replace("[total]", result.getString("total")).replace("[ranking]", result.getString("ranking")));
            tvUseTime.setText(text("last.use_time").replace("[use_time]", result.getString("use_time")));
        }
        // next() is recomputed on each rebuild, so a changed item list is picked up.
        nextSeid = next();
        // An empty nextSeid hides the link.
        tvNextExam.setVisibility(TextUtils.isEmpty(nextSeid) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(nextSeid)) {
            tvNextExam.setText(text("next") + Pdu.dp.get("p.special_exam." + nextSeid + ".name"));
        }
    }

    /**
     * Looks up a dotted path in the cover JSON.
     */
    private String text(String path) {
        return JsonUtil.getJsonData(page, path);
    }

    /** The exam after this one in the exam item that lists it; "" when it is the last. */
    private String next() {
        JSONObject items = Pdu.dp.getJsonObject("p.exam_items");
        // A missing exam_items node is treated as having no items.
        for (String id : items == null ? new ArrayList<String>() : items.keySet()) {
            JSONArray seIds = items.getJSONObject(id).getJSONArray("se_ids");
            // With se_ids ["a","b","c"] and seid "b", at is 1 and "c" is returned; with seid "c"
            // the at + 1 check fails and the search moves on to the next item.
            int at = seIds == null ? -1 : seIds.indexOf(seid);
            if (at >= 0 && at + 1 < seIds.size()) {
                return seIds.getString(at + 1);
            }
        }
        return "";
    }

    /**
     * reload rebuilds the whole cover from fresh unit data, the same as a resume does.
     */
    @Override
    public void reload(String options) {
        constructUnitData();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The left topbar button runs the command type and param stored with its icon in
                // the cover JSON.
                Pdu.cmd.run(this, text("topbar.btn_left.cmd_click.cmdType"), text("topbar.btn_left.cmd_click.param"));
                break;
            case R.id.tv_right_bottom:
                openExam("exam");
                break;
            case R.id.tv_left_bottom:
                openExam("parse");
                break;
            case R.id.tv_next_exam:
                // This cover's next seid is written into options.constructParam.seid of the
                // command param, so the same command opens the following exam; this page then
                // finishes instead of staying under it.
                String param = Pdu.dp.updateNode(text("next_cmd_click.param"), "options.constructParam.seid", nextSeid);
                Pdu.cmd.run(this, text("next_cmd_click.cmdType"), param);
                finish();
                break;
            default:
                break;
        }
    }

    /** The paper to take ("exam", ranked as the switch says) or to review ("parse"). */
    private void openExam(String mode) {
        // The unit goes along so the exam page gets the same seid, and rank carries the switch
        // state.
        Intent intent = new Intent(this, ExamDoexamActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("mode", mode);
        intent.putExtra("rank", switchBtn.isChecked());
        startActivity(intent);
    }
}
