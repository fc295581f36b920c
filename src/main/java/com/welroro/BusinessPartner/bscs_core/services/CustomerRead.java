/*
 * Handles the read-customer command as a Spring service whose tickler manager is injected. execute
 * refreshes the customer named in the input and copies it into the output through
 * BusinessPartnerService. It sets the customer as the context's domain object unless it is an
 * operator node. When the licence feature for customer-read ticklers is enabled, it creates a
 * tickler inside a nested transaction.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerService;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OperatorOrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.TicklerCreationManager;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerRead extends CMSManagementService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";


    /**
     * The constructor assigns this field, so a Spring-built bean becomes the instance that
     * getInstance returns.
     */
    protected static volatile CustomerRead 		_instance;
    //====================================================================
    protected static final String 				COMMAND_NAME = "CUSTOMER.READ";
    // ==========================================================================

    private static final Logger _logger = Logger.getLogger("SystemLog");

    /**
     * Filled by field injection; the public setter below allows the same value to be set directly.
     */
    @Autowired
    private TicklerCreationManager _ticklerCreationManager;


    // ==========================================================================
    // Constructor and initialize() method
    // ==========================================================================
    public CustomerRead()
    {
        // Because the constructor sets the field itself, every construction replaces the stored
        // instance, and getInstance creates one only when none has been built yet.
        _instance = this;
        initialize();
    }

    /**
     * Returns the value of the ticklerManager module.
     * @return the ticklerManager attribute.
     */
    protected TicklerCreationManager getTicklerCreationManager()
    {
        // Returns null if nothing was injected or set, and createTicklerForCustomerRead would then
        // fail.
        return _ticklerCreationManager;
    }

    /**
     * Sets the value of the ticklerManager module.
     * @param pTicklerManager the new value for this attribute.
     */

    @DontObfuscate
    @Mandatory
    public void setTicklerCreationManager(TicklerCreationManager pTicklerManager)
    {
        _ticklerCreationManager = pTicklerManager;
    }

    protected void createTicklerForCustomerRead(OrgNodeI pCustomer) {
        // The call goes through the protected getter, so a subclass can supply a different
        // manager.
        getTicklerCreationManager().createTicklerForCustomerRead(pCustomer);
    }

	/* (non-Javadoc)
	 * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
	 */
    @Override
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pCommandVersion,
                        SVLObject pInput,
                        SVLObject pOutput)
            throws ComponentException
    {
        OrgNodeI           orgNodeI;
        BusinessPartnerService implementation;

//    	  Refresh the current customer.
        orgNodeI = getRefreshedCustomer(pContext, pInput);

//		copies data of orgNodeI to pOutput.
        implementation =
                BusinessPartnerService.getInstance();

        // The output is filled for the requested command version.
        implementation.setSVLObjectByOrgNode(pCommandVersion, orgNodeI, pOutput);
        // Operator org nodes are read and returned but are never set as the context's domain
        // object.
        if(!(orgNodeI instanceof OperatorOrgNode)) {
            pContext.setADO((AbstractDomainObject)orgNodeI);
        }

        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CREATE_TICKLER_CUSTOMER_READ.getName())) {
            // The nested transaction lets the tickler work be committed or rolled back on its own.
            TransactionContext tc = TransactionContext.getCurrent().createNestedTx();
            try {
                createTicklerForCustomerRead(orgNodeI);
                tc.commit();
            } catch (Exception e) {
                // Any exception, checked or not, rolls back the nested transaction and is rethrown
                // wrapped in a RuntimeException.
                tc.rollback();
                throw new RuntimeException(e);
            } finally {
                try {
                    // Destroy runs on every path; a runtime failure here is only logged, so it
                    // does not replace the original exception or a normal return.
                    tc.destroy();
                } catch(RuntimeException e) {
                    _logger.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
                }
            }
        }
    }

    /*
     * Registers this service for the supported command versions.
     */
    public void initialize ()
    {
        // One instance serves versions 3.0, 4.0 and 5.0.
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_5_0", this);
    }

    // ==========================================================================
    // Public getInstance() method
    // ==========================================================================
    /**
     * Provides a singleton instance of <code>CustomerRead</code>.
     *
     * @return The <code>CustomerRead</code> singleton.
     */
    public static CustomerRead getInstance()
    {
        // Usually returns the instance the constructor stored; a new one is built only if none
        // exists yet.
        if (_instance == null)
        {
            _instance = new CustomerRead();
        }

        return _instance;
    }
}
