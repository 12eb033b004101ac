package cn.dorrania.newedu.com.model;

/**
 * One button of an options popup: icon, label and the type that says what a tap does.
 */
public class PopOptionsBtnBean {
    public String type;
    public String icon;
    public String text;
}
