package com.welroro.ccb.sfw.domain;

import java.util.LinkedList;

/**
 * A list of search results that knows whether it holds all matching results.
 *
 * @param <T> the element type
 */
public class SearchResultList<T> extends LinkedList<T> {

    private static final long serialVersionUID = 1L;

    private boolean _resultComplete = true;

    /**
     * @return <code>false</code> if more results matched than the list holds
     */
    public boolean isResultComplete() {
        return _resultComplete;
    }

    /**
     * @param pResultComplete whether the list holds all matching results
     */
    public void setResultComplete(boolean pResultComplete) {
        _resultComplete = pResultComplete;
    }
}
