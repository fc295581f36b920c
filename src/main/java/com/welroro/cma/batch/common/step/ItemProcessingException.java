package com.welroro.cma.batch.common.step;

import com.welroro.cma.batch.common.item.BasicItemSupport;

/**
 * Thrown by an item handler to fail the item it processes, when the item's data does not allow
 * its processing (e.g. no contract exists for its MSISDN).
 */
public class ItemProcessingException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /** The failed item. */
    private final BasicItemSupport _item;

    /**
     * @param pItem the failed item
     */
    public ItemProcessingException(BasicItemSupport pItem)
    {
        super("Item could not be processed: " + pItem);
        _item = pItem;
    }

    /**
     * @return the failed item
     */
    public BasicItemSupport getItem()
    {
        return _item;
    }
}
