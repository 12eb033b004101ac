// Stand-in for the app's backend: a course's lessons (user_course/get_vod_list) and a lesson's page (user_course_live/construct).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lessons of data/courses.json: a VOD lesson has a video; a live one starts live.start minutes
 * from now and lasts minutes, so it is not started (live_status 0), live (1), ended (2), or,
 * ended with a video, a replay (3).
 */
public final class CourseActions {
    private CourseActions() {
    }

    public static void register(Actions a) {
        a.add("user_course", "get_vod_list", CourseActions::vodList);
        a.add("user_course_live", "construct", CourseActions::lessonPage);
        a.add("user_course_center", "construct", CourseActions::courseTab);
    }

    /** u.user_course_center with data.mycourse (the my-courses page, data/mycourse.json) and data.live (the courses live now). */
    static Reply courseTab(Request r) {
        JSONObject unit = (JSONObject) r.unitData("user_course_center");
        JSONArray live = new JSONArray();
        JSONObject courses = (JSONObject) Data.json("courses.json");
        for (String no : courses.keySet()) {
            for (Object c : courses.getJSONObject(no).getJSONArray("chapters")) {
                for (Object l : ((JSONObject) c).getJSONArray("lessons")) {
                    if (status((JSONObject) l) == 1 && !live.contains(no)) live.add(no);
                }
            }
        }
        unit.getJSONObject("data").fluentPut("mycourse", Data.json("mycourse.json", r.server)).fluentPut("live", live);
        return Reply.ok(new JSONObject()).dp("u.user_course_center", unit);
    }

    /** rt.d.vod_data: the chapters with their lessons' rows; rt.d.is_cache: "1" when the videos may be cached. */
    static Reply vodList(Request r) {
        JSONObject course = course(r.param.getString("no"));
        if (course == null) return Reply.fail("课程不存在");
        JSONArray chapters = new JSONArray();
        for (Object c : course.getJSONArray("chapters")) {
            JSONArray rows = new JSONArray();
            for (Object l : ((JSONObject) c).getJSONArray("lessons")) {
                JSONObject lesson = (JSONObject) l;
                rows.add(new JSONObject(true).fluentPut("folder", lesson.getString("id"))
                        .fluentPut("title", lesson.getString("title")).fluentPut("time", startText(lesson))
                        .fluentPut("live_status", status(lesson)).fluentPut("vod_time", lesson.getString("minutes") + ":00")
                        .fluentPut("vod_lastaction", 0).fluentPut("url", videoUrl(lesson, r.server)));
            }
            chapters.add(new JSONObject(true).fluentPut("name", ((JSONObject) c).getString("name"))
                    .fluentPut("number_text", "共" + rows.size() + "节").fluentPut("child", rows));
        }
        return Reply.ok(new JSONObject(true).fluentPut("vod_data", chapters).fluentPut("is_cache", course.getString("is_cache")));
    }

    /**
     * u.user_course_live for lesson id of course no: data/units/user_course_live.json with the
     * title, the video and the tabs' content (the chat room only for a live lesson). Playing a
     * video counts as one watched (get_vod_times).
     */
    static Reply lessonPage(Request r) {
        JSONObject course = course(r.param.getString("no"));
        String id = r.param.getString("id");
        JSONObject lesson = null;
        JSONArray list = new JSONArray();
        for (Object c : course == null ? new JSONArray() : course.getJSONArray("chapters")) {
            JSONArray videos = new JSONArray();
            for (Object l : ((JSONObject) c).getJSONArray("lessons")) {
                JSONObject one = (JSONObject) l;
                if (one.getString("id").equals(id)) lesson = one;
                videos.add(new JSONObject(true).fluentPut("name", one.getString("title")).fluentPut("folder", one.getString("id"))
                        .fluentPut("time", one.getString("minutes") + ":00").fluentPut("process", 0));
            }
            list.add(new JSONObject(true).fluentPut("name", ((JSONObject) c).getString("name")).fluentPut("type", 0)
                    .fluentPut("number_text", "共" + videos.size() + "节").fluentPut("child", videos));
        }
        if (lesson == null) return Reply.fail("课时不存在");
        JSONObject unit = (JSONObject) r.unitData("user_course_live");
        JSONObject data = unit.getJSONObject("data");
        String url = videoUrl(lesson, r.server);
        data.put("title", lesson.getString("title"));
        data.put("video", new JSONObject(true).fluentPut("url", url));
        JSONArray labels = new JSONArray();
        for (Object o : data.getJSONArray("labels")) {
            JSONObject label = (JSONObject) o;
            if ("list".equals(label.getString("type"))) {
                labels.add(label.fluentPut("data", list));
            } else if ("handouts".equals(label.getString("type"))) {
                labels.add(label.fluentPut("wv", new JSONObject(true).fluentPut("model", "html").fluentPut("html", lesson.getString("handout"))));
            } else if (lesson.containsKey("live")) {
                labels.add(label.fluentPut("data", lesson.getJSONArray("chat")));
            }
        }
        data.put("labels", labels);
        if (!url.isEmpty() && r.user != null) r.user.vodTimes++;
        return Reply.ok(new JSONObject()).dp("u.user_course_live", unit);
    }

    private static JSONObject course(String no) {
        JSONObject courses = (JSONObject) Data.json("courses.json");
        return no == null ? null : courses.getJSONObject(no);
    }

    static int status(JSONObject lesson) {
        JSONObject live = lesson.getJSONObject("live");
        if (live == null) return 3;
        long now = System.currentTimeMillis();
        long start = now + live.getLongValue("start") * 60000L;
        if (now < start) return 0;
        if (now < start + lesson.getLongValue("minutes") * 60000L) return 1;
        return lesson.containsKey("video") ? 3 : 2;
    }

    /** The start of a live lesson ("MM-dd HH:mm"); "" for a VOD one. */
    private static String startText(JSONObject lesson) {
        JSONObject live = lesson.getJSONObject("live");
        return live == null ? "" : new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis() + live.getLongValue("start") * 60000L));
    }

    /** The video of a lesson that is live or has one to watch; "" otherwise. */
    private static String videoUrl(JSONObject lesson, String server) {
        int status = status(lesson);
        return status == 1 || status == 3 ? server + "/file/" + lesson.getString("video") : "";
    }
}
