/*
 * Builds the descriptor that stores RoamingPortNumber rows in ROAMING_PORT_NUMBER, keyed by SEQNO,
 * with a link to a Contract, a port number and a validity period.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.RoamingPortNumber;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PRoamingPortNumber extends PersistenceDefinitionBase {

	public static RelationalDescriptor descriptor() {
		RelationalDescriptor rd = createRelationalDescriptor("ROAMING_PORT_NUMBER", RoamingPortNumber.class);
		// The table name is registered with the KeyMapper singleton against the descriptor's Java
		// class, which rd.getJavaClass() only supplies once the descriptor exists, so this call
		// must follow its creation.
		KeyMapper.getInstance().registerClassMapping("ROAMING_PORT_NUMBER", rd.getJavaClass());
		rd.setPrimaryKeyFieldName("SEQNO");
		rd.addDirectMapping("_id", "SEQNO");
		rd.addMapping(createOneToOneMapping("_contract", "CONTRACT_ID", Contract.class));
		rd.addMapping(createDirectToFieldMapping("_portNumber", "PORT_NUM", String.class));
		// VALID_FROM and VALID_TO are both mapped as java.util.Date through the base-class helper.
		rd.addMapping(createDirectToFieldMapping("_validFromDate", "VALID_FROM", Date.class));
		rd.addMapping(createDirectToFieldMapping("_validToDate", "VALID_TO", Date.class));
		return rd;
	}

}
