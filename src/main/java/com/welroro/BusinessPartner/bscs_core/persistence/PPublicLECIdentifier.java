/*
 * Builds the descriptor for PublicLECIdentifier as a standalone entity on
 * PUBLIC_CARRIER_IDENTIFIER, using the helper named for locking, with its primary key exposed as
 * _id, one direct column, and references to an MSC network element and a Contract.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PublicLECIdentifier;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Topology.bscs_core.MSC;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PPublicLECIdentifier extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PPublicLECIdentifier.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = createRelationalDescriptorWithLock("PUBLIC_CARRIER_IDENTIFIER", PublicLECIdentifier.class);
		// The primary key column is also mapped directly to _id, so the key value is readable on
		// the object and identity uses the same column.
		d.setPrimaryKeyFieldName("PUBLIC_CARRIER_IDENTIFIER_ID");
		d.addDirectMapping("_id", "PUBLIC_CARRIER_IDENTIFIER_ID");
		d.addDirectMapping("_interexchangeCarrierId", "ICCDRID");
		
		d.addMapping(createOneToOneMapping("_networkElement", "NETWORK_ELEMENT_ID", MSC.class));
		d.addMapping(createOneToOneMapping("_contract", "CO_ID", Contract.class));
		
		return d;
	}
}
