/*
 * Holds one user identity record as ten private string fields, each reached through a plain getter
 * and setter with no checks, so null or empty values pass through unchanged.
 */
package cn.dorrania.newedu.com.units.user_center.model;

public class UserIdentityBean {

    /**
     * Field names keep their snake-case and all-lowercase forms, and the accessors mirror them
     * exactly, as in getAssociated_no and getSubtimelabel.
     */
    private String associated_no;
    private String no;
    private String subtitle;
    private String img;
    private String name;
    private String subtimelabel;
    private String time;
    private String cmdType;
    private String unitKey;
    /**
     * Unlike the Object-typed param of the button bean's click command, this param is a plain
     * string, so any structured parameter has to be stored as text.
     */
    private String param;

    public String getAssociated_no() {
        return associated_no;
    }

    public void setAssociated_no(String associated_no) {
        this.associated_no = associated_no;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtimelabel() {
        return subtimelabel;
    }

    public void setSubtimelabel(String subtimelabel) {
        this.subtimelabel = subtimelabel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
