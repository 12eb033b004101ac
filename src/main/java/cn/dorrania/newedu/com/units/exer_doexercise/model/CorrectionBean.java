package cn.dorrania.newedu.com.units.exer_doexercise.model;

/**
 * One reason of an error report on a question, and whether the user ticked it.
 */
public class CorrectionBean {
    public String text;
    public boolean isChecked;
}
