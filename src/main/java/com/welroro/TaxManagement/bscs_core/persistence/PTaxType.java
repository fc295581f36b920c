/*
 * Maps TaxType onto the TAXTYPE table, keyed by TAXTYPE_ID, with full identity caching and two
 * direct columns.
 */
package com.welroro.TaxManagement.bscs_core.persistence;

import com.welroro.TaxManagement.bscs_core.TaxType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PTaxType extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
		+ "com/welroro/TaxManagement/bscs_core/persistence/"
		+ "PTaxType.java, "
		+ ", 4.31.37, 4.31.37, @@4.31.37"
		+ ", 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(TaxType.class));
		d.setTableName("TAXTYPE");
		d.setPrimaryKeyFieldName("TAXTYPE_ID");
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		// addDirectMapping is EclipseLink's shorthand for a DirectToFieldMapping with only the
		// attribute and column set. Neither column gets a null-value conversion, and Tax rows
		// refer to this key through TAXTYPE_ID.
		d.addDirectMapping("_id", "TAXTYPE_ID");
		d.addDirectMapping("_description", "DESCRIPTION");

		return d;
	}

}
