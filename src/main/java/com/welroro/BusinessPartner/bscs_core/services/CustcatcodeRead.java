package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaxManagement.bscs_core.CustomerCategory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Vector;

/**
 * Returns the customer categories for inquiry.
 */
public class CustcatcodeRead extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustcatcodeRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The singleton instance
     */
    protected static volatile CustcatcodeRead _instance;

    /** the command name that CMS provides */
    protected static final String COMMAND_NAME = "CUSTCATCODE.READ";
    
    /** the command version that CMS provides */
    protected static final String COMMAND_VERSION = "CMD_1_0";

    /** output CDF for customer categories */
    protected static final String CDF_LIST_OF_CUSTOMER_CATEGORIES = "LIST_OF_CUSTOMER_CATEGORIES";

    /** output CDF for code */
    protected static final String CDF_CUSTCAT_CODE = "CUSTCAT_CODE";

    /** output CDF for code of public use */
    protected static final String CDF_CUSTCAT_CODE_PUB = "CUSTCAT_CODE_PUB";

    /** output CDF for description */
    protected static final String CDF_CUSTCAT_DES = "CUSTCAT_DES";

    /** output CDF for default code  */
    protected static final String CDF_CUSTCAT_CODE_DEF = "CUSTCAT_CODE_DEF";

    /** output CDF for default code of public use */
    protected static final String CDF_CUSTCAT_CODE_DEF_PUB = "CUSTCAT_CODE_DEF_PUB";

    public CustcatcodeRead() {
        super();
        initialize();
    } //Constructor ()

    /**
     * Returns every customer category, with no business unit filter, plus the code of the default
     * category.
     */
    @Override
    public void execute(final ServiceContext pContext,
            final String pCommandName,
            final String pCommandVersion,
            final SVLObject pInput,
            final SVLObject pOutput)
            throws ComponentException {
        
        Vector<CustomerCategory> l_customerCategories = AbstractFactory.readAllObjects(CustomerCategory.class);

        // With no categories, neither the list nor CUSTCAT_CODE_DEF is set in the output.
        if(l_customerCategories.isEmpty()) {
            return; // no categories available...
        }

        // Sized to the number of categories read, since every one is added.
        SVLObjectList svl_customerCategories = xfactory.createSVLObjectList(l_customerCategories.size());
        
        pOutput.setValue(CDF_LIST_OF_CUSTOMER_CATEGORIES, svl_customerCategories);

        for (CustomerCategory lCustomerCategory : l_customerCategories) {
            svl_customerCategories.add(getSvlObject(lCustomerCategory));
            // If several categories are flagged as default, the last one in read order wins. If
            // none is, CUSTCAT_CODE_DEF stays unset.
            if(lCustomerCategory.isDefaultI())                
                pOutput.setValue(CDF_CUSTCAT_CODE_DEF, lCustomerCategory.getCodeI());
        }


    } // execute(...)

    
    /**
     * returns the service output.
     * @param   lCustomerCategory The customer category
     * @return  SVLObject
     */
    protected SVLObject getSvlObject(final CustomerCategory lCustomerCategory) {
        //create the result data for output
        SVLObject svl_customerCategory = xfactory.createSVLObject();
        // Each entry carries only code and description.
        svl_customerCategory.setValue(CDF_CUSTCAT_CODE, lCustomerCategory.getCodeI());
        svl_customerCategory.setValue(CDF_CUSTCAT_DES, lCustomerCategory.getDescriptionI());
       return svl_customerCategory;
    } // getSvlObject()

    
    public void initialize() {
        // Registers CUSTCATCODE.READ CMD_1_0 on every construction.
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }
    
    /**
     * Returns the reference to singleton instance
     * @return instance of type CustcatcodeRead
     */
    public static CustcatcodeRead getInstance() {
        if (_instance == null) {
            _instance = new CustcatcodeRead();
        }
        return _instance;
    }
}
