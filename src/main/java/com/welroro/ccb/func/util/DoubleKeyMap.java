package com.welroro.ccb.func.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A map whose values are found by a pair of keys.
 *
 * @param <K1> type of the first key
 * @param <K2> type of the second key
 * @param <V> type of the values
 */
public class DoubleKeyMap<K1, K2, V> {

    private final Map<Key<K1, K2>, V> _map;

    /** Creates an empty map. */
    public DoubleKeyMap() {
        _map = new HashMap<Key<K1, K2>, V>();
    }

    /**
     * Creates an empty map with an initial capacity and load factor.
     *
     * @param pInitialCapacity the initial capacity
     * @param pLoadFactor the load factor
     */
    public DoubleKeyMap(int pInitialCapacity, float pLoadFactor) {
        _map = new HashMap<Key<K1, K2>, V>(pInitialCapacity, pLoadFactor);
    }

    /**
     * Stores a value under a pair of keys.
     *
     * @return the value stored before, or null
     */
    public V put(K1 pKey1, K2 pKey2, V pValue) {
        return _map.put(new Key<K1, K2>(pKey1, pKey2), pValue);
    }

    /**
     * Returns the value of a pair of keys, or null.
     */
    public V get(K1 pKey1, K2 pKey2) {
        return _map.get(new Key<K1, K2>(pKey1, pKey2));
    }

    /**
     * Returns true if a value is stored under the pair of keys.
     */
    public boolean containsKey(K1 pKey1, K2 pKey2) {
        return _map.containsKey(new Key<K1, K2>(pKey1, pKey2));
    }

    /** Returns true if the map holds no value. */
    public boolean isEmpty() {
        return _map.isEmpty();
    }

    /** Removes all values. */
    public void clear() {
        _map.clear();
    }

    /** A pair of keys. */
    private static final class Key<A, B> {
        private final A _key1;
        private final B _key2;

        Key(A pKey1, B pKey2) {
            _key1 = pKey1;
            _key2 = pKey2;
        }

        @Override
        public boolean equals(Object pOther) {
            if (!(pOther instanceof Key)) {
                return false;
            }
            Key<?, ?> lOther = (Key<?, ?>) pOther;
            return Objects.equals(_key1, lOther._key1) && Objects.equals(_key2, lOther._key2);
        }

        @Override
        public int hashCode() {
            return Objects.hash(_key1, _key2);
        }
    }
}
