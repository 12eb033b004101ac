package cn.dorrania.newedu.com.model;

/**
 * One tab of a course video page: its name, its type ("list", "handouts" or "chatroom"), the data
 * handed to the tab and, for handouts, the web content as JSON text.
 */
public class UserCourseVideoLabelBean {
    public String name;
    public String type;
    public String data;
    public String wv;
}
