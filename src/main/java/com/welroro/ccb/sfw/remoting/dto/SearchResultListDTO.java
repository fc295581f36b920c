package com.welroro.ccb.sfw.remoting.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.util.ArrayList;

/**
 * The result of a search: the entries found and whether they are all entries matching (the
 * search may stop at a limit).
 *
 * @param <T> the type of the entries
 */
@DTO
public class SearchResultListDTO<T> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    private boolean _isResultComplete = true;

    /**
     * @return <code>true</code> if the list holds all matching entries
     */
    public boolean getIsResultComplete() {
        return _isResultComplete;
    }

    /**
     * @param pIsResultComplete whether the list holds all matching entries
     */
    public void setIsResultComplete(boolean pIsResultComplete) {
        _isResultComplete = pIsResultComplete;
    }
}
