package com.welroro.ccb.sfw.domain;

import java.util.ArrayList;
import java.util.Map;

/**
 * The result of a {@link Searcher}: one map per row from output attribute name to value, and
 * whether the search returned all matching rows or stopped at its limit.
 */
public class AttributeList extends ArrayList<Map<String, ?>> {

    private static final long serialVersionUID = 1L;

    private boolean _resultComplete = true;

    /**
     * @return <code>false</code> if more rows matched than the search returned
     */
    public boolean isResultComplete() {
        return _resultComplete;
    }

    /**
     * @param pResultComplete whether the search returned all matching rows
     */
    public void setResultComplete(boolean pResultComplete) {
        _resultComplete = pResultComplete;
    }
}
