package cn.dorrania.newedu.com.units.user_course.model;

/**
 * One lesson of a course: folder names it (and its cached video), live_status indexes the row
 * styles (0 not started, 1 live now, 2 ended, 3 a video to watch), vod_time is the video's length
 * and vod_lastaction the percentage watched; url is the video's address.
 */
public class UserCourseLiveBean {
    public String folder;
    public String title;
    public String time;
    public int live_status;
    public String vod_time;
    public int vod_lastaction;
    public String url;
}
