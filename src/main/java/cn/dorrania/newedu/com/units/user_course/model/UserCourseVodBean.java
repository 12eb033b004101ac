package cn.dorrania.newedu.com.units.user_course.model;

import java.util.List;

/**
 * One chapter of a course's lesson list (an entry of get_vod_list's vod_data): its name, the
 * count text and its lessons.
 */
public class UserCourseVodBean {
    public String name;
    public String number_text;
    public List<UserCourseLiveBean> child;
}
