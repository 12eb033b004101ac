package cn.dorrania.newedu.com.units.exer_doexercise.model;

/**
 * A note on a question: id, author's nickname (n) and portrait (p), content (c), date (d), praise
 * count (up) and whether the user has praised it (upd). isSelf and isEnd are set by the list.
 */
public class NoteBean {
    public String id;
    public String n;
    public String p;
    public String c;
    public String d;
    public int up;
    public boolean upd;

    public boolean isSelf;
    /** The last note of its section: its divider line is hidden. */
    public boolean isEnd;
}
