/*
 * Maps ContractedAdvancedAccessPricingElement as an EclipseLink aggregate embedded in its owner's
 * row. It holds the advance charge amount, its override column and its period. With no table or
 * key of its own, ADV_CHARGE, OVW_ADV_CHARGE and ADV_CHARGE_PRD are looked up in the owning
 * descriptor's table.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedAdvancedAccessPricingElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PContractedAdvancedAccessPricingElement extends PersistenceDefinitionBase{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedAdvancedAccessPricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ContractedAdvancedAccessPricingElement.class));

		/**
		 * tells TopLink that instances of ContractedAdvancedAccessPricingElement are
		 * aggregates
		 */
		d.descriptorIsAggregate();
		// The defaults step runs after the aggregate flag is set, and its returned descriptor is
		// the one mapped and returned.
		d = applyDefaultDescriptorOptions(d);

		DirectToFieldMapping directToFieldMapping;

		/**
		 * mappings for direct to field properties of the this object
		 */
		/* Amount */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_amount");
		directToFieldMapping.setFieldName("ADV_CHARGE");
		// A database NULL in ADV_CHARGE becomes the primitive-double null object from
		// NullConversion, and that value is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.TYPE));
		d.addMapping(directToFieldMapping);

		/* AbsoluteAmount Flag */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_absolutAmount");
		directToFieldMapping.setFieldName("OVW_ADV_CHARGE");
		// No null substitute is set for OVW_ADV_CHARGE or ADV_CHARGE_PRD, unlike the matching
		// override column of the plain access pricing element.
		d.addMapping(directToFieldMapping);

		/* Period */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_period");
		directToFieldMapping.setFieldName("ADV_CHARGE_PRD");
		d.addMapping(directToFieldMapping);

		/**
		 * return of descriptor
		 */
		return (d);
	}
}
