package cn.dorrania.newedu.com.units.user_note.model;

/**
 * One of the user's notes: the question's text (qc), the note (nc), its author's name (n) and
 * portrait (p), its praise count (up) and date (d).
 */
public class UserNoteListBean {
    public String qc;
    public String nc;
    public String n;
    public String p;
    public int up;
    public String d;
}
