/*
 * Holds one exam's catalogue fields as public fields and the user's result behind getters and
 * setters. ExamItemAdapter reads both kinds to build a row.
 */
package cn.dorrania.newedu.com.units.exam_item.model;

/**
 * One special exam of an exam item (p.special_exam.&lt;seid&gt;) with the user's result: status "1"
 * once taken, score and ranking as texts.
 */
public class ExamBean {
    public String name;
    public String qv_id;
    /**
     * Shown in the row next to the area's time label.
     */
    public int time;
    public String teacher;
    public String course;

    private String id;
    private String seid;
    private String ranking;
    private String score;
    /**
     * The adapter compares this with "1"; any other value, null included, means not taken.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
