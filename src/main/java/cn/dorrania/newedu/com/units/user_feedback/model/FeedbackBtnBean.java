/*
 * Plain holder of public string fields, plus a nested DataBean carrying two key strings.
 */
package cn.dorrania.newedu.com.units.user_feedback.model;

/**
 * 用户反馈选项Bean
 */

public class FeedbackBtnBean {

    public String value;
    public String btn;
    public String type;
    public String label;
    public DataBean data;
    public String icon;

    public static class DataBean {

        public String ioskey;
        public String androidkey;
    }
}
