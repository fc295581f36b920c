/*
 * Builds the EclipseLink descriptor mapping SubscriptionFeeReduction onto MPUSRTAB, keyed by
 * SRCODE. descriptor() sets class, table and full identity cache, then continues on the descriptor
 * returned by applyDefaultDescriptorOptions. It maps the key to _id and the two description
 * columns as read-only, so of these mappings only _id is writable.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.SubscriptionFeeReduction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Implements the JPA properties of SubscriptionFeeReduction
 */
public class PSubscriptionFeeReduction extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PSubscriptionFeeReduction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Creates the JPA descriptor for SubscriptionFeeReduction and returns it.
	 * 
	 * @return The JPA descriptor for SubscriptionFeeReduction
	 * @throws ComponentException Exception while obtaining the JPA descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(SubscriptionFeeReduction.class));
		d.setTableName("MPUSRTAB"); //$NON-NLS-1$
		d.useFullIdentityMap();
		d = applyDefaultDescriptorOptions(d);
		d.setPrimaryKeyFieldName("SRCODE"); //$NON-NLS-1$
		// addDirectMapping is the one-call form of the DirectToFieldMapping blocks used elsewhere,
		// and it sets no null value for _id.
		d.addDirectMapping("_id", "SRCODE");

		// shortDescription
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortDescription"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("SHDES"); //$NON-NLS-1$
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		// readOnly() marks the mapping read-only, as setIsReadOnly(true) does in the other
		// descriptors, so SHDES and DES are loaded but never written.
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		// detailedDescription
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_detailedDescription"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("DES"); //$NON-NLS-1$
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		return d;
	}
}
