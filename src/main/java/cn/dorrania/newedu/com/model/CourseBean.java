package cn.dorrania.newedu.com.model;

/**
 * One course from p.course.&lt;no&gt;, plus the labels, icons and status the course lists set on it
 * before showing it.
 */
public class CourseBean {
    public String no;
    public String name;
    public String img;
    public String summary;
    public String participantsLabel;
    public String particNum;

    public int status;
    public String statusText;

    public boolean isLive;
    public String liveLabel;

    public boolean coupon;
    public String couponIcon;
    public String couponLabel;

    public boolean express;
    public String expressIcon;
    public String expressLabel;
}
