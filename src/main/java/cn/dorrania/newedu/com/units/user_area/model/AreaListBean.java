package cn.dorrania.newedu.com.units.user_area.model;

import java.util.List;

/**
 * An entry of the area page's left list: its label and the groups of areas it shows on the right.
 */
public class AreaListBean {
    public String label;
    public boolean isSelected;
    public List<GroupsBean> groups;
}
