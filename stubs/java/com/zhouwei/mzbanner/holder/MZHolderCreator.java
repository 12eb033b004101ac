// Stand-in for com.zhouwei.mzbanner (not served by any registry): makes a new page holder for
// each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
