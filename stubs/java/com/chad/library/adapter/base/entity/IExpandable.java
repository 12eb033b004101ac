// Stand-in for com.chad.library.adapter.base (not served by any registry): an item whose sub
// items the adapter shows below it when it is expanded.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
