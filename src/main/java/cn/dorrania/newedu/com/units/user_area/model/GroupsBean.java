package cn.dorrania.newedu.com.units.user_area.model;

import java.util.List;

/**
 * A group of areas on the area page: its title and its areas, one tag each.
 */
public class GroupsBean {
    public String label;
    public List<AreasBean> areas;

    /** One area: the key the server stores and the label on its tag. */
    public static class AreasBean {
        public String key;
        public String label;
    }
}
