package com.welroro.cma.batch.common.item.grouping;

/**
 * Decides which items form a group. Items of one group must not be processed at the same time
 * (see SOIServerPropagatingGroupedItemHandler).
 *
 * @param <T> the item type
 */
public interface GroupingStrategy<T>
{
    /**
     * @param pObj1 an item
     * @param pObj2 another item
     * @return whether both items belong to the same group
     */
    boolean belongsToGroup(T pObj1, T pObj2);
}
