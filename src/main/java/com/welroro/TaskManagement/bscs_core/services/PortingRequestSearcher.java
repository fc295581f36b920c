/*
 * Supplies the searcher that PortingRequestSearch.execute queries for PortingRequest objects. It
 * gives the class to search, a fixed settings node key, and SRCH_COUNT as the result-size
 * attribute, and it keeps one lazily built shared instance.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;

public class PortingRequestSearcher extends AbstractSearcher
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/PortingRequestSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    protected static PortingRequestSearcher _instance;
    
    protected PortingRequestSearcher() throws ComponentException
    {
        // Instances are created through newInstance().
    }
    
    /**
     * Returns the same key whatever pSearcherName is.
     */
    protected String getRootNodeKey(String pSearcherName)
    {
        return "CMS Settings/Task Management Settings/Porting Request Handling/PortingRequestSearch";
    }
    
    protected String getSearchClassName()
    {
        return PortingRequest.class.getName();
    }
    
    /**
     * The unlocked null check skips the lock once the searcher exists. newInstance repeats the
     * check under the class lock, so concurrent first calls build one searcher.
     */
    public static Searcher getInstance() throws ComponentException
    {
        if (_instance == null)
        {
            newInstance();
        }
        
        return _instance;
    }
    
    protected static synchronized void newInstance() throws ComponentException
    {
        if (_instance == null)
        {
            _instance = new PortingRequestSearcher();
        }
    }
    
    @Override
    public String getResultSizeAttributeName()
    {
        return "SRCH_COUNT";
    }
    
} // endclass

// eof
