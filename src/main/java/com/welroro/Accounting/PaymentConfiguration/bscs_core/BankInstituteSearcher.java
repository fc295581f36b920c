package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;

/**
 * <b>Purpose:</b>
 * BankInstituteSearcher is the realization of the BankInstitute Searcher.
 *
 * @see #getInstance()
 * @see #getRootNodeKey(String)
 *
 */
public class BankInstituteSearcher extends AbstractSearcher {

    /**
     * Version identification string
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/BankInstituteSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The singleton pattern is used for this class, so a instance of this class has to be used always. The
     * private reference.
     */
    private static volatile BankInstituteSearcher _instance;

    /**
     * Creates the BankInstituteSearcher object for the bankInstitute in memory.
     *
     * @throws ComponentException              the component exception
     * @throws ValidationException the validation exception
     */
    private BankInstituteSearcher() throws ComponentException, ValidationException {
        //Default constructor
    }

    /**
     * Return the instance of the BankInstituteSearcher.
     *
     * @return Instance of the BankInstituteSearcher
     * @throws ComponentException the component exception
     * @throws ValidationException the validation exception
     */
    public static Searcher getInstance() throws ComponentException, ValidationException {
        // The single instance is created on first use and then reused for all later calls.
        if( _instance == null) {
            newInstance();
        }

        // The result is typed as the general Searcher, so callers see no BankInstitute-specific
        // methods.
        return _instance;
    }

    /**
     * Returns the root node of the searcher.
     *
     * @param pArg parameter is not used
     * @return hierarchic search definition root node
     */
    protected String getRootNodeKey(String pArg) {
        // The key names the root node in the hierarchic search definition. The argument is
        // ignored, so every call returns the same root.
        return "CMS Settings/BankInstitute Search";
    }

    /**
     * The name of the corresponding search class is mandatory.
     *
     * @return name of the search class
     */
    protected String getSearchClassName() {
        // The search result objects are BankInstitute instances, identified by class name.
        return BankInstitute.class.getName();
    }

    /**
     * Create a new Instance of the BankInstituteSearcher.
     *
     * @throws ComponentException the component exception
     * @throws ValidationException the validation exception
     */
    private static synchronized void newInstance() throws ComponentException, ValidationException {
        // The constructor does no work, so creating the instance has no side effects.
        if (_instance == null) {
            _instance = new BankInstituteSearcher();
        }
    }

}
