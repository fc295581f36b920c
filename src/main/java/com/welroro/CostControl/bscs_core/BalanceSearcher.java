package com.welroro.CostControl.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Searcher on CostControlBalanceValue.
 */
public class BalanceSearcher extends AbstractSearcher implements
        TransientObject
{
    /** <code> what </code> */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/BalanceSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * {@link Map} with instances for each searcher.
     */
    protected final static Map<String, AbstractSearcher> _instances = Collections
            .synchronizedMap(new HashMap<String, AbstractSearcher>());

    /**
     * Node of search criteria.
     */
    private final static String ROOT_NODE_KEY = "/CMS Settings/Balance Search";
    
    /**
     * Constructor
     * @throws ComponentException
     * @throws ValidationException
     */
    public BalanceSearcher() throws ComponentException, ValidationException
    {
    	super();
    }
    
    /**
     * Constructor
     * @param pSearcher
     * @throws ComponentException
     * @throws ValidationException
     */
    public BalanceSearcher(String pSearcher) throws ComponentException, ValidationException
    {
    	super(pSearcher);
    }

    /**
     * Instance of searcher.
     * 
     * @return the searcher
     * @throws ComponentException
     * @throws ValidationException
     */
    public static Searcher getInstance() throws ComponentException,
            ValidationException
    {
        // Searchers are created lazily and cached by name. "Balance Search" is the default key;
        // its settings node equals ROOT_NODE_KEY.
        if (!_instances.containsKey("Balance Search"))
            newInstance();
        return _instances.get("Balance Search");
    }
    
    /**
     * Instance of searcher.
     * 
     * @return the searcher
     * @throws ComponentException
     * @throws ValidationException
     */
    public static Searcher getInstance(String pSearcher) throws ComponentException,
            ValidationException
    {
        // Any name is accepted. The first use of a new name creates a searcher, which then stays
        // in the map for good.
        if (!_instances.containsKey(pSearcher))
            newInstance(pSearcher);;
        return _instances.get(pSearcher);
    }

    /**
     * Root node of the balance search settings.
     */
    protected String getRootNodeKey()
    {
        return ROOT_NODE_KEY;
    }
    
    /**
     * @param pSearcher
     *            the name of the searcher
     * @return the root node key of the given searcher
     */
    protected String getRootNodeKey(String pSearcher){
        // The settings node comes from the name. For example, "Balance Search" gives "/CMS
        // Settings/Balance Search", the same node as ROOT_NODE_KEY.
        return "/CMS Settings/" + pSearcher;
    }

    /**
     * @see AbstractSearcher#getSearchClassName()
     */
    @Override
    protected String getSearchClassName()
    {
        return CostControlBalanceValue.class.getName();
    }

    /**
     * Instance a new searcher.
     * 
     * @throws ComponentException
     * @throws ValidationException
     */
    private synchronized static void newInstance()
            throws ComponentException, ValidationException
    {
        String sName = "Balance Search";
        // The name is passed as the factory argument, so the String constructor is used.
        BalanceSearcher lSearcher = (BalanceSearcher) AbstractFactory
        								.createObject(BalanceSearcher.class,
                new Object[] { sName });
        // Must match the key checked in getInstance(). If they differ, a new searcher is created
        // on every call.
        _instances.put(sName, lSearcher);
    }
    
    /**
     * Instance a new searcher.
     * 
     * @param pSearcher
     *            the name of the searcher
     * @throws ComponentException
     * @throws ValidationException
     */
    private synchronized static void newInstance(String pSearcher)
            throws ComponentException, ValidationException
    {
    	BalanceSearcher lSearcher = (BalanceSearcher) AbstractFactory
			.createObject(BalanceSearcher.class,
						  new Object[] { pSearcher });
        _instances.put(pSearcher, lSearcher);
    }

    /**
     * @see AbstractSearcher#isCriteriaNeeded()
     */
    @Override
	public boolean isCriteriaNeeded()
    {
        // Searches on balances may run without any criteria.
        return false;
    }
}
