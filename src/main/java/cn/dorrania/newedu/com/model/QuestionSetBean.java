package cn.dorrania.newedu.com.model;

/**
 * One question set with the user's counts (done, wrong, consolidated, noted, favorited) and the
 * labels a list row shows.
 */
public class QuestionSetBean {
    public String no;
    public String name;
    public String summary;
    public int questiontotal;

    public int done;
    public int wrong;
    public int consolidate;
    public int noted;
    public int favorited;

    public int status;
    public String statusText;

    public boolean coupon;
    public String couponIcon;
    public String couponLabel;

    public boolean express;
    public String expressIcon;
    public String expressLabel;
}
