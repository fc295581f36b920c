package com.welroro.ccb.func.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Transformer;

/**
 * Transformations of collections.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Returns the transformed elements in the collection's order.
     *
     * @param pCollection the elements; null gives an empty list
     * @param pTransformer the transformation
     * @return a new list with one result per element
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static List collect(Collection pCollection, Transformer pTransformer) {
        List lResult = new ArrayList();
        if (pCollection != null) {
            for (Object lElement : pCollection) {
                lResult.add(pTransformer.transform(lElement));
            }
        }
        return lResult;
    }

    /**
     * Returns the transformed elements in the collection's order, leaving out null results.
     *
     * @param pCollection the elements; null gives an empty list
     * @param pTransformer the transformation
     * @return a new list with the non-null results
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static List collectNotNull(Collection pCollection, Transformer pTransformer) {
        List lResult = new ArrayList();
        if (pCollection != null) {
            for (Object lElement : pCollection) {
                Object lValue = pTransformer.transform(lElement);
                if (lValue != null) {
                    lResult.add(lValue);
                }
            }
        }
        return lResult;
    }
}
