package cn.dorrania.newedu.com.model;

import java.util.List;

/**
 * One knowledge point with its sub-points. consolidate, done and wrong are the user's own counts;
 * comprehensive holds them summed over the point and all its sub-points. lock set to true means
 * the point is open.
 */
public class PointBean {
    public String key;
    public String name;
    public String area;
    public int share;
    public int questiontotal;
    public List<PointBean> child;

    public boolean lock;
    public boolean isEnd;

    public int consolidate;
    public int done;
    public int wrong;
    public Comprehensive comprehensive;

    /**
     * Totals over a point and its sub-points.
     */
    public static class Comprehensive {
        public int allConsolidate;
        public int allDone;
        public int allWrong;
        public int allNoted;
        public int allUpdnoted;
        public int allFavorited;
    }
}
