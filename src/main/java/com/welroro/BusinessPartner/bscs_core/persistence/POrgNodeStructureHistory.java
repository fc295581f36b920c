/*
 * Maps OrgNodeStructureHistory onto table CUSTOMER_HISTORY, one row per customer and sequence
 * number, holding a customer code, a validity period and a parent node id. The mappings are built
 * by the base class helpers createOneToOneMapping and createDirectToFieldMapping, each given an
 * attribute, a column and a target type.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNodeStructureHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class POrgNodeStructureHistory extends PersistenceDefinitionBase{
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(OrgNodeStructureHistory.class));
		d.setTableName("CUSTOMER_HISTORY");
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		
		// The composite key of CUSTOMER_ID and SEQNO lets one customer have many history rows.
		d.addPrimaryKeyFieldName("CUSTOMER_ID");
		d.addPrimaryKeyFieldName("SEQNO");
		
		// CUSTOMER_ID is both a key column and the foreign key to the OrgNode held in _customer.
		d.addMapping(createOneToOneMapping("_customer", "CUSTOMER_ID", OrgNode.class));
		d.addMapping(createDirectToFieldMapping("_seqNo","SEQNO",Integer.class));
		d.addMapping(createDirectToFieldMapping("_custCode","CUSTCODE",String.class));
		d.addMapping(createDirectToFieldMapping("_validFrom","HISTORY_VALID_FROM",Date.class));
		d.addMapping(createDirectToFieldMapping("_validTo","HISTORY_VALID_TO",Date.class));
		// The parent is kept as the raw CUSTOMER_ID_HIGH value of type long rather than as an
		// OrgNode reference, so loading a history row does not load the parent node.
		d.addMapping(createDirectToFieldMapping("_parentNode","CUSTOMER_ID_HIGH",long.class));
		
		return d;
	}
}
