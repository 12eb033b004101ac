package cn.dorrania.newedu.com.units.user_center.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * One row of the user center grid: a group header, or a row of an item type (1 divider, 2 button,
 * 3 share banner) holding its object and the grid columns it spans.
 */
public class UserCenterMultiBean extends SectionMultiEntity<Object> implements MultiItemEntity {
    private int itemType;
    private int spanSize;

    /** A group header (its title); it fills the whole row. */
    public UserCenterMultiBean(boolean isHeader, String header) {
        super(isHeader, header);
        this.spanSize = 4;
    }

    public UserCenterMultiBean(int itemType, Object object, int spanSize) {
        super(object);
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return t;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
