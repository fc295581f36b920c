package com.welroro.BusinessPartnerEventManagement.bscs_core.dao.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.dao.TicklerCreationDao;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.ccb.sfw.application.AbstractFactory;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.stereotype.Component;

/**
 * This implementation creates the message for the event bundle.
 */
@Component("ticklerCreationDao")
public class TicklerCreationDaoImpl extends JdbcDaoSupport implements TicklerCreationDao {
	
	/**
	 * Creates event messages for each non payment responsible sublevel of given customer,
	 * from list retrieved with named query "getNonPaymentResponsibleSublevelCustomer".
	 * @param pOrgNode pOrgNode
	 * @param pDate pDate
	 * @param pEvtMsg pEvtMsg
	 */
	@Override
	public void createTicklersForAllNonPaymentResponsibleSublevelsOfCustomer(final OrgNodeI pOrgNode, Date pDate, final SystemEventMessageDefinitionI pEvtMsg) {
		// pOrgNode must not be null. Its ID is the only bind value passed to the named query.
		Long customerId = pOrgNode.getIDI();
		List<OrgNode> orgNodes = AbstractFactory.readObjectsByQueryI(OrgNode.class, 
				"getNonPaymentResponsibleSublevelCustomer", Collections.singletonList(customerId));
		
		// Returns early when the customer has no matching sublevels, so the administrator is never
		// fetched and pEvtMsg is left unchanged.
		if (orgNodes.isEmpty()) {
			return;
		}
		
		final BusinessPartnerEventManagementAdministrator bpEventManager = BusinessPartnerEventManagementAdministrator.getInstance();
		for (OrgNode orgNode : orgNodes) {
			// Each sublevel is reloaded for update before the message is attached to it.
			orgNode = (OrgNode) orgNode.getInstanceForUpdate();
			// The same pEvtMsg is reused for every sublevel, with only OrgNode overwritten. After
			// the loop, the caller's definition points at the last sublevel processed.
			pEvtMsg.OrgNode = orgNode;
			bpEventManager.createSystemEventMessageI(pEvtMsg);
		}
		
	}
	
	/**
	 * Creates new tickler for every customer read in the process or sub process.
	 * @param pOrgNodeI pOrgNode
	 * @param pEvtMsg pEvtMsg
	 */
	@Override
	public void createTicklersForEachCustomerRead(OrgNodeI pOrgNodeI, SystemEventMessageDefinitionI pEvtMsg) {
		BusinessPartnerEventManagementAdministrator bpEventManager = BusinessPartnerEventManagementAdministrator.getInstance();
		
		// This overwrites the caller's OrgNode field with the instance loaded for update before
		// the message is created.
		OrgNode orgNode = (OrgNode) pOrgNodeI.getInstanceForUpdate();
		pEvtMsg.OrgNode = orgNode;
		bpEventManager.createSystemEventMessageI(pEvtMsg);
	}
	
}
