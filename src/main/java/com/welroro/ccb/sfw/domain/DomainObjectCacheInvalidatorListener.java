package com.welroro.ccb.sfw.domain;

import org.eclipse.persistence.sessions.Record;

/**
 * Told when the cached objects of a domain class were invalidated, so that caches built from them
 * can be reset. Implementations are Spring beans.
 */
public interface DomainObjectCacheInvalidatorListener {

    /**
     * @param pRecord the notification record, may be null
     * @param pClass the domain class whose objects were invalidated
     */
    void notify(Record pRecord, Class<?> pClass);
}
