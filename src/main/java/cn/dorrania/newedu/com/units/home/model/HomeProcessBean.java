/*
 * Plain data holder for one progress entry: title, count and a command type with its parameter.
 */
package cn.dorrania.newedu.com.units.home.model;

public class HomeProcessBean {
    public String title;
    public String num;
    public String cmdtype;
    public String cmdparam;
}
