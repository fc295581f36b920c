package com.welroro.CostControl.bscs_core;

import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractSearcher;

/**
 * Searcher for CCP.
 */
public class CostControlPackagesSearcher extends AbstractSearcher
{
    /** <code> what </code> */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/CostControlPackagesSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Instance of searcher.
     */
    private static volatile CostControlPackagesSearcher _instance;
    
    /**
     * CCP searcher.
     * 
     * @throws ComponentException
     */
    private CostControlPackagesSearcher() throws ComponentException
    {
        // Private, so instances are created only through newInstance.
        super();
    }

    /**
     * @see AbstractSearcher#getRootNodeKey(String)
     */
    @Override
    protected String getRootNodeKey(String pArg)
    {
        // The argument is ignored; every call gives the COC Package Search settings node.
        return "/CMS Settings/COC Package Search";
    }

    /**
     * @see AbstractSearcher#getSearchClassName()
     */
    @Override
    protected String getSearchClassName()
    {
        return CostControlPackage.class.getName();
    }

    /**
     * New instance for CCP searcher.
     * 
     * @throws ComponentException
     */
    private static synchronized void newInstance() throws ComponentException
    {
        if (_instance == null)
            _instance = new CostControlPackagesSearcher();
    }
    
    /**
     * Instance of CCP searcher.
     * 
     * @return the searcher
     * @throws ComponentException
     */
    public static CostControlPackagesSearcher getInstance()
            throws ComponentException
    {
        // The first call creates the single searcher, and later calls return that same instance.
        if (_instance == null)
            newInstance();
        return _instance;
    }

    /**
     * @see AbstractSearcher#isCriteriaNeeded()
     */
    @Override
	public boolean isCriteriaNeeded()
    {
        // Package searches may run without any criteria.
        return false;
    }
}
