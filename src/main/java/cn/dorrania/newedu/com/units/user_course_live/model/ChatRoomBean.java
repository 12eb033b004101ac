package cn.dorrania.newedu.com.units.user_course_live.model;

/**
 * One message of a lesson's chat room: who wrote it, when, and what.
 */
public class ChatRoomBean {
    public String nickname;
    public String time;
    public String content;
}
