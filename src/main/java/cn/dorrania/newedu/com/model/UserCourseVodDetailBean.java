package cn.dorrania.newedu.com.model;

import java.util.List;

/**
 * One entry of a course's video list: a video (type 1) or a folder of videos (child). process is
 * the percentage watched; btnPlayIsUsed marks the video now playing.
 */
public class UserCourseVodDetailBean {
    public String name;
    public int type;
    public String folder;
    public String time;
    public String number_text;
    public int process;
    public boolean btnPlayIsUsed;
    public List<ChildBean> child;

    /**
     * One video inside a folder.
     */
    public static class ChildBean {
        public String name;
        public String folder;
        public String time;
        public int process;
        public boolean btnPlayIsUsed;
    }
}
