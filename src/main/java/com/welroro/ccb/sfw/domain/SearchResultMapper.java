package com.welroro.ccb.sfw.domain;

import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * Turns a row of an SQL query into a result object.
 *
 * @param <T> the result type
 */
public interface SearchResultMapper<T> {

    /**
     * @param pRecord the row
     * @return the result object
     */
    T mapRecord(DatabaseRecord pRecord);
}
