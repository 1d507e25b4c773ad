// Replacement for BaseRecyclerViewAdapterHelper (no registry serves it): the item-type marker that beans implement.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
