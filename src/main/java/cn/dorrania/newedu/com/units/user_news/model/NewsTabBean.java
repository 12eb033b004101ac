package cn.dorrania.newedu.com.units.user_news.model;

/**
 * A news tag (tab): its id and name.
 */
public class NewsTabBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
