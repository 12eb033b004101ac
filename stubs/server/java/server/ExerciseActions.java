// Stand-in for the app's backend: exercises of a knowledge point (questions, answers, progress), notes on questions with praise, error reports, and resetting a point's progress.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ExerciseActions {
    /** Notes of the "other" list in one page. */
    static final int NOTE_PAGE = 5;
    /** A note with at least this many praises is a top note. */
    static final int TOP_PRAISE = 3;
    static final int TOP_MAX = 3;

    /** Notes, praise and reports of each running server (its Store). */
    private static final Map<Store, Notes> NOTES = new WeakHashMap<Store, Notes>();

    private ExerciseActions() {
    }

    public static void register(Actions a) {
        a.add("exer_doexercise", "construct", ExerciseActions::construct);
        a.add("exer_doexercise", "submit", ExerciseActions::submit);
        a.add("exer_doexercise", "getMoreNote", ExerciseActions::getMoreNote);
        a.add("exer_doexercise", "submit_note", ExerciseActions::submitNote);
        a.add("exer_doexercise", "submit_praise", ExerciseActions::submitPraise);
        a.add("exer_doexercise", "submit_correction", ExerciseActions::submitCorrection);
        a.add("exer_chapter", "reset_data", ExerciseActions::resetData);
    }

    /** The notes of a question: seeded from data/exercise/notes.json, kept in order of writing. */
    static final class Notes {
        final Map<String, List<JSONObject>> byQuestion = new HashMap<String, List<JSONObject>>();
        /** Note id → the users who praised it. */
        final Map<String, Set<String>> praised = new HashMap<String, Set<String>>();
        final List<JSONObject> reports = new ArrayList<JSONObject>();
        int nextId = 1;

        Notes() {
            JSONObject seed = (JSONObject) Data.json("exercise/notes.json");
            for (String q : seed.keySet()) {
                for (Object n : seed.getJSONArray(q)) {
                    add(q, ((JSONObject) n).fluentPut("uid", ""));
                }
            }
        }

        JSONObject add(String q, JSONObject note) {
            note.put("id", "n" + nextId++);
            list(q).add(note);
            return note;
        }

        List<JSONObject> list(String q) {
            List<JSONObject> l = byQuestion.get(q);
            if (l == null) {
                l = new ArrayList<JSONObject>();
                byQuestion.put(q, l);
            }
            return l;
        }
    }

    static Notes notes(Store store) {
        synchronized (NOTES) {
            Notes n = NOTES.get(store);
            if (n == null) {
                n = new Notes();
                NOTES.put(store, n);
            }
            return n;
        }
    }

    /** u.exer_doexercise and rt.d.groups: the questions of constructParam.point. */
    static Reply construct(Request r) {
        JSONArray groups = groups(r.param.getString("point"));
        if (groups.isEmpty()) return Reply.fail("本知识点暂无题目");
        return Reply.ok(new JSONObject(true).fluentPut("groups", groups))
                .dp("u.exer_doexercise", r.unitData("exer_doexercise"));
    }

    /**
     * The question groups of a point: its own file data/exercise/&lt;point&gt;.json, else those of its
     * sub-points (from the catalogue p.point). Each question carries the key of its point.
     */
    static JSONArray groups(String point) {
        JSONArray groups = new JSONArray();
        if (point == null || !point.matches("[A-Za-z0-9_]+")) return groups;
        JSONObject own = (JSONObject) Data.json("exercise/" + point + ".json");
        if (own != null) {
            for (Object g : own.getJSONArray("groups")) {
                for (Object q : ((JSONObject) g).getJSONArray("questions")) {
                    ((JSONObject) q).put("point", point);
                }
                groups.add(g);
            }
            return groups;
        }
        JSONObject node = findPoint(point);
        JSONArray children = node == null ? null : node.getJSONArray("child");
        for (int i = 0; children != null && i < children.size(); i++) {
            groups.addAll(groups(children.getJSONObject(i).getString("key")));
        }
        return groups;
    }

    /** The point of that key in the catalogue, any subject, any depth; null when none. */
    static JSONObject findPoint(String key) {
        JSONObject subjects = (JSONObject) Data.json("p/point.json");
        for (String s : subjects.keySet()) {
            JSONObject found = findPoint(subjects.getJSONArray(s), key);
            if (found != null) return found;
        }
        return null;
    }

    private static JSONObject findPoint(JSONArray points, String key) {
        for (int i = 0; points != null && i < points.size(); i++) {
            JSONObject p = points.getJSONObject(i);
            JSONObject found = key.equals(p.getString("key")) ? p : findPoint(p.getJSONArray("child"), key);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Marks the answers {point, data:{q_id:answer}} against the right ones: per point of the
     * questions, done (questions answered), wrong (questions ever answered wrong) and consolidate
     * (of those, answered right since); the counts (see counts); the record of the last point.
     */
    static Reply submit(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String point = r.param.getString("point");
        JSONObject answers = r.param.getJSONObject("data");
        JSONArray groups = groups(point);
        if (groups.isEmpty() || answers == null) return Reply.fail("提交的数据有误");
        JSONObject chapter = chapter(r.user);
        int right = 0;
        int total = 0;
        for (Object g : groups) {
            for (Object o : ((JSONObject) g).getJSONArray("questions")) {
                JSONObject q = (JSONObject) o;
                total++;
                String given = answers.getString(q.getString("id"));
                if (given == null) continue;
                boolean ok = given.equals(q.getString("answer"));
                if (ok) right++;
                JSONObject progress = child(child(chapter, "point"), q.getString("point"));
                child(progress, "answered").put(q.getString("id"), ok);
                JSONArray wrongs = progress.getJSONArray("wrongs");
                if (wrongs == null) progress.put("wrongs", wrongs = new JSONArray());
                if (!ok && !wrongs.contains(q.getString("id"))) wrongs.add(q.getString("id"));
                count(progress);
            }
        }
        JSONObject record = child(child(child(child(r.user.node(), "record"), "exercise"), "chapter"), r.user.setting("subject"));
        record.put("point", point);
        record.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        JSONObject close = new JSONObject(true).fluentPut("cmdType", "closeUnit").fluentPut("param",
                new JSONObject(true).fluentPut("unitKey", "exer_doexercise").fluentPut("options", null).fluentPut("action", "reload"));
        JSONObject d = new JSONObject(true).fluentPut("right", right).fluentPut("total", total)
                .fluentPut("nextbtns", new JSONArray().fluentAdd(close));
        return counts(r, Reply.ok(d))
                .dp("p.user.record.exercise.chapter", r.user.node().getJSONObject("record").getJSONObject("exercise").getJSONObject("chapter"));
    }

    /** done, wrong and consolidate of a point from its answers and wrong questions. */
    static void count(JSONObject progress) {
        JSONObject answered = progress.getJSONObject("answered");
        JSONArray wrongs = progress.getJSONArray("wrongs");
        int consolidate = 0;
        for (Object id : wrongs) {
            if (answered.getBooleanValue((String) id)) consolidate++;
        }
        progress.put("done", answered.size());
        progress.put("wrong", wrongs.size());
        progress.put("consolidate", consolidate);
    }

    /**
     * Adds the user's counts to the reply, in the shape that the pages read: p.point with each
     * point's comprehensive (done, wrong, consolidate and notes of it and its sub-points, which the
     * chapter tree shows as they are); p.user.process with a record of those sums for each point
     * that has sub-points (the portfolio reads the records of the top-level points), each
     * subject's totals (done, wrong, consolidate, noted) and each held question set's.
     */
    static Reply counts(Request r, Reply reply) {
        return reply.dp("p.point", points(r)).dp("p.user.process", QuestionSetActions.process(r.user));
    }

    /** p.point with the user's counts (see counts), which it brings up to date. */
    static JSONObject points(Request r) {
        JSONObject subjects = (JSONObject) Data.json("p/point.json", r.server);
        JSONObject chapter = chapter(r.user);
        for (String s : subjects.keySet()) {
            int[] sum = new int[4];
            for (Object p : subjects.getJSONArray(s)) add(sum, tally(r, (JSONObject) p, child(chapter, "point")));
            child(chapter, "subject").put(s, counts(sum));
        }
        for (Object no : QuestionSetActions.held(r.user)) {
            QuestionSetActions.setTotals(r, (String) no);
        }
        return subjects;
    }

    /** done, wrong, consolidate and noted of a point and its sub-points; sets its comprehensive and, with sub-points, its record. */
    private static int[] tally(Request r, JSONObject point, JSONObject records) {
        String key = point.getString("key");
        JSONArray children = point.getJSONArray("child");
        int[] sum = new int[4];
        if (children == null || children.isEmpty()) {
            JSONObject own = records.getJSONObject(key);
            if (own != null) sum = new int[]{own.getIntValue("done"), own.getIntValue("wrong"), own.getIntValue("consolidate"), 0};
            sum[3] = QuestionSetActions.noted(r, groups(key));
        } else {
            for (Object c : children) add(sum, tally(r, (JSONObject) c, records));
            records.put(key, counts(sum));
        }
        point.put("comprehensive", new JSONObject(true).fluentPut("allDone", sum[0]).fluentPut("allWrong", sum[1])
                .fluentPut("allConsolidate", sum[2]).fluentPut("allNoted", sum[3]));
        return sum;
    }

    private static void add(int[] sum, int[] more) {
        for (int i = 0; i < sum.length; i++) sum[i] += more[i];
    }

    private static JSONObject counts(int[] sum) {
        return new JSONObject(true).fluentPut("done", sum[0]).fluentPut("wrong", sum[1]).fluentPut("consolidate", sum[2]).fluentPut("noted", sum[3]);
    }

    /** p.user.process.exercise.chapter of the user (created when missing). */
    static JSONObject chapter(User u) {
        return child(child(child(u.node(), "process"), "exercise"), "chapter");
    }

    static JSONObject child(JSONObject o, String key) {
        JSONObject c = o.getJSONObject(key);
        if (c == null) o.put(key, c = new JSONObject(true));
        return c;
    }

    /** Clears the progress of a point and of its sub-points {point}. */
    static Reply resetData(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String point = r.param.getString("point");
        JSONObject node = point == null ? null : findPoint(point);
        if (node == null) return Reply.fail("知识点不存在");
        clear(child(chapter(r.user), "point"), node);
        return counts(r, Reply.ok(new JSONObject().fluentPut("msg", "已清空练习记录")));
    }

    private static void clear(JSONObject progress, JSONObject node) {
        progress.remove(node.getString("key"));
        JSONArray children = node.getJSONArray("child");
        for (int i = 0; children != null && i < children.size(); i++) {
            clear(progress, children.getJSONObject(i));
        }
    }

    /**
     * A page of the notes on a question {q_id, last_n_id}: the first ("" last_n_id) has the user's
     * own note (self), the top notes (most praised) and the newest others; later pages the others
     * older than last_n_id. rt.d.&lt;q_id&gt;.last_n_id is the last note of the page.
     */
    static Reply getMoreNote(Request r) {
        String q = r.param.getString("q_id");
        if (q == null || q.isEmpty()) return Reply.fail("题目不存在");
        String last = r.param.getString("last_n_id");
        boolean first = last == null || last.isEmpty();
        String uid = r.user == null ? null : r.user.id;
        Notes notes = notes(r.store);
        JSONObject self = null;
        List<JSONObject> top = new ArrayList<JSONObject>();
        List<JSONObject> other = new ArrayList<JSONObject>();
        for (JSONObject n : notes.list(q)) {
            if (n.getString("uid").equals(uid)) {
                self = n;
            } else if (n.getIntValue("up") >= TOP_PRAISE) {
                top.add(n);
            } else {
                other.add(n);
            }
        }
        top.sort((a, b) -> b.getIntValue("up") - a.getIntValue("up"));
        while (top.size() > TOP_MAX) other.add(top.remove(top.size() - 1));
        other.sort((a, b) -> number(b) - number(a));
        JSONArray page = new JSONArray();
        for (JSONObject n : other) {
            if (page.size() < NOTE_PAGE && (first || number(n) < number(last))) page.add(out(notes, n, uid));
        }
        JSONObject d = new JSONObject(true);
        if (first) {
            d.put("self", self == null ? null : out(notes, self, uid));
            JSONArray topOut = new JSONArray();
            for (JSONObject n : top) topOut.add(out(notes, n, uid));
            d.put("top", topOut);
        }
        d.put("other", page);
        d.put("last_n_id", page.isEmpty() ? last : page.getJSONObject(page.size() - 1).getString("id"));
        return Reply.ok(new JSONObject().fluentPut(q, d));
    }

    private static int number(JSONObject note) {
        return number(note.getString("id"));
    }

    private static int number(String id) {
        return Integer.parseInt(id.substring(1));
    }

    /** A note as the app gets it: id, n, p, c, d, up, upd (praised by this user). */
    static JSONObject out(Notes notes, JSONObject n, String uid) {
        Set<String> by = notes.praised.get(n.getString("id"));
        return new JSONObject(true).fluentPut("id", n.getString("id")).fluentPut("n", n.getString("n"))
                .fluentPut("p", n.getString("p")).fluentPut("c", n.getString("c")).fluentPut("d", n.getString("d"))
                .fluentPut("up", n.getIntValue("up")).fluentPut("upd", by != null && by.contains(uid));
    }

    /** Writes or rewrites the user's note on a question {q_id, content}; rt.d.self is the note; the counts (see counts). */
    static Reply submitNote(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String q = r.param.getString("q_id");
        String content = r.param.getString("content");
        if (q == null || q.isEmpty()) return Reply.fail("题目不存在");
        if (content == null || content.trim().isEmpty()) return Reply.fail("点评内容不能为空");
        Notes notes = notes(r.store);
        JSONObject self = null;
        for (JSONObject n : notes.list(q)) {
            if (n.getString("uid").equals(r.user.id)) self = n;
        }
        if (self == null) {
            self = notes.add(q, new JSONObject(true).fluentPut("uid", r.user.id).fluentPut("up", 0));
        }
        self.fluentPut("n", r.user.nickname).fluentPut("p", "").fluentPut("c", content.trim())
                .fluentPut("d", LocalDate.now().toString());
        return counts(r, Reply.ok(new JSONObject().fluentPut("self", out(notes, self, r.user.id))));
    }

    /** Praises a note {q_id, n_id} once per user (not one's own); rt.d.up and rt.d.upd. */
    static Reply submitPraise(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        Notes notes = notes(r.store);
        JSONObject note = null;
        for (JSONObject n : notes.list(r.param.getString("q_id"))) {
            if (n.getString("id").equals(r.param.getString("n_id"))) note = n;
        }
        if (note == null) return Reply.fail("笔记不存在");
        if (note.getString("uid").equals(r.user.id)) return Reply.fail("不能给自己的笔记点赞");
        Set<String> by = notes.praised.get(note.getString("id"));
        if (by == null) notes.praised.put(note.getString("id"), by = new HashSet<String>());
        if (by.add(r.user.id)) note.put("up", note.getIntValue("up") + 1);
        return Reply.ok(new JSONObject(true).fluentPut("up", note.getIntValue("up")).fluentPut("upd", true));
    }

    /** Keeps an error report on a question {q_id, items[]}. */
    static Reply submitCorrection(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONArray items = r.param.getJSONArray("items");
        if (items == null || items.isEmpty()) return Reply.fail("请选择纠错内容");
        notes(r.store).reports.add(new JSONObject(true).fluentPut("uid", r.user.id)
                .fluentPut("q_id", r.param.getString("q_id")).fluentPut("items", items));
        return Reply.ok(new JSONObject().fluentPut("msg", "感谢您的纠错反馈"));
    }
}
