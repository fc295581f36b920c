/*
 * Describes how ContractedAccessPricingElement values are embedded in an owning object's row as an
 * EclipseLink aggregate. It maps the access fee amount, its override flag, the period and the
 * not-yet-billed marker. The aggregate has no table or primary key of its own, so the column names
 * below are resolved in the table of whichever descriptor embeds it.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedAccessPricingElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PContractedAccessPricingElement extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedAccessPricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ContractedAccessPricingElement.class));

		/**
		 * tells TopLink that instances of ContractedAccessPricingElement are
		 * aggregates
		 */
		d.descriptorIsAggregate();
		// The defaults are applied after the aggregate flag is set, and the descriptor they return
		// replaces d.
		d = applyDefaultDescriptorOptions(d);

		DirectToFieldMapping directToFieldMapping;

		/*
		 * mappings for direct to field properties of the this object
		 */
		/* Amount */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_amount");
		directToFieldMapping.setFieldName("ACCESSFEE");
		// A NULL ACCESSFEE reads as the object NullConversion yields for primitive double, and an
		// amount equal to that object is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.TYPE));
		d.addMapping(directToFieldMapping);

		/* AbsoluteAmount Flag */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_absolutAmount");
		directToFieldMapping.setFieldName("OVW_ACCESS");
		// OVW_ACCESS and OVW_ACC_FIRST use the String null object in the same way.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		/* Period */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_period");
		directToFieldMapping.setFieldName("OVW_ACC_PRD");
		// No null substitute is configured for OVW_ACC_PRD, unlike the other three columns of this
		// aggregate.
		d.addMapping(directToFieldMapping);

		/* NotYetBilled */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_notYetBilled");
		directToFieldMapping.setFieldName("OVW_ACC_FIRST");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		/**
		 * return of descriptor
		 */
		return (d);
	}
}
