/*
 * Builds the descriptor that maps PricingAlternative objects to PRICING_ALTERNATIVE rows keyed by
 * PRICING_ALTERNATIVE_ID. The short description is recorded as the publicKey property.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CostControl.bscs_core.PricingAlternative;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PPricingAlternative extends PersistenceDefinitionBase {
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PPricingAlternative.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = PersistenceDefinitionBase.createRelationalDescriptor("PRICING_ALTERNATIVE", PricingAlternative.class);
		// The same key column is mapped to _id below, so the object carries its own key.
		d.addPrimaryKeyFieldName("PRICING_ALTERNATIVE_ID");

		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_id");
		dtf.setFieldName("PRICING_ALTERNATIVE_ID");
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_shortDescription");
		dtf.setFieldName("SHORT_DESCRIPTION");
		d.addMapping(dtf);
		// As in PPrepaidTransactionTypes, this property only names the attribute, for code that
		// reads it from the descriptor.
		d.setProperty("publicKey", "_shortDescription");

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_description");
		dtf.setFieldName("DESCRIPTION");
		// Only DESCRIPTION gets a null value here: a NULL is read as the String null object and
		// written back as NULL.
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		return d;
	}

}
