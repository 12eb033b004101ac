/*
 * Plain data holder for one news item: tag, title, number, time, link and icon.
 */
package cn.dorrania.newedu.com.units.home.model;

public class HomeNewsBean {
    public String tag;
    public String title;
    public String number;
    public String time;
    public String url;
    public String icon;
}
