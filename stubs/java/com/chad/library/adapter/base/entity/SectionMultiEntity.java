// Stand-in for com.chad.library.adapter.base (not served by any registry): an item of a
// sectioned list, either a section header (with its title) or a content item of some view type.
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> implements MultiItemEntity {

    public boolean isHeader;
    public T t;
    public String header;

    /** A header row (isHeader true) with its title. */
    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /** A content row. */
    public SectionMultiEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
