package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.cma.contract.domain.Community;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.queries.ReadQuery;
import org.springframework.stereotype.Component;

/**
 * This class implements a generic entity Searcher. Instances are kept per
 * searcher name; use the static methods {@link #getInstance()} or
 * {@link #getInstance(String)} to get one.
 * <p>
 */

@Component("GenericEntitySearcher")
public class GenericEntitySearcher extends AbstractSearcher {
    /**
     * The WHAT-ID.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/GenericEntitySearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * A set of all instances of this class with their searcher names.
     */
    protected static final Map<String, Searcher> _instances = Collections
          .synchronizedMap(new HashMap<String, Searcher>());

    /**
     * The xml node root key of the default searcher.
     */
    private static final String ROOT_NODE_KEY = "/CMS Settings/SearchContractibleCommunity";

    /**
     * The no-argument form binds the searcher to the "SearchContractibleCommunity" configuration.
     */
    protected GenericEntitySearcher() throws ComponentException, ValidationException {
       super("SearchContractibleCommunity");
    }
    
    
    public GenericEntitySearcher(String pSearcher)
		throws ComponentException, ValidationException {
	super(pSearcher);
}


	/**
     * Returns an instance of the <tt>GenericEntitySearcher</tt>.
     * 
     * @return the instance.
     * @exception ComponentException
     *                Indicates an error occurred while initializing the
     *                instance.
     * @throws ValidationException Indicates a validation error.
     */
    public static Searcher getInstance() throws ComponentException, ValidationException {
        // The default instance is kept under the same name that getInstance(String) uses, so both
        // share one map entry.
        if (!_instances.containsKey("SearchContractibleCommunity")) {
            newInstance();
        }
        return _instances.get("SearchContractibleCommunity");
    }
    
    public static Searcher getInstance(String pSearcher) throws ComponentException, ValidationException {
        // Instances are created on first request for a name and kept in the map for later calls.
        if (!_instances.containsKey(pSearcher)) {
            newInstance(pSearcher);
        }
        return _instances.get(pSearcher);
    }
    
    /**
     * Returns the xml node root key used to access the Searcher specific
     * configuration parameters.
     */
    protected String getRootNodeKey() {
        return ROOT_NODE_KEY;
    }
    
    
    /**
     * Returns the xml node root key of the given searcher used to access the
     * Searcher specific configuration parameters.
     */
    protected String getRootNodeKey(String pSearcher) {
        // Each searcher name gets its own node. For example, "SearchContractibleCommunity" gives
        // "/CMS Settings/SearchContractibleCommunity", the same value as ROOT_NODE_KEY.
        return "/CMS Settings/"+pSearcher;
    }
    
    /**
     * Returns the name of the domain class, which is used for search.
     */
    protected String getSearchClassName() {
        // Community is the search class for every searcher name.
        return Community.class.getName();
    }

    /**
     * Creates a new GenericEntitySearcher.
     * 
     * @exception ComponentException
     *                Indicates an error occurred while creating the searcher.
     * @throws ValidationException Indicates a validation error.
     */
    private static synchronized void newInstance() throws ComponentException, ValidationException {
        String sName = "SearchContractibleCommunity"; 
        // The name is passed as the constructor argument, so the factory may supply a configured
        // subclass.
        GenericEntitySearcher lSearcher = (GenericEntitySearcher) AbstractFactory.createObject(
              GenericEntitySearcher.class, new Object[] {sName});
        _instances.put(sName, lSearcher);
    }

    /**
     * Creates a new GenericEntitySearcher.
     * 
     * @exception ComponentException
     *                Indicates an error occurred while creating the searcher.
     * @throws ValidationException Indicates a validation error.
     */
    private static synchronized void newInstance(String pSearcher) throws ComponentException, ValidationException {
        GenericEntitySearcher lSearcher = (GenericEntitySearcher) AbstractFactory.createObject(
              GenericEntitySearcher.class, new Object[] {pSearcher});
        // Any entry already stored under the name is replaced.
        _instances.put(pSearcher, lSearcher);
    }
    
    @Override
    protected String buildSpecialWhereClause(String pCriterion, Object pValue,
          boolean pCaseSensitive, ReadQuery pQuery, List<Object> pArguments) throws ComponentException {
        // Criteria are handled exactly as in AbstractSearcher.
        return super.buildSpecialWhereClause(pCriterion, pValue, pCaseSensitive, pQuery, pArguments);
    }
    
	public boolean isCriteriaNeeded() {
		return false;
	}


    /**
     * {@inheritDoc}
     */
    @Override
    public String getResultSizeAttributeName() {
        // This must match the "SRCH_COUNT" criterion name used by GenericEntityManagerImpl.
        return "SRCH_COUNT";
    }
}
