/*
 * Plain data holder for one user-center button or share entry read from JSON: display texts and
 * images, a type string, a group name, a last-item flag and a click command.
 */
package cn.dorrania.newedu.com.units.user_center.model;

public class UserCenterBtnBean {

    public String img;
    public String icon;
    //logout,user_setting,coupon_my,download_my,coupon_new,normal,subject
    public String type;
    public String group;
    public String label;
    public String subtext;
    public CmdClickBean cmd_click;
    public boolean isEnd;
    /**
     * 分组名称
     */
    public String groupName;

    public static class CmdClickBean {
        public String cmdType;
        public Object param;
    }
}
