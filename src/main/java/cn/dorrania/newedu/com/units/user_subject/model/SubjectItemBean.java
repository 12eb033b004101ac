package cn.dorrania.newedu.com.units.user_subject.model;

import java.util.List;

/**
 * A subject of p.subject.<group>, or one of its children, as the subject page shows it.
 */
public class SubjectItemBean {
    public String key;
    public String name;
    public String subtitle;
    public int process;
    public List<SubjectItemBean> child;
    public boolean isSelected;
    /** The last child of its subject: its row ends the group's line. */
    public boolean isLastIndex;
}
