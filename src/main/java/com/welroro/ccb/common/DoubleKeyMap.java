package com.welroro.ccb.common;

/**
 * A map whose values are found by a pair of keys; see {@link com.welroro.ccb.func.util.DoubleKeyMap}.
 *
 * @param <K1> type of the first key
 * @param <K2> type of the second key
 * @param <V> type of the values
 */
public class DoubleKeyMap<K1, K2, V> extends com.welroro.ccb.func.util.DoubleKeyMap<K1, K2, V> {

    /** Creates an empty map. */
    public DoubleKeyMap() {
        super();
    }

    /**
     * Creates an empty map with an initial capacity and load factor.
     *
     * @param pInitialCapacity the initial capacity
     * @param pLoadFactor the load factor
     */
    public DoubleKeyMap(int pInitialCapacity, float pLoadFactor) {
        super(pInitialCapacity, pLoadFactor);
    }
}
