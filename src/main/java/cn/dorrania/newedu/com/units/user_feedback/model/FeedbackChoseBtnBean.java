/*
 * Holds one option's title and whether it is currently selected.
 */
package cn.dorrania.newedu.com.units.user_feedback.model;

/**
 * 反馈的内容
 */
public class FeedbackChoseBtnBean {

    public String title;
    public boolean select;

}
