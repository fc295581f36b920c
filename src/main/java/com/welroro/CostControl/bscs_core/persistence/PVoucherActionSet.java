/*
 * Builds the EclipseLink relational descriptor that maps VoucherActionSet objects to rows of
 * PROMO_TOP_UP_ACT_LIST, keyed by TOP_UP_ACTION_LIST_ID, with direct column-to-attribute mappings
 * for the id and both descriptions.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CostControl.bscs_core.VoucherActionSet;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PVoucherActionSet extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PVoucherActionSet.java, "
			+ ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Each call builds a new descriptor; the attribute names _id, _shortDescription and
	 * _description are resolved by name against VoucherActionSet, so renaming a field there breaks
	 * the mapping.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = createRelationalDescriptor("PROMO_TOP_UP_ACT_LIST",
				VoucherActionSet.class);
		d.addPrimaryKeyFieldName("TOP_UP_ACTION_LIST_ID");
		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_id");
		dtf.setFieldName("TOP_UP_ACTION_LIST_ID");
		d.addMapping(dtf);
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_shortDescription");
		dtf.setFieldName("SHORT_DESCRIPTION");
		// A NULL SHORT_DESCRIPTION is read as the string null object from NullConversion rather
		// than Java null, and an attribute holding that value is written back as NULL; DESCRIPTION
		// below is treated the same way.
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_description");
		dtf.setFieldName("DESCRIPTION");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		return d;
	}
}
