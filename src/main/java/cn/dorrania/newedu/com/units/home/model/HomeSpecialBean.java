/*
 * Plain data holder for one special item: display texts, link, command type and parameter, and the
 * set and topic codes.
 */
package cn.dorrania.newedu.com.units.home.model;

public class HomeSpecialBean {
    public String id;
    public String title;
    public String desc;
    public String url;
    public String cmdtype;
    public String param;
    //题集类型
    public String type;
    //题集编号
    public String no;
    //专题类型
    public String typeNo;
}
