/*
 * Mutable input for the one-argument createSystemEventMessageI. Callers fill its public fields
 * directly, as the tickler DAO does when it sets OrgNode before each call.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;

public final class SystemEventMessageDefinitionI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/external/SystemEventMessageDefinitionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public OrgNodeI OrgNode;
	public ContractI Contract;
	public String ShortDescription;
	public String LongDescription;
	public String Status;
	/**
	 * Stays 0 when the no-argument constructor is used and the field is never set.
	 */
	public int Priority = 0;

	public String FollowUpUser;

	/**
	 * Leaves every reference field null, so callers set the fields afterwards.
	 */
	public SystemEventMessageDefinitionI() {
	}

	public SystemEventMessageDefinitionI(
			OrgNodeI _OrgNode,
			ContractI _Contract,
			String _ShortDescription,
			String _LongDescription,
			String _Status,
			int _Priority,
			String _FollowUpUser) {

		this.OrgNode = _OrgNode;
		this.Contract = _Contract;
		this.ShortDescription = _ShortDescription;
		this.LongDescription = _LongDescription;
		this.Status = _Status;
		this.Priority = _Priority;

		this.FollowUpUser = _FollowUpUser;
	}
}
