/*
 * Deletes one tickler record, identified by TICK_NUMBER in the input, but only when the org node
 * it belongs to lies in the caller's current business unit; otherwise it throws a
 * ComponentException carrying the node and unit details. The constructor registers execute under
 * TICKLER.DELETE with CMD_1_0, so creating the shared instance through getInstance is what makes
 * the command available.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventMessage;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class TicklerDelete
	extends DomainService
	implements DomainServiceAdapter
{
	// ========================= REGION Constants ======================================
	public static final String WHAT_ID			= "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/services/TicklerDelete.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	/**
	 * Shared instance, created lazily by getInstance; volatile so a published reference is seen by
	 * other threads.
	 */
	protected static volatile TicklerDelete _instance;
	protected static final String COMMAND_NAME	= "TICKLER.DELETE";
	protected static final String COMMAND_VERSION	= "CMD_1_0";
	protected static final String CDF_TicklerDelete	= "TicklerDelete";
	protected static final String CDF_TICK_NUMBER	= "TICK_NUMBER";

	// SPRM Base Errors
	protected static final String RC_TICKLER_NOT_FOUND	= "RC6710";

	// ========================= REGION Constructors ================================
	/**
	 * Constructor for class TicklerDelete.
	 */
	public TicklerDelete()
	{
		super();
		// Registration happens on construction, so every new instance re-registers itself as the
		// handler for the command.
		initialize();
	}

	public void execute(ServiceContext pContext,
	                    String pCommandName,
	                    String pCommandVersion,
	                    SVLObject pInput,
	                    SVLObject pOutput)
		throws com.welroro.ccb.func.ect.ComponentException
	{
		long ticklerNum =
			getMandatoryLongValue(CDF_TICK_NUMBER, pInput);

		// The record is looked up by the tickler number, and RC_TICKLER_NOT_FOUND is handed over
		// as the error code for a missing record.
		BusinessPartnerEventMessageI eventMessage =
			getClonedAbstractDomainObjectIByID(
				BusinessPartnerEventMessage.class, ticklerNum, RC_TICKLER_NOT_FOUND);

		// the tickler may only be deleted within the current business unit
		long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
		OrgNode orgNode = (OrgNode)eventMessage.getOrgNodeI();
		// Business unit ids are compared as primitive longs, so a record in unit 3 read while the
		// user is in unit 5 is rejected.
		if (orgNode.getBusinessUnitId() != lBusinessUnitId){
			String publicKeyBU = BusinessUnit.getBusinessUnitById(lBusinessUnitId).getShortDescription();
			// Message arguments in order: the org node id, its public key, the current unit id and
			// that unit's short description.
			throw new com.welroro.ccb.func.ect.ComponentException("CMS.BusinessPartnerEvMgnt.WrongBuUnit", new Object[] {Long.valueOf(orgNode.getIDI()),orgNode.getPublicKey(), Long.valueOf(lBusinessUnitId), publicKeyBU});
		}
		// Deletion runs only after the unit check has passed, on the object obtained above.
		eventMessage.delete();
	}

	public void initialize()
	{
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}

	public static TicklerDelete getInstance(){
		if (_instance == null) {
			_instance = new TicklerDelete();
		}
		return _instance;
	}
}
