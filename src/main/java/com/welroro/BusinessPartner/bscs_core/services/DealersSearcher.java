package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;

/**
 * Searcher over OrgNode objects for DealersSearch, configured from the "CMS
 * Settings/DEALERS_SEARCHER" node.
 */
public class DealersSearcher extends AbstractSearcher
{
    // What ID
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/DealersSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static DealersSearcher _instance;

    /**
    * Creates a new instance of DealersSearcher.
    * @throws ComponentException A technical error occured.
    */
    protected DealersSearcher() throws ComponentException
    {
    }

    /**
    * Returns the name of the root node for the named searcher.
    * @param pSearcherName The searcher name.
    * @return The name of the root node for the named searcher.
    */
    protected String getRootNodeKey(String pSearcherName)
    {
    // The searcher name is ignored; every name maps to the same root node.
    return "CMS Settings/DEALERS_SEARCHER";
    }

    /**
    * Returns the name of the domain object with which the search service should be initialized.
    * @return The name of the domain object with which the search service should be initialized.
    */
    protected String getSearchClassName()
    {
        return OrgNode.class.getName();
    }

    /**
     * Returns the one instance of DealersSearcher.
     *
     * @throws ComponentException A technical error occured.
     */
    public static Searcher getInstance() throws ComponentException
    {
        if (_instance == null)
        {
            // The unlocked check only avoids taking the lock; newInstance checks again.
            newInstance();
        }
        return _instance;
    }

    /**
     * Creates a new instance of DealersSearcher.
     *
     * @throws ComponentException A technical error occured.
     */
    protected static synchronized void newInstance() throws ComponentException
    {
        // The check is repeated under the class lock, so callers that raced past the first check
        // do not create a second instance.
        if (_instance == null)
        {
            _instance = new DealersSearcher();
        }
    }

    /**
     * Returns the name of the attribute holding the result size.
     *
     */
    @Override
    public String getResultSizeAttributeName()
    {
        // Must match the SRCH_COUNT attribute that DealersSearch passes as a criterion.
        return("SRCH_COUNT");
    }

}
