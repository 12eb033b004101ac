package cn.dorrania.newedu.com.units.user_subject.model;

/**
 * The subject groups of p.subjectgroup.
 */
public class SubjectGroupModel {

    /** One subject group: key, name, and whether it is the one chosen on the page. */
    public static class SubjectgroupBean {
        public String key;
        public String name;
        public boolean isSelected;
    }
}
