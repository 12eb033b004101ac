package cn.dorrania.newedu.com.model;

import java.util.List;

/**
 * One part of a question set's volume with its sub-parts and the user's progress. type 1 marks a
 * part without sub-parts.
 */
public class QVArrangeBean {
    public String no;
    public String name;
    public int type;
    public int questiontotal;
    public int done;
    public int wrong;
    public int consolidate;
    public List<ChildBean> child;

    /**
     * One sub-part with the user's progress.
     */
    public static class ChildBean {
        public String no;
        public String name;
        public int questiontotal;
        public int done;
        public int wrong;
        public int consolidate;
    }
}
