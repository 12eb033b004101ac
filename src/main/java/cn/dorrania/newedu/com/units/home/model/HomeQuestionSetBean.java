/*
 * Plain data holder for one question set: an image and its code.
 */
package cn.dorrania.newedu.com.units.home.model;

public class HomeQuestionSetBean {
    public String img;

    public String no;
}
