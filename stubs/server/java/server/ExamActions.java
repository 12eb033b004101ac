// Stand-in for the app's backend: special exams: the paper without its answers, handing it in (score, ranking among those who take part in it) and the review with the user's answers.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ExamActions {
    /** Each running server's (Store's) results: special exam id → user id → last result. */
    private static final Map<Store, Map<String, Map<String, JSONObject>>> RESULTS = new WeakHashMap<Store, Map<String, Map<String, JSONObject>>>();

    private ExamActions() {
    }

    public static void register(Actions a) {
        a.add("exam_doexam", "get_exam", ExamActions::paper);
        a.add("exam_doexam", "submit", ExamActions::submit);
        a.add("exam_doexam", "get_parse", ExamActions::parse);
    }

    static Map<String, JSONObject> results(Store store, String seid) {
        synchronized (RESULTS) {
            Map<String, Map<String, JSONObject>> all = RESULTS.get(store);
            if (all == null) RESULTS.put(store, all = new LinkedHashMap<String, Map<String, JSONObject>>());
            Map<String, JSONObject> byUser = all.get(seid);
            if (byUser == null) all.put(seid, byUser = new LinkedHashMap<String, JSONObject>());
            return byUser;
        }
    }

    /** The special exam of that id in p.special_exam, or null. */
    static JSONObject exam(String seid) {
        return seid == null ? null : ((JSONObject) Data.json("p/special_exam.json")).getJSONObject(seid);
    }

    /** rt.d {name, time, groups}: the paper of {seid}, its questions without answers or explanations. */
    static Reply paper(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONObject exam = exam(r.param.getString("seid"));
        if (exam == null) return Reply.fail("考试不存在");
        JSONArray groups = QuestionSetActions.volumeGroups(exam.getString("qv_id"));
        for (Object g : groups) {
            for (Object q : ((JSONObject) g).getJSONArray("questions")) {
                ((JSONObject) q).fluentRemove("answer").fluentRemove("explanation");
            }
        }
        return Reply.ok(new JSONObject(true).fluentPut("name", exam.getString("name"))
                .fluentPut("time", exam.getIntValue("time")).fluentPut("groups", groups));
    }

    /**
     * Marks {seid, data:{q_id:answer}, use_time (seconds), rank}: the score is the points of the
     * questions answered right; the ranking orders those who take part (rank) by score, then by
     * the shorter time; rank false leaves the user unranked (0). The result goes to
     * p.user.process.exam.special_exam.&lt;seid&gt;.
     */
    static Reply submit(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String seid = r.param.getString("seid");
        JSONObject exam = exam(seid);
        JSONObject answers = r.param.getJSONObject("data");
        if (exam == null || answers == null) return Reply.fail("提交的数据有误");
        int score = 0;
        int total = 0;
        int right = 0;
        int count = 0;
        for (Object g : QuestionSetActions.volumeGroups(exam.getString("qv_id"))) {
            for (Object o : ((JSONObject) g).getJSONArray("questions")) {
                JSONObject q = (JSONObject) o;
                count++;
                total += q.getIntValue("score");
                if (q.getString("answer").equals(answers.getString(q.getString("id")))) {
                    right++;
                    score += q.getIntValue("score");
                }
            }
        }
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        Map<String, JSONObject> results = results(r.store, seid);
        results.put(r.user.id, new JSONObject(true).fluentPut("score", score).fluentPut("use_time", r.param.getIntValue("use_time"))
                .fluentPut("rank", r.param.getBooleanValue("rank")).fluentPut("answers", answers));
        List<JSONObject> ranked = new ArrayList<JSONObject>();
        for (Map.Entry<String, JSONObject> e : results.entrySet()) {
            if (e.getValue().getBooleanValue("rank")) ranked.add(e.getValue().fluentPut("uid", e.getKey()));
        }
        ranked.sort((a, b) -> a.getIntValue("score") != b.getIntValue("score") ? b.getIntValue("score") - a.getIntValue("score")
                : a.getIntValue("use_time") - b.getIntValue("use_time"));
        int ranking = ranked.indexOf(results.get(r.user.id)) + 1;
        JSONObject result = new JSONObject(true).fluentPut("score", String.valueOf(score)).fluentPut("total", total)
                .fluentPut("ranking", String.valueOf(ranking)).fluentPut("status", "1").fluentPut("time", time)
                .fluentPut("use_time", r.param.getIntValue("use_time")).fluentPut("participants", results.size())
                .fluentPut("right", right).fluentPut("count", count);
        JSONObject exams = ExerciseActions.child(ExerciseActions.child(QuestionSetActions.process(r.user), "exam"), "special_exam");
        exams.put(seid, result);
        return Reply.ok(JSON.parseObject(result.toJSONString())).dp("p.user.process.exam.special_exam", exams);
    }

    /** rt.d {groups, answers}: the paper of {seid} with answers and explanations, and the user's last answers. */
    static Reply parse(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONObject exam = exam(r.param.getString("seid"));
        JSONObject mine = exam == null ? null : results(r.store, exam.getString("id")).get(r.user.id);
        if (mine == null) return Reply.fail("请先参加考试");
        return Reply.ok(new JSONObject(true).fluentPut("groups", QuestionSetActions.volumeGroups(exam.getString("qv_id")))
                .fluentPut("answers", mine.getJSONObject("answers")));
    }
}
