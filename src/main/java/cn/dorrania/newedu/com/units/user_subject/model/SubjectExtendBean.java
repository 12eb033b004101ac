package cn.dorrania.newedu.com.units.user_subject.model;

import java.util.List;

/**
 * An extended field of the subject choice (data.extend of the unit data) and its options.
 */
public class SubjectExtendBean {
    public String fieldname;
    /** The label of the chosen option, shown beside the field name. */
    public String subTitle;
    public List<OptionsBean> options;

    public static class OptionsBean {
        public String key;
        public String label;
        public boolean isSelected;
    }
}
