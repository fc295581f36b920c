package com.welroro.BusinessPartnerEventManagement.bscs_core.dao;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;

import java.util.Date;

/**
 * This interface generates the message for the event bundle.
 */
public interface TicklerCreationDao {

	/**
	 * Creates event messages for each non payment responsible sublevel of given customer.
	 * @param pOrgNode pOrgNode
	 * @param pDate pDate
	 * @param pEvtMsg pEvtMsg
	 */
	void createTicklersForAllNonPaymentResponsibleSublevelsOfCustomer(OrgNodeI pOrgNode, Date pDate, SystemEventMessageDefinitionI pEvtMsg);
	
	/**
	 * Creates new tickler for every customer read in the process or sub process.
	 * @param pOrgNodeI pOrgNode
	 * @param pEvtMsg pEvtMsg
	 */
	void createTicklersForEachCustomerRead(OrgNodeI pOrgNodeI, SystemEventMessageDefinitionI pEvtMsg);
	
}
