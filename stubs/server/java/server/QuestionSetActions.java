// Stand-in for the app's backend: question sets (their volumes' exercises and progress, resetting a volume, their coupon) and the user's lists of notes, wrong questions and favourites by chapter and question set.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class QuestionSetActions {
    private QuestionSetActions() {
    }

    /** Registers after ExerciseActions: the exercise's construct and submit learn about volumes. */
    public static void register(Actions a) {
        final Actions.Handler construct = a.find("exer_doexercise", "construct");
        final Actions.Handler submit = a.find("exer_doexercise", "submit");
        a.add("exer_doexercise", "construct", r -> exercise(r, construct));
        a.add("exer_doexercise", "submit", r -> submitVolume(r, submit));
        a.add("user_question_set", "construct", QuestionSetActions::questionSet);
        a.add("user_question_set", "reset_data", QuestionSetActions::resetVolume);
        a.add("user_question_set", "submit_buy_coupon", ShopActions::claimCoupon);
        a.add("user_note", "construct", r -> chapters(r, r.param.getString("type")));
        a.add("user_note", "get_note_list", QuestionSetActions::noteList);
        a.add("user_favorite", "construct", r -> chapters(r, "favorited"));
    }

    /** The volume of that id in p.question_volume, or null. */
    static JSONObject volume(String qvid) {
        JSONObject all = (JSONObject) Data.json("p/question_volume.json");
        return qvid == null ? null : all.getJSONObject(qvid);
    }

    /** The question groups of a question set (those of its volumes), else of a point. */
    static JSONArray questions(String key) {
        JSONObject all = (JSONObject) Data.json("p/question_volume.json");
        JSONArray groups = new JSONArray();
        for (String id : all.keySet()) {
            if (key != null && key.equals(all.getJSONObject(id).getString("qs_no"))) groups.addAll(volumeGroups(id));
        }
        return groups.isEmpty() ? ExerciseActions.groups(key) : groups;
    }

    /** The question groups of a volume (data/volume/&lt;qvid&gt;.json); empty when none. */
    static JSONArray volumeGroups(String qvid) {
        JSONObject own = qvid == null || !qvid.matches("[A-Za-z0-9_]+") ? null : (JSONObject) Data.json("volume/" + qvid + ".json");
        return own == null ? new JSONArray() : own.getJSONArray("groups");
    }

    /**
     * The exercise: of a volume (constructParam.qvid, held sets only), of the wrong questions of a
     * point or a question set not yet consolidated (type "wrong") or favourites (type
     * "favorited"), else the point's own.
     */
    static Reply exercise(Request r, Actions.Handler chapter) {
        String qvid = r.param.getString("qvid");
        String type = r.param.getString("type");
        if (qvid != null) {
            JSONObject v = volume(qvid);
            if (v == null || r.user == null || !held(r.user, v.getString("qs_no"))) return Reply.fail("请先购买该题集");
            return Reply.ok(new JSONObject(true).fluentPut("groups", volumeGroups(qvid)))
                    .dp("u.exer_doexercise", r.unitData("exer_doexercise"));
        }
        if (!"wrong".equals(type) && !"favorited".equals(type)) return chapter.handle(r);
        if (r.user == null) return Reply.fail("请先登录");
        List<String> keep = "wrong".equals(type) ? pendingWrongs(r.user, r.param.getString("point")) : favourites(r.user);
        JSONArray groups = new JSONArray();
        for (Object o : questions(r.param.getString("point"))) {
            JSONObject g = (JSONObject) o;
            JSONArray questions = new JSONArray();
            for (Object q : g.getJSONArray("questions")) {
                if (keep.contains(((JSONObject) q).getString("id"))) questions.add(q);
            }
            if (!questions.isEmpty()) groups.add(g.fluentPut("questions", questions));
        }
        if (groups.isEmpty()) return Reply.fail("没有需要练习的题目");
        return Reply.ok(new JSONObject(true).fluentPut("groups", groups)).dp("u.exer_doexercise", r.unitData("exer_doexercise"));
    }

    /** The set is in p.user.virtual_goods.question_set. */
    static boolean held(User u, String no) {
        return held(u).contains(no);
    }

    /** p.user.virtual_goods.question_set (empty when none). */
    static JSONArray held(User u) {
        JSONObject goods = u.node().getJSONObject("virtual_goods");
        JSONArray sets = goods == null ? null : goods.getJSONArray("question_set");
        return sets == null ? new JSONArray() : sets;
    }

    /**
     * Answers without a point, or with a question set as their point (its wrong questions), are
     * those of volumes of held sets: per volume done, wrong and consolidate as for a point, and
     * the counts (ExerciseActions.counts) with the sets' totals.
     */
    static Reply submitVolume(Request r, Actions.Handler chapter) {
        JSONObject answers = r.param.getJSONObject("data");
        String point = r.param.getString("point");
        boolean set = point != null && ((JSONObject) Data.json("p/question_set.json")).containsKey(point);
        if ((point != null && !point.isEmpty() && !set) || r.user == null || answers == null || answers.isEmpty()) return chapter.handle(r);
        JSONObject all = (JSONObject) Data.json("p/question_volume.json");
        int right = 0;
        int total = 0;
        for (String qvid : all.keySet()) {
            JSONObject progress = null;
            for (Object g : volumeGroups(qvid)) {
                for (Object o : ((JSONObject) g).getJSONArray("questions")) {
                    JSONObject q = (JSONObject) o;
                    String given = answers.getString(q.getString("id"));
                    if (given == null || !held(r.user, all.getJSONObject(qvid).getString("qs_no"))) continue;
                    if (progress == null) progress = ExerciseActions.child(ExerciseActions.child(process(r.user), "question_volume"), qvid);
                    boolean ok = given.equals(q.getString("answer"));
                    total++;
                    if (ok) right++;
                    ExerciseActions.child(progress, "answered").put(q.getString("id"), ok);
                    JSONArray wrongs = progress.getJSONArray("wrongs");
                    if (wrongs == null) progress.put("wrongs", wrongs = new JSONArray());
                    if (!ok && !wrongs.contains(q.getString("id"))) wrongs.add(q.getString("id"));
                }
            }
            if (progress != null) ExerciseActions.count(progress);
        }
        if (total == 0) return Reply.fail("提交的数据有误");
        JSONObject close = new JSONObject(true).fluentPut("cmdType", "closeUnit").fluentPut("param",
                new JSONObject(true).fluentPut("unitKey", "exer_doexercise").fluentPut("options", null).fluentPut("action", "reload"));
        return ExerciseActions.counts(r, Reply.ok(new JSONObject(true).fluentPut("right", right).fluentPut("total", total)
                .fluentPut("nextbtns", new JSONArray().fluentAdd(close))));
    }

    /** p.user.process of the user (created when missing). */
    static JSONObject process(User u) {
        return ExerciseActions.child(u.node(), "process");
    }

    /** The set's done, wrong and consolidate (the sums over its volumes) and noted (the user's notes on its questions). */
    static void setTotals(Request r, String no) {
        User u = r.user;
        JSONObject volumes = ExerciseActions.child(process(u), "question_volume");
        JSONObject all = (JSONObject) Data.json("p/question_volume.json");
        int done = 0;
        int wrong = 0;
        int consolidate = 0;
        for (String id : all.keySet()) {
            JSONObject p = volumes.getJSONObject(id);
            if (p == null || !no.equals(all.getJSONObject(id).getString("qs_no"))) continue;
            done += p.getIntValue("done");
            wrong += p.getIntValue("wrong");
            consolidate += p.getIntValue("consolidate");
        }
        ExerciseActions.child(ExerciseActions.child(process(u), "question_set"), no).fluentPut("done", done)
                .fluentPut("wrong", wrong).fluentPut("consolidate", consolidate).fluentPut("noted", noted(r, questions(no)));
    }

    /** The set's page: rt.d.expiry when the user holds constructParam.no (that of its purchase, else a year after joining). */
    static Reply questionSet(Request r) {
        String no = r.param.getString("no");
        String expiry = r.user != null && held(r.user, no) ? ShopActions.expiry(r.user, "question_set", no) : "";
        if (expiry.isEmpty() && r.user != null && held(r.user, no)) expiry = LocalDate.parse(r.user.register).plusYears(1).toString();
        return Reply.ok(new JSONObject(true).fluentPut("expiry", expiry)).dp("u.user_question_set", r.unitData("user_question_set"));
    }

    /** Clears the progress of a volume {qvid} and the set's totals. */
    static Reply resetVolume(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONObject v = volume(r.param.getString("qvid"));
        if (v == null) return Reply.fail("试卷不存在");
        ExerciseActions.child(process(r.user), "question_volume").remove(v.getString("id"));
        return ExerciseActions.counts(r, Reply.ok(new JSONObject().fluentPut("msg", "已清空练习记录")));
    }

    /** The user's wrong questions of a point or question set that are not answered right since. */
    static List<String> pendingWrongs(User u, String key) {
        List<String> pending = new ArrayList<String>();
        for (JSONObject p : records(u, key)) {
            JSONArray wrongs = p.getJSONArray("wrongs");
            for (int i = 0; wrongs != null && i < wrongs.size(); i++) {
                if (!p.getJSONObject("answered").getBooleanValue(wrongs.getString(i))) pending.add(wrongs.getString(i));
            }
        }
        return pending;
    }

    /** The user's questions of a point or question set ever answered wrong. */
    static List<String> wrongs(User u, String key) {
        List<String> wrongs = new ArrayList<String>();
        for (JSONObject p : records(u, key)) {
            if (p.getJSONArray("wrongs") != null) wrongs.addAll(p.getJSONArray("wrongs").toJavaList(String.class));
        }
        return wrongs;
    }

    /** The user's records of the volumes of a question set, else of a point in chapter practice. */
    static List<JSONObject> records(User u, String key) {
        List<JSONObject> records = new ArrayList<JSONObject>();
        JSONObject all = (JSONObject) Data.json("p/question_volume.json");
        JSONObject volumes = ExerciseActions.child(process(u), "question_volume");
        for (String id : all.keySet()) {
            if (volumes.getJSONObject(id) != null && key.equals(all.getJSONObject(id).getString("qs_no"))) {
                records.add(volumes.getJSONObject(id));
            }
        }
        if (records.isEmpty()) records.add(pointProgress(u, key));
        return records;
    }

    /** The user's record of a point in chapter practice ({} when none). */
    static JSONObject pointProgress(User u, String point) {
        JSONObject chapter = ExerciseActions.chapter(u).getJSONObject("point");
        JSONObject p = chapter == null || point == null ? null : chapter.getJSONObject(point);
        return p == null ? new JSONObject() : p;
    }

    /** The ids of the user's favourite questions (p.user.favorite.question). */
    static List<String> favourites(User u) {
        JSONObject favorite = u.node().getJSONObject("favorite");
        JSONArray ids = favorite == null ? null : favorite.getJSONArray("question");
        return ids == null ? new JSONArray().toJavaList(String.class) : ids.toJavaList(String.class);
    }

    /** The user's notes on the questions of these groups. */
    static int noted(Request r, JSONArray groups) {
        int n = 0;
        for (Object g : groups) {
            for (Object q : ((JSONObject) g).getJSONArray("questions")) n += noteCount(r, ((JSONObject) q).getString("id"));
        }
        return n;
    }

    /** The user's notes on a question. */
    static int noteCount(Request r, String q) {
        int n = 0;
        for (JSONObject note : ExerciseActions.notes(r.store).list(q)) {
            if (r.user != null && note.getString("uid").equals(r.user.id)) n++;
        }
        return n;
    }

    /**
     * rt.d.list: the points of the user's subject (with their sub-points) that hold questions of
     * the kind (mynote: noted, wrong: wrong and not consolidated, consolidated, favorited), each
     * with the count of the kind in its comprehensive counts; but for favourites, then the held
     * question sets of the subject likewise.
     */
    static Reply chapters(Request r, String type) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONArray points = ((JSONObject) Data.json("p/point.json")).getJSONArray(r.user.setting("subject"));
        JSONArray list = new JSONArray();
        int total = 0;
        for (int i = 0; points != null && i < points.size(); i++) {
            JSONObject point = counted(r, points.getJSONObject(i), type);
            if (point != null) {
                list.add(point);
                total += point.getJSONObject("comprehensive").getIntValue("count");
            }
        }
        JSONObject sets = (JSONObject) Data.json("p/question_set.json");
        for (Object no : "favorited".equals(type) ? new JSONArray() : held(r.user)) {
            JSONObject set = sets.getJSONObject((String) no);
            JSONObject row = set == null || !set.getJSONArray("subject_key").contains(r.user.setting("subject")) ? null
                    : counted(r, new JSONObject(true).fluentPut("key", no).fluentPut("name", set.getString("name")), type);
            if (row != null) {
                list.add(row);
                total += row.getJSONObject("comprehensive").getIntValue("count");
            }
        }
        return Reply.ok(new JSONObject(true).fluentPut("list", list).fluentPut("total", total)).dp("u." + r.unitKey, r.unitData(r.unitKey));
    }

    /** The point (or question set) with the count of its questions of the kind, its sub-points likewise; null when none. */
    private static JSONObject counted(Request r, JSONObject point, String type) {
        JSONArray children = new JSONArray();
        int count = 0;
        JSONArray child = point.getJSONArray("child");
        for (int i = 0; child != null && i < child.size(); i++) {
            JSONObject c = counted(r, child.getJSONObject(i), type);
            if (c != null) {
                children.add(c);
                count += c.getJSONObject("comprehensive").getIntValue("count");
            }
        }
        if (child == null || child.isEmpty()) {
            List<String> wrongs = pendingWrongs(r.user, point.getString("key"));
            List<String> ever = wrongs(r.user, point.getString("key"));
            for (Object g : questions(point.getString("key"))) {
                for (Object o : ((JSONObject) g).getJSONArray("questions")) {
                    String id = ((JSONObject) o).getString("id");
                    boolean everWrong = ever.contains(id);
                    if ("mynote".equals(type)) count += noteCount(r, id);
                    else if ("favorited".equals(type)) count += favourites(r.user).contains(id) ? 1 : 0;
                    else if ("consolidated".equals(type)) count += everWrong && !wrongs.contains(id) ? 1 : 0;
                    else count += wrongs.contains(id) ? 1 : 0;
                }
            }
        }
        if (count == 0) return null;
        JSONObject comprehensive = new JSONObject(true).fluentPut("count", count)
                .fluentPut("allNoted", count).fluentPut("allWrong", count).fluentPut("allFavorited", count);
        return new JSONObject(true).fluentPut("key", point.getString("key")).fluentPut("name", point.getString("name"))
                .fluentPut("comprehensive", comprehensive).fluentPut("child", children);
    }

    /** rt.d.list: the user's notes on the questions of a point or question set {point}: question, note, author, praise, date. */
    static Reply noteList(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONArray list = new JSONArray();
        for (Object g : questions(r.param.getString("point"))) {
            for (Object o : ((JSONObject) g).getJSONArray("questions")) {
                JSONObject q = (JSONObject) o;
                for (JSONObject n : ExerciseActions.notes(r.store).list(q.getString("id"))) {
                    if (!n.getString("uid").equals(r.user.id)) continue;
                    list.add(new JSONObject(true).fluentPut("qc", q.getString("stem")).fluentPut("nc", n.getString("c"))
                            .fluentPut("n", n.getString("n")).fluentPut("p", n.getString("p"))
                            .fluentPut("up", n.getIntValue("up")).fluentPut("d", n.getString("d")));
                }
            }
        }
        return Reply.ok(new JSONObject(true).fluentPut("list", list));
    }
}
