package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.sfw.domain.AttributeList;

/**
 * This interface provides the search function for generic entities.
 * 
 *
 * <p>
 */
public interface GenericEntityManager {

    /**
     * Null arguments add no criterion; pSearcher names the searcher configuration to use.
     */
    public AttributeList searchGenericEntity(String pCode, String pDescription,
          Integer pMaxSearchResult, String pSearcher);
}
