/*
 * Handles the create-customer command. execute resolves the party type and checks that the current
 * CMS user may use it. It then creates a new org node through the business partner administrator,
 * fills the node from the input, saves a history record and writes the resulting customer to the
 * output. Construction registers three command versions and keeps BusinessPartnerService for the
 * field copying in both directions.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerService;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

public class CustomerNew extends CMSManagementService implements
		DomainServiceAdapter
{
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerNew.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	protected static volatile CustomerNew 					_instance;
	// ==========================================================================
	protected static final String							COMMAND_NAME =	"CUSTOMER.NEW";

	/**
	 * Set in the constructor and used by execute to copy fields from the input into the node and
	 * from the node into the output.
	 */
	protected BusinessPartnerService 						implementation;

	// ==========================================================================
	// Constructor and initialize() method
	// ==========================================================================
	public CustomerNew()
	{
		// Registration runs before implementation is assigned; initialize does not use that field.
		initialize ();
		implementation = BusinessPartnerService.getInstance();
	}


	// ==========================================================================
	// Public execute() method.
	// ==========================================================================
	@Override
	public void execute (ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws 	ComponentException
	{
		PartyType newPartyType = null;
		// The given PARTY_TYPE is upper-cased before lookup, so "c" resolves like "C", which is
		// also the key used when the attribute is absent.
		if (pInput.isAttributeSet("PARTY_TYPE"))
			newPartyType = (PartyType) AbstractFactory.getObjectFromPublicKey(PartyType.class, pInput.getStringValue("PARTY_TYPE").toUpperCase());
		else
			newPartyType = (PartyType) AbstractFactory.getObjectFromPublicKey(PartyType.class, "C");
		// The permission check uses the party type's short name and runs before any org node is
		// created.
		CMSUser.getCMSUser().checkPartyType(newPartyType.getShname());

		// Create new customer instance and initialize data.
		OrgNodeI customer = AdministratorFactory.getInstance().getBusinessPartnerAdministrator().createOrgNode(newPartyType.getShname());

		// The new node becomes the context's domain object before it is filled from the input.
		pContext.setADO((AbstractDomainObject) customer);
		implementation.setOrgNodeBySVLObject(pCommandVersion, customer, pInput);
		// The history record is saved with the null timestamp constant.
		customer.saveOrgNodeHistory(NullConversion.TIMESTAMP_NULL_VALUE);

		implementation.setSVLObjectByOrgNode(pCommandVersion, customer, pOutput);

		// CUSTCAT_CODE is copied from the input only if the output does not already have it; for
		// example, an input value of 5 with no output value gives 5 in the output.
		if (!pOutput.isAttributeSet("CUSTCAT_CODE") && pInput.isAttributeSet("CUSTCAT_CODE")){
			pOutput.setValue("CUSTCAT_CODE", pInput.getLongValue("CUSTCAT_CODE"));
		}
	}

	/**
	 * Registers this service for the supported command versions.
	 */
	public void initialize ()
	{
		// One instance serves versions 3.0, 4.0 and 5.0; execute passes the version on to the copy
		// methods.
		registerCommandImplementation(COMMAND_NAME,	"CMD_3_0", this);
		registerCommandImplementation(COMMAND_NAME,	"CMD_4_0", this);
		registerCommandImplementation(COMMAND_NAME,	"CMD_5_0", this);
	}

    /**
     * Provides a singleton instance of <code>CustomerNew</code>.
     *
     * @return The <code>CustomerNew</code> singleton.
     */
    public static CustomerNew getInstance()
    {
        // The first call constructs the instance, which registers the command and fetches
        // BusinessPartnerService.
        if (_instance == null)
        {
            _instance = new CustomerNew();
        }

        return _instance;
    }
}
