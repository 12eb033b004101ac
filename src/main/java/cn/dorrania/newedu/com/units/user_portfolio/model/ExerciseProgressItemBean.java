/*
 * Holds two public int counters, which stay zero until assigned.
 */
package cn.dorrania.newedu.com.units.user_portfolio.model;

public class ExerciseProgressItemBean {
    public int count;
    public int progress;
}
