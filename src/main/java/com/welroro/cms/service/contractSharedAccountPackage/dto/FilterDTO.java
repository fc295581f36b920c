/*
 * Holds three independent boxed flags that select which validity groups of account assignments to
 * fetch: currently valid, future valid and no longer valid. Each flag has get, is and set
 * accessors over one field. The class imposes no rule such as requiring at least one flag to be
 * true.
 */
package com.welroro.cms.service.contractSharedAccountPackage.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * {@link FilterDTO} represents the filter details for retrieving valid account assignments. 
 */
@DTO
public class FilterDTO implements ValidateableDTO {

    /**
     * Each flag can be null as well as true or false, so a reader that unboxes it must allow for
     * null.
     */
    protected Boolean fetchCurrentValid;
    protected Boolean fetchFutureValid;
    protected Boolean fetchNoLongerValid;

    /**
     * Default Constructor.
     */
    public FilterDTO() {

    }

    public Boolean getFetchCurrentValid() {
        return fetchCurrentValid;
    }

    /**
     * Reads the same field as getFetchCurrentValid. The other two flags follow the same get/is
     * pairing.
     */
    public Boolean isFetchCurrentValid() {
        return fetchCurrentValid;
    }

    public void setFetchCurrentValid(Boolean fetchCurrentValid) {
        this.fetchCurrentValid = fetchCurrentValid;
    }

    public Boolean getFetchFutureValid() {
        return fetchFutureValid;
    }

    public Boolean isFetchFutureValid() {
        return fetchFutureValid;
    }

    public void setFetchFutureValid(Boolean fetchFutureValid) {
        this.fetchFutureValid = fetchFutureValid;
    }

    public Boolean getFetchNoLongerValid() {
        return fetchNoLongerValid;
    }

    public Boolean isFetchNoLongerValid() {
        return fetchNoLongerValid;
    }

    public void setFetchNoLongerValid(Boolean fetchNoLongerValid) {
        this.fetchNoLongerValid = fetchNoLongerValid;
    }

    /**
     * No checks, so any combination of flags, including all null, is accepted.
     */
    @Override
    public void validate() {
    }
}
