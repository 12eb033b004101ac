/*
 * Plain data holder for one course entry: images, code, name, price and count.
 */
package cn.dorrania.newedu.com.units.home.model;

public class HomeCourseBean {
    public String icon;

    public String img;

    public String no;
    public String name;

    public String price;
    public String num;
}
