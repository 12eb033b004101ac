package cn.dorrania.newedu.com.model;

/**
 * Chapter-practice totals: questions answered wrong and how many of those were consolidated.
 */
public class NoteChapterBean {
    public int wrong;
    public int consolidate;
}
