/*
 * Plain data holder with five public string fields and no behavior.
 */
package cn.dorrania.newedu.com.units.exam_doexam.model;

public class ExamGroupBean {

    public String label;
    public String score;
    public String myScore;
    public String zongfen;
    public String defen;
}
