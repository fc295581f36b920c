/*
 * Builds the EclipseLink descriptor mapping VoucherType objects to VOUCHER_TYPE rows keyed by
 * VOUCHER_TYPE_ID, with _shortDescription named as its publicKey property.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PVoucherType extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PVoucherType.java, "
			+ ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = createRelationalDescriptor("VOUCHER_TYPE", VoucherType.class);
		d.addPrimaryKeyFieldName("VOUCHER_TYPE_ID");
		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_id");
		dtf.setFieldName("VOUCHER_TYPE_ID");
		d.addMapping(dtf);
		// No null value is set here, so a NULL SHORT_DESCRIPTION reads as Java null, unlike
		// DESCRIPTION below, which reads as the NullConversion string null object.
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_shortDescription");
		dtf.setFieldName("SHORT_DESCRIPTION");
		d.addMapping(dtf);
		// As for the action type descriptor, the property holds the attribute name
		// _shortDescription, not the column name SHORT_DESCRIPTION.
		d.setProperty("publicKey", "_shortDescription");
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_description");
		dtf.setFieldName("DESCRIPTION");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		return d;
	}
}
