package com.welroro.cma.batch.common.step;

import com.welroro.cma.batch.common.item.grouping.GroupingStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link SOIServerPropagatingItemHandler} for steps run by several threads whose items must not
 * be processed at the same time when they belong to the same group (e.g. several changes of one
 * contract): an item waits until no item of its group is in process. The groups are defined by the
 * {@link GroupingStrategy}.
 *
 * @param <I> the type of the items read
 * @param <O> the type of the items passed on
 */
public abstract class SOIServerPropagatingGroupedItemHandler<I, O> extends SOIServerPropagatingItemHandler<I, O>
{
    /** The items in process. */
    private final List<I> _itemsInProcess = new ArrayList<I>();

    /** Defines which items form a group. */
    private GroupingStrategy<I> _groupingStrategy;

    /**
     * @param pGroupingStrategy defines which items form a group
     */
    public void setGroupingStrategy(GroupingStrategy<I> pGroupingStrategy)
    {
        _groupingStrategy = pGroupingStrategy;
    }

    /**
     * Processes the item as soon as no other item of its group is in process.
     */
    @Override
    public O process(I pItem) throws Exception
    {
        synchronized (_itemsInProcess)
        {
            while (isGroupInProcess(pItem))
            {
                _itemsInProcess.wait();
            }
            _itemsInProcess.add(pItem);
        }
        try
        {
            return super.process(pItem);
        }
        finally
        {
            synchronized (_itemsInProcess)
            {
                _itemsInProcess.removeIf(item -> item == pItem);
                _itemsInProcess.notifyAll();
            }
        }
    }

    private boolean isGroupInProcess(I pItem)
    {
        for (I item : _itemsInProcess)
        {
            if (_groupingStrategy.belongsToGroup(item, pItem))
            {
                return true;
            }
        }
        return false;
    }
}
