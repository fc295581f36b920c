package com.welroro.ccb.common;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The value map of a session context. {@link #put(Object, Object)} and {@link #remove(Object)}
 * change the value and then tell the listeners with a PropertyChangeEvent (source: the owner,
 * property name: the key as text, new value null on removal); a listener may reject the change by
 * throwing, in which case it restores the old value itself. Changes made through
 * {@link #getInternalMap()} or the collection views are not announced.
 */
public class EventMap extends AbstractMap<Object, Object> {

    private final Object _source;
    private final PropertyChangeSupport _listeners;
    private final Map<Object, Object> _map = Collections.synchronizedMap(new HashMap<Object, Object>());

    /**
     * Creates an empty map.
     *
     * @param pSource the owner, reported as the events' source
     * @param pListeners the listeners told about changes, may be null
     */
    public EventMap(Object pSource, PropertyChangeSupport pListeners) {
        _source = pSource;
        _listeners = pListeners;
    }

    /**
     * Stores a value and tells the listeners.
     *
     * @param pKey the key
     * @param pValue the value
     * @return the value stored before, or null
     */
    @Override
    public Object put(Object pKey, Object pValue) {
        Object lOld = _map.put(pKey, pValue);
        fire(pKey, lOld, pValue);
        return lOld;
    }

    /**
     * Removes a value and tells the listeners.
     *
     * @param pKey the key
     * @return the value removed, or null
     */
    @Override
    public Object remove(Object pKey) {
        Object lOld = _map.remove(pKey);
        fire(pKey, lOld, null);
        return lOld;
    }

    @Override
    public Object get(Object pKey) {
        return _map.get(pKey);
    }

    @Override
    public boolean containsKey(Object pKey) {
        return _map.containsKey(pKey);
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return _map.entrySet();
    }

    /** Returns the underlying map; changes made through it are not announced. */
    public Map<Object, Object> getInternalMap() {
        return _map;
    }

    private void fire(Object pKey, Object pOldValue, Object pNewValue) {
        if (_listeners != null) {
            _listeners.firePropertyChange(new PropertyChangeEvent(_source, String.valueOf(pKey), pOldValue, pNewValue));
        }
    }
}
