package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerOrgNode;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cms.AdministratorFactory;

/**
 * Domain service for DUMMY_CUSTOMER.NEW. It resolves a dummy customer, returns its CS_ID and makes
 * it the context's ADO.
 */
public class DummyCustomerNew extends CMSManagementService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/DummyCustomerNew.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    protected static volatile DummyCustomerNew _instance;
    protected static final String COMMAND_NAME = "DUMMY_CUSTOMER.NEW";
    protected static final String COMMAND_VERSION = "CMD_1_0";
    protected static final String CDF_CS_DUMMY_ID = "CS_DUMMY_ID";
    protected static final String CDF_DUMMY_OWNER_ID = "DUMMY_OWNER_ID";
    protected static final String CDF_DUMMY_CUSTOMER_DES = "DUMMY_CUSTOMER_DES";
    protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";
    /**
    * Creates a new instance of DummyCustomerNew.
    */
    public DummyCustomerNew()
    {
        initialize();
    }

    /**
     * Determines the dummy customer (of the given dummy owner or the home operator)
     * and returns its customer ID.
     *
     * @param pContext     A ServiceContext object providing access to the persistence context
     *                     through the AbstractDomainObject facade.
     * @param pCommandName The command name used to call this command implementation.
     * @param pCommandVersion The command version for this command.
     * @param pInput       An SVLObject providing a structured layout for command input data.
     * @param pOutput      An SVLObject providing a structured layout for command output data.
     *
     * @throws CommandVersionNotSupportedException If specified command version is not supported by this
     *                          command implementation.
     * @throws ComponentException A technical error occured.
     */

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
                        SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException
    {
        // Read before the isAttributeSet check. An owner ID of 0 is treated like an unset one and
        // falls back to the home operator.
        long l_longVal = pInput.getLongValue(CDF_DUMMY_OWNER_ID);
        OrgNode lDummyCustomer = null;

        // If the Dummy Owner ID is specified
        // then use the specified Dummy Owner.
        if (pInput.isAttributeSet(CDF_DUMMY_OWNER_ID) && l_longVal != 0)
        {
            // The owner ID is looked up as a BusinessPartnerOrgNode, with "CMS.RC6701" as the
            // error key.
            lDummyCustomer = getAbstractDomainObjectIByID(BusinessPartnerOrgNode.class, l_longVal, "CMS.RC6701");
        }
        // else use the Home Operator
        else
        {
            lDummyCustomer = AdministratorFactory.getInstance().getBusinessPartnerAdministrator().getHomeOperator();
        }

        // verify the customer having the Pre-active Subscriber OR Subscriber Template role.
        //   if so that the customer is a dummy customer.
        if(lDummyCustomer.hasRole("Pre-activeSubscriber") || lDummyCustomer.hasRole("SubscriberTemplate"))
        {
            // Only nodes with the Pre-activeSubscriber or SubscriberTemplate role count as dummy
            // customers. CS_ID is set before the ADO.
            pOutput.setValue("CS_ID", lDummyCustomer.getIDI());
        }
        else
        {
            // Thrown before setADO, so on failure the context ADO is left unchanged.
            throw new ComponentException("CMS.BusinessPartner.NotADummy");
        }
        // set the ADO as the dummy customer
        pContext.setADO(lDummyCustomer);
    }

    /**
     * Initializes the service.
     * The service is registered.
     * The command implementations are created.
     */

    public void initialize()
    {
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }

    /**
     * returns the one instance of DummyCustomerNew
     *
     * @return DummyCustomerNew DomainService
     */

    public static synchronized DummyCustomerNew getInstance()
    {
        if (_instance == null)
        {
            _instance = new DummyCustomerNew();
        }
        return _instance;
   }

}
