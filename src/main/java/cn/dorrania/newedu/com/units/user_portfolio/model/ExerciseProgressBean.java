/*
 * Holds one entry's values in six public fields. There is no logic: unset strings stay null and
 * unset ints stay zero.
 */
package cn.dorrania.newedu.com.units.user_portfolio.model;

public class ExerciseProgressBean {
    public String qsNo;
    public String label;
    public int type;
    public int count;
    public int progress;
    public String time;
}
