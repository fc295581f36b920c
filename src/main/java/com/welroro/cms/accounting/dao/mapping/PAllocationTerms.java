/*
 * Builds the EclipseLink descriptor that maps AllocationTerms onto table FIN_ALLOCATION_TERMS,
 * keyed by ALLOC_TERMS_ID, with name and description as plain columns.
 */
package com.welroro.cms.accounting.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.accounting.domain.AllocationTerms;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PAllocationTerms extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/accounting/dao/mapping/PAllocationTerms.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws Throwable
	{
		RelationalDescriptor d = createRelationalDescriptor("FIN_ALLOCATION_TERMS", AllocationTerms.class);

		d.addPrimaryKeyFieldName("ALLOC_TERMS_ID");
		d.addDirectMapping("_privateKey", "ALLOC_TERMS_ID");
		// The base-class helper maps the business key _publicKey to SHDES, kept apart from the
		// numeric private key in ALLOC_TERMS_ID.
		createPublicKeyDirectMapping(d, "_publicKey","SHDES");
		d.addDirectMapping("_name", "NAME");
		d.addMapping(createDirectToFieldMapping("_description", "DESCRIPTION", String.class));
		
		return d;
	}
}
