/*
 * Searches generic entities through a named searcher. Each non-null argument becomes an entry in
 * parallel criterion and value lists, the searcher is looked up by name, and a case-sensitive
 * distinct search runs with the searcher's default output columns.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * This class has an implementation of the GenericEntity manager.
 * <p>
 */
@Component("genericEntityManager")
public class GenericEntityManagerImpl extends ManagerSupport implements GenericEntityManager {
    
    protected GenericEntitySearcher _searcher;

    @Override
    public AttributeList searchGenericEntity(String pCode, String pDescription,
          Integer pMaxSearchResult, String pSearcher) {
        List<String> lCriteria = new ArrayList<>();
        List<Object> lValues = new ArrayList<>();
        boolean lCaseSensitive = true;

        // Criteria and values are added in pairs, so index i of both arrays describes the same
        // condition; if all three arguments are null, both arrays are empty.
        if (null != pCode) {
            lCriteria.add("GENERIC_ENTITY_CODE");
            lValues.add(pCode);
        }

        if (null != pDescription) {
            lCriteria.add("GENERIC_ENTITY_DESCRIPTION");
            lValues.add(pDescription);
        }

        // SRCH_COUNT is the same name GenericEntitySearcher returns as its result-size attribute.
        if (null != pMaxSearchResult) {
            lCriteria.add("SRCH_COUNT");
            lValues.add(pMaxSearchResult);
        }

        String[] sCriteria = lCriteria.toArray(new String[lCriteria.size()]);
        Object[] sValues = lValues.toArray(new Object[lValues.size()]);
        boolean pCaseSensitive = true;
        
        // getInstance creates and caches a searcher for each name on first use, so later calls
        // with the same pSearcher reuse it.
        GenericEntitySearcher lSearcher = (GenericEntitySearcher) GenericEntitySearcher.getInstance(pSearcher);
        String[] output=lSearcher.getDefaultOutput();
        return lSearcher.findDistinct(sCriteria,sValues, output,pCaseSensitive);
    }
}
