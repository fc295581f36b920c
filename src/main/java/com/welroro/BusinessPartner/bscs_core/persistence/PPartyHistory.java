/*
 * Maps PartyHistory onto table CCONTACT_HIST, keyed like a party plus the history number
 * CCSEQ_HISTNO, and reuses the PAbstractParty helpers for the locked descriptor and for the
 * columns shared with Party.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PartyHistory;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PPartyHistory extends PAbstractParty {
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		// The helper builds the descriptor for the given table and class with locking already set
		// up, so only keys and extra mappings are added here.
		RelationalDescriptor d = createRelationalDescriptorWithLock("CCONTACT_HIST", PartyHistory.class);
		
		d.addPrimaryKeyFieldName("CUSTOMER_ID");
		d.addPrimaryKeyFieldName("CCSEQ");
		d.addPrimaryKeyFieldName("CCSEQ_HISTNO");

		// CCSEQ_HISTNO, the third key column, is also mapped to _histNo so that each history row
		// carries its own number.
		d.addDirectMapping("_histNo", "CCSEQ_HISTNO");
		
		setCommonAttributes(d, "CCONTACT_HIST");

		return d;
	}
}
