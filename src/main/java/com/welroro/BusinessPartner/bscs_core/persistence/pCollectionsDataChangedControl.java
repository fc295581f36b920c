/*
 * Maps CollectionsDataChangedControl onto COLLECTIONS_DATA_CHANGED_CTRL using direct
 * column-to-field mappings only.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CollectionsDataChangedControl;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class pCollectionsDataChangedControl extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/pCollectionsDataChangedControl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public static RelationalDescriptor descriptor()
    {
		RelationalDescriptor desc = createRelationalDescriptor ("COLLECTIONS_DATA_CHANGED_CTRL", CollectionsDataChangedControl.class);
		// CUSTOMER_ID and OHXACT together form the key, giving one row per customer and OHXACT
		// value; both are also mapped directly, as _customerId and _invoiceId, so the object must
		// carry both before it can be stored.
		desc.setPrimaryKeyFieldName( "CUSTOMER_ID" );
	    desc.addPrimaryKeyFieldName( "OHXACT" );
	
		desc.addDirectMapping( "_customerId", "CUSTOMER_ID");
		desc.addDirectMapping( "_invoiceId", "OHXACT");
		desc.addDirectMapping( "_status", "STATUS" );
		desc.addDirectMapping( "_entryDate", "ENTRY_DATE" );
		return desc;
    }

}
