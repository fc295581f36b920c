/*
 * Maps DCHCollectibleControl onto DCH_COLLECTIBLE_CTRL, with each column mapped directly to a
 * field.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.DCHCollectibleControl;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class pDCHCollectibleControl extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/pDCHCollectibleControl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor()
    {
		RelationalDescriptor desc = createRelationalDescriptor ("DCH_COLLECTIBLE_CTRL", DCHCollectibleControl.class);		

		// The composite key of CUSTOMER_ID and OHXACT allows one row per pair; the key columns are
		// plain mapped fields rather than references, so _customerId and _invoiceId hold the raw
		// column values.
		desc.setPrimaryKeyFieldName( "CUSTOMER_ID" );
	    desc.addPrimaryKeyFieldName( "OHXACT" );
	
		desc.addDirectMapping( "_customerId", "CUSTOMER_ID");
		desc.addDirectMapping( "_invoiceId", "OHXACT");
		desc.addDirectMapping( "_status", "STATUS" );
		desc.addDirectMapping( "_type", "COLLECTIBLE_TYPE" );
		return desc;
    }
}
