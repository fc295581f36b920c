package com.welroro.TaskManagement.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Searches concurrent requests.
 * Needed to define an interface for the search command.
 * 
 */
public class ConcurrentRequestSearcher extends AbstractSearcher
{
    /**
     * Build identification string only.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms" +
            "/java/com/welroro/TaskManagement/bscs_core/ConcurrentRequestSearcher.java, " +
			", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    /**
     * Cache of one searcher per name. The map is synchronized so the unlocked reads in getInstance
     * see entries put by newInstance.
     */
    private static Map<String, ConcurrentRequestSearcher> _instances = Collections.synchronizedMap(new HashMap<String, ConcurrentRequestSearcher>());
    
    protected static final String DEFAULT_SEARCHER_NAME = "ConcurrentRequestSearch";

    /**
     * Constructor for the default searcher.
     * 
     * @exception ComponentException if there was an error reading registry settings
     */
    public ConcurrentRequestSearcher()
        throws ComponentException
    {
        // initialize reads the registry settings under the root node key for this name. The
        // constructor therefore fails with ComponentException if those settings cannot be read.
        super(DEFAULT_SEARCHER_NAME);
        initialize(DEFAULT_SEARCHER_NAME);
    }

    /**
     * ConcurrentRequestSearcher constructor.
     *
     * @param pSearcherName	The name of the searcher.
     * @exception ComponentException if there was an error reading registry settings
     */
    public ConcurrentRequestSearcher(String pSearcherName)
    throws ComponentException
	{
    	super(pSearcherName);
		initialize(pSearcherName);
	}

    /**
	 * Gets the root node key that points to BSCS registry guide section that applies to the seacher.
	 * The children of the node are used as attribute keys if key equals value is not defined.  
	 * The searcher name is used as root node key parameter.
	 * 
	 * @param pSearcherName the name of the searcher instance
	 * @return the root node key
	 */
  	@Override
	protected String getRootNodeKey(String pSearcherName)
	{
		// For the default searcher this gives "CMS Settings/Task Management Settings/Concurrent
		// Request Handling/ConcurrentRequestSearch".
		return "CMS Settings/Task Management Settings/Concurrent Request Handling/" + pSearcherName;
	}
     
    /**
     * This method is meant to be implemented by subclasses. It has to determine
     * the name of the class that should be searched by this search object.
     * 
     * @return Name of the search class.
     */
	@Override
    protected String getSearchClassName()
    {
        return ConcurrentRequest.class.getName();
    }

    /**
     * Returns the instance of the default concurrent request Searcher.
     *
     * @return The instance of the default concurrent request Searcher.
     * @exception ComponentException if there was an error reading registry settings
     * @exception ValidationException if there was an error inside of the rules to be added
     */
    public static Searcher getInstance()
    	throws ComponentException, ValidationException
    {
        return getInstance(DEFAULT_SEARCHER_NAME);
    }

    /**
     * Returns the configured instance of the concurrent request Searcher for the specified name.
     * If there is no instance yet, the instance will be created.
     *
     * @param pSearcherName	The name of the searcher.
     *
     * @return The configurable instance of the action searcher for the specified name.
     * @exception ComponentException if there was an error reading registry settings
     * @exception ValidationException if there was an error inside of the rules to be added
     */
    public static Searcher getInstance(String pSearcherName)
    	throws ComponentException, ValidationException
    {
    	String lSearcherName = pSearcherName;
    	// Names that NullConversion treats as null fall back to the default searcher.
    	if (NullConversion.isNull(lSearcherName))
    	{
    		lSearcherName = DEFAULT_SEARCHER_NAME;
    	}

        // This check is unlocked and fast. newInstance repeats it under the class lock, so
        // concurrent callers still create only one searcher per name.
        if (_instances.get(lSearcherName)== null)
        {
            newInstance(lSearcherName);
        }

        return _instances.get(lSearcherName);
    }

    /**
     * Creates the instance of the specified searcher.
     * 
     * @param pSearcherName	The name of the searcher.
     * @exception ComponentException if there was an error reading registry settings
     * @exception ValidationException if there was an error inside of the rules to be added
     */
    private static synchronized void newInstance(String pSearcherName)
    	throws ComponentException, ValidationException
    {
		// Re-checked under the lock because another thread may have created the searcher after the
		// unlocked check.
		if (_instances.get(pSearcherName) == null)
		{
			_instances.put(pSearcherName, new ConcurrentRequestSearcher(pSearcherName));
		}
    }
}
