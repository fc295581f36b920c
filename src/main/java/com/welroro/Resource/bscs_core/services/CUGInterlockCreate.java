package com.welroro.Resource.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerOrgNode;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.ClosedUserGroup;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

/**
 * 
 * Domain service to create a CUG interlock.
 * 
 */
public class CUGInterlockCreate extends DomainService implements DomainServiceAdapter
{

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/CUGInterlockCreate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected static volatile CUGInterlockCreate _instance;
    protected static final String COMMAND_NAME = "CUG_INTERLOCK.CREATE";
    protected static final String CDF_DEALER_ID = "DEALER_ID";
    protected static final String CDF_CUG_INTERLOCKCODE = "CUG_INTERLOCKCODE";
    protected static final String CDF_SCCODE = "SCCODE";
    protected static final String CDF_CUG_ID = "CUG_ID";

    public CUGInterlockCreate()
    {
        super();
        initialize();
    }

    /**
     * Executes this service. Creates a ClosedUserGroup with the passed parameters and sets its assigned dealer.
     * 
     * @param pContext the context in which the service is executed
     * @param pCommandName name of the command
     * @param pCommandVersion version of the command
     * @param pInput the input SVL which has the interlock code, the technology code and the dealer id.
     * @param pOutput The output SVL.
     * @throws ComponentException the method call was not executed successfully
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
        SVLObject pOutput) throws ComponentException
    {
        // All changes go into a nested transaction. The finally block rolls it back unless the
        // commit was reached, and it always destroys the transaction, even when the rollback
        // throws.
        TransactionContext nestedTC = TransactionContext.getCurrent().createNestedTx();
        boolean isNestedTCCommitted = false;
        try
        {
            String code = getMandatoryStringValue(CDF_CUG_INTERLOCKCODE, pInput);
            long sccode = getMandatoryLongValue(CDF_SCCODE, pInput);
            Technology technology = getAbstractDomainObjectIByID(Technology.class, sccode, "CMS.RC6706");

            BusinessPartnerOrgNode dealer = null;
            // DEALER_ID is read without the mandatory check, so it may be missing. When the
            // creation dealer derived from it is null, the group gets no dealer.
            long lDealerId = pInput.getLongValue(CDF_DEALER_ID);
            long lCreationDealerId = ResourceAdministrator.getInstance().getCreationDealerId(lDealerId);
            if (!NullConversion.isNull(lCreationDealerId))
            {
                // The dealer attached is a clone looked up by the creation dealer id, not by the
                // id that was passed in.
                dealer = getClonedAbstractDomainObjectIByID(BusinessPartnerOrgNode.class, lCreationDealerId, "CMS.RC2017");
            }

            ClosedUserGroup cug = (ClosedUserGroup) AbstractFactory.createObject(ClosedUserGroup.class);
            cug.setTechnology(technology);
            cug.setCodeI(code);
            cug.setDealer(dealer);
            cug.setDealerAssignmentDate(Long.MIN_VALUE);
            // A new group always starts in the reserved state.
            cug.setState(ResourceStateI.rs_reserved);
            nestedTC.commit();
            // CUG_ID is set only after the commit has succeeded, so a failed commit leaves it
            // unset.
            pOutput.setValue(CDF_CUG_ID, cug.getIDI());
            isNestedTCCommitted = true;
        }
        finally
        {
            try
            {
                if (!isNestedTCCommitted)
                {
                    nestedTC.rollback();
                }
            }
            finally
            {
                nestedTC.destroy();
            }
        }
    }

    /**
     * Initialization of the DomainService
     */
    public void initialize()
    {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     * Get an instance of the component
     */
    public static CUGInterlockCreate getInstance()
    {
        // The instance is created on the first call, and its constructor registers the command.
        if (_instance == null)
        {
            _instance = new CUGInterlockCreate();
        }
        return _instance;
    }
}
