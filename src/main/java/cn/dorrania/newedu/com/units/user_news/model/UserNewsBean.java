package cn.dorrania.newedu.com.units.user_news.model;

/**
 * One article of a news list: its picture kind ("no", "big" or "small"), texts, picture, and the
 * web page (wv) that opening it shows.
 */
public class UserNewsBean {
    public String id;
    public String illustration;
    public String title;
    public String summary;
    public String issue_time;
    public String view_counts;
    public String img;
    public Object wv;
}
