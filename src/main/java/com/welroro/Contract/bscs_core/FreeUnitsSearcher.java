/*
 * Runs searches configured under CMS Settings for OrgNode objects, with one shared searcher per
 * configuration name. getInstance looks the name up in a static synchronized map and, when it is
 * missing, has newInstance build one through AbstractFactory and store it; the default name is
 * FU_ASSIGNMENTS_SEARCHER. buildSpecialWhereClause binds START_DATE, END_DATE and CUSTOMER_ID
 * arguments for date- and customer-restricted criteria. It reads an Object[] whose index 0 is the
 * start date, 1 the end date and 2 the customer ID, then always hands the criterion on to the base
 * class.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.queries.ReadQuery;

/**
 * Object: FreeUnitsSearcher
 */

public class FreeUnitsSearcher extends AbstractSearcher implements TransientObject {

    /**
     * Release marker. This string can be searched for using the what command to
     * find which release of a source module a binary is built with.
     */
    static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/FreeUnitsSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

    /**
     * The synchronized map makes each single get or put atomic, but a containsKey followed by a
     * put is not, which is why creation goes through the synchronized newInstance methods.
     */
    protected static final Map<String, Searcher> _instances = Collections.synchronizedMap(new HashMap<String, Searcher>());

    private static final String ROOT_NODE_KEY = "/CMS Settings/FU_ASSIGNMENTS_SEARCHER"; //$NON-NLS-1$

    private static final String ARG_START_DATE = "START_DATE";

    private static final String ARG_END_DATE = "END_DATE";

    private static final String ARG_CUSTOMER_ID = "CUSTOMER_ID";

    public FreeUnitsSearcher() throws ComponentException, ValidationException {
    }

    public FreeUnitsSearcher(String pSearcher) throws ComponentException, ValidationException {
        super(pSearcher);
    }

    /**
     * Each argument is added as a name on the query and a value on pArguments in the same step, so
     * both lists stay in the same order. Example: START_END_DATE_RESTRICTED with {d1, d2, c} adds
     * START_DATE=d1, then END_DATE=d2, and ignores c.
     */
    protected String buildSpecialWhereClause(String pCriterion, Object pValue, boolean pCaseSensitive,
            ReadQuery pQuery, List<Object> pArguments)
            throws ComponentException {

        if ("START_DATE_RESTRICTED".equals(pCriterion)) {
            // A value that is not an Object[] adds no arguments, but the call still falls through
            // to the base class.
            if (pValue instanceof Object[]) {
                Object vDates[] = (Object[])pValue;
                pQuery.addArgument(ARG_START_DATE);
                pArguments.add(vDates[0]);
            }
        }
        else if ("NO_FUP_CHANGE_DUPLICATES_START_DATE_RESTRICTED".equals(pCriterion) ||
                 "ALREADY_DEACTIVATED_FILTER_DATE_RESTRICTED".equals(pCriterion)) {
            // start date and customer id expected
            if (pValue instanceof Object[]) {
                Object vDates[] = (Object[])pValue;
                pQuery.addArgument(ARG_START_DATE);
                pArguments.add(vDates[0]);
                pQuery.addArgument(ARG_CUSTOMER_ID);
                // Index 2 must exist; an array of fewer than three elements throws
                // ArrayIndexOutOfBoundsException here.
                pArguments.add(vDates[2]);
            }
        }
        else if ("END_DATE_RESTRICTED".equals(pCriterion)) {
            if (pValue instanceof Object[]) {
                Object vDates[] = (Object[])pValue;
                pQuery.addArgument(ARG_END_DATE);
                // Only index 1 is read, so the array needs at least two elements even though index
                // 0 is unused.
                pArguments.add(vDates[1]);
            }
        }
        else if ("NO_FUP_CHANGE_DUPLICATES_END_DATE_RESTRICTED".equals(pCriterion)) {
            // end date and customer id expected
            if (pValue instanceof Object[]) {
                Object vDates[] = (Object[])pValue;
                pQuery.addArgument(ARG_END_DATE);
                pArguments.add(vDates[1]);
                pQuery.addArgument(ARG_CUSTOMER_ID);
                pArguments.add(vDates[2]);
            }
        }
        else if ("START_END_DATE_RESTRICTED".equals(pCriterion)) {
            if (pValue instanceof Object[]) {
                Object vDates[] = (Object[])pValue;
                pQuery.addArgument(ARG_START_DATE);
                pArguments.add(vDates[0]);
                pQuery.addArgument(ARG_END_DATE);
                pArguments.add(vDates[1]);
            }
        }
        else if ("NO_FUP_CHANGE_DUPLICATES_START_END_DATE_RESTRICTED".equals(pCriterion)) {
            // start date, end date and customer id expected
            if (pValue instanceof Object[]) {
                Object vDates[] = (Object[])pValue;
                pQuery.addArgument(ARG_START_DATE);
                pArguments.add(vDates[0]);
                pQuery.addArgument(ARG_END_DATE);
                pArguments.add(vDates[1]);
                pQuery.addArgument(ARG_CUSTOMER_ID);
                pArguments.add(vDates[2]);
            }
        }
        else if ("IN_CUSTCODE".equals(pCriterion)) {
            // Unlike the date criteria, the value is bound as given, without unpacking an array.
            pQuery.addArgument(ARG_CUSTOMER_ID);
            pArguments.add(pValue);
        }

        // Every criterion, matched above or not, reaches the base class, and its result is what
        // this method returns.
        return super.buildSpecialWhereClause(pCriterion, pValue, pCaseSensitive, pQuery, pArguments);
    }

    public static Searcher getInstance() throws ComponentException, ValidationException {
        // A missing default searcher is created first so the get below finds it.
        if (!_instances.containsKey("FU_ASSIGNMENTS_SEARCHER")) {
            newInstance();
        }
        return _instances.get("FU_ASSIGNMENTS_SEARCHER");
    }

    public static Searcher getInstance(String pSearcher) throws ComponentException, ValidationException {
        if (!_instances.containsKey(pSearcher)) {
            newInstance(pSearcher);
        }
        return _instances.get(pSearcher);
    }

    protected String getRootNodeKey() {
        return ROOT_NODE_KEY;
    }

    protected String getRootNodeKey(String pSearcher) {
        // For example, pSearcher "X_SEARCHER" gives "/CMS Settings/X_SEARCHER"; the no-argument
        // form returns the fixed key of the default searcher.
        return ("/CMS Settings/" + pSearcher);
    }

    protected String getSearchClassName() {
        return (OrgNode.class.getName());
    }

    /**
     * The check is repeated under the class lock because another thread may have stored the entry
     * after getInstance saw it missing; without it two instances could be built and the first
     * overwritten.
     */
    private synchronized static void newInstance() throws ComponentException, ValidationException {
        String sName = "FU_ASSIGNMENTS_SEARCHER";
        if (_instances.containsKey(sName)) {
            return;
        }
        // The name is passed as the single constructor argument, which matches the String
        // constructor.
        FreeUnitsSearcher lSearcher = (FreeUnitsSearcher)AbstractFactory.createObject(FreeUnitsSearcher.class,
                new Object[]{sName});
        _instances.put(sName, lSearcher);
    }

    private synchronized static void newInstance(String pSearcher) throws ComponentException,
            ValidationException {
        if (_instances.containsKey(pSearcher)) {
            return;
        }
        FreeUnitsSearcher lSearcher = (FreeUnitsSearcher)AbstractFactory.createObject(FreeUnitsSearcher.class, new Object[]{pSearcher});
        _instances.put(pSearcher, lSearcher);
    }

}
