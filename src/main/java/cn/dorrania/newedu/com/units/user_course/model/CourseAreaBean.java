package cn.dorrania.newedu.com.units.user_course.model;

/**
 * One area (tab) of a question set's page: its title and what it shows (type "question_set":
 * the set's volumes).
 */
public class CourseAreaBean {
    public String type;
    public String title;
}
