package cn.dorrania.newedu.com.model;

/**
 * A subject: its key and its name.
 */
public class SubjectBean {
    public String key;
    public String name;
}
