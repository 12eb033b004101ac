/*
 * Fills each row from an ExamBean. The setter's name, the question count and the course name are
 * looked up by id in the catalogue objects given through setJsonObject, and every label is read
 * from the area JSON. The status line depends on status and ranking. The whole row and the course
 * line each run a command template from area, patched with the row's seid or course id. Rows read
 * whichever catalogue objects setJsonObject last stored.
 */
package cn.dorrania.newedu.com.units.exam_item.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exam_item.model.ExamBean;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The special exams of an exam item: name, setter, paper size and time, the user's status or
 * result, the matching course. A row opens its exam; the course line opens the course. Texts and
 * commands come from the unit data's area_list.
 */
public class ExamItemAdapter extends RecyclerView.Adapter<ExamItemAdapter.Holder> {
    private final Context context;
    private final List<ExamBean> list;
    /**
     * Parsed once from arealistJson; every label and command template is read from it by path.
     */
    private final JSONObject area;
    private JSONObject teacherObj;
    private JSONObject courseObj;
    private JSONObject volumeObj;

    public ExamItemAdapter(Context context, List<ExamBean> list, String arealistJson) {
        this.context = context;
        this.list = list;
        this.area = JsonUtil.toJSONObject(arealistJson);
    }

    /** The catalogue parts the rows read: p.teacher, p.course and p.question_volume. */
    public void setJsonObject(JSONObject teacherObj, JSONObject courseObj, JSONObject volumeObj) {
        this.teacherObj = teacherObj;
        this.courseObj = courseObj;
        this.volumeObj = volumeObj;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_exam_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ExamBean bean = list.get(position);
        // Only status "1" counts as taken; null or any other value shows the not-taken text.
        boolean done = "1".equals(bean.getStatus());
        holder.tvName.setText(bean.name);
        // Lookups are keyed by the bean's ids: a teacher id "t7" reads the path t7.name from
        // teacherObj.
        String teacher = JsonUtil.getJsonData(teacherObj, bean.teacher + ".name");
        String questions = JsonUtil.getJsonData(volumeObj, bean.qv_id + ".questiontotal");
        // Joins the teacher label and name, the count and its label, and the time and its label,
        // with two spaces between them. Labels "Setter: ", " questions" and " min" give "Setter: X
        // 20 questions  30 min".
        holder.tvInfo.setText(text("teacher_label") + teacher + "  " + questions + text("question_label")
                + "  " + bean.time + text("time_label"));
        if (!done) {
            holder.tvStatus.setText(text("status_text.none"));
        } else if (TextUtils.isEmpty(bean.getRanking()) || "0".equals(bean.getRanking())) {
            holder.tvStatus.setText(text("score_text") + " " + bean.getScore() + "  " + text("unranked_text"));
        } else {
            holder.tvStatus.setText(text("score_text") + " " + bean.getScore() + "  " + text("ranking_text") + " " + bean.getRanking());
        }
        holder.tvStatus.setTextColor(done ? Style.green1 : Style.gray3);
        holder.tvBtn.setText(text(done ? "btn.label_done" : "btn.label"));
        final String courseName = JsonUtil.getJsonData(courseObj, bean.course + ".name");
        // The course line is hidden when courseObj has no name for the course, so its click cannot
        // fire then.
        holder.tvCourse.setVisibility(TextUtils.isEmpty(courseName) ? View.GONE : View.VISIBLE);
        holder.tvCourse.setText(text("course.label") + courseName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the exam by running btn.cmd_click with options.constructParam.seid set to
                // this row's seid.
                run("btn.cmd_click", "seid", bean.getSeid());
            }
        });
        holder.tvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                run("course.cmd_click", "no", bean.course);
            }
        });
    }

    private String text(String path) {
        return JsonUtil.getJsonData(area, path);
    }

    /** Runs the command at the path with options.constructParam.&lt;key&gt; set to the value. */
    private void run(String path, String key, String value) {
        // updateNode writes the value into the command's JSON template at the given path; key
        // "seid" sets options.constructParam.seid.
        String param = Pdu.dp.updateNode(text(path + ".param"), "options.constructParam." + key, value);
        Pdu.cmd.run(context, text(path + ".cmdType"), param);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the row's views once and applies the fixed styles; per-row texts and the status colour
     * are set in onBindViewHolder.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvInfo;
        final TextView tvStatus;
        final TextView tvCourse;
        final TextView tvBtn;

        Holder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvInfo = (TextView) view.findViewById(R.id.tv_info);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvCourse = (TextView) view.findViewById(R.id.tv_course);
            tvBtn = (TextView) view.findViewById(R.id.tv_btn);
            view.setBackgroundColor(Style.white1);
            tvName.setTextSize(Config.STYLE.fontsize(32, false));
            tvName.setTextColor(Style.black1);
            tvInfo.setTextColor(Style.gray2);
            tvCourse.setTextColor(Style.themeA1);
            tvBtn.setTextColor(Style.themeA1);
        }
    }
}
