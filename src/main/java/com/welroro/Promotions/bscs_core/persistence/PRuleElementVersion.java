/*
 * Builds the EclipseLink descriptor mapping RuleElementVersion onto RULE_ELEMENT_VERSION, with a
 * composite key of element id and version number. descriptor() sets class, table and full identity
 * cache, then continues on the descriptor returned by applyDefaultDescriptorOptions. It maps the
 * two key columns as writable and the version date and work state as read-only. RuleElement's
 * _elementVersion collection loads these rows through RULE_ELEMENT_ID.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.RuleElementVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Implements the JPA properties of RuleElementVersion
 */
public class PRuleElementVersion extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PRuleElementVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Creates the JPA descriptor for RuleElementVersion and returns it.
	 * 
	 * @return The JPA descriptor for RuleElementVersion
	 * @throws ComponentException Exception while obtaining the JPA descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(RuleElementVersion.class));
		d.setTableName("RULE_ELEMENT_VERSION"); //$NON-NLS-1$
		d.useFullIdentityMap();
		d = applyDefaultDescriptorOptions(d);
		// Both columns form the key, so element 42 version 1 and element 42 version 2 are distinct
		// cached objects.
		d.addPrimaryKeyFieldName("RULE_ELEMENT_ID"); //$NON-NLS-1$
		d.addPrimaryKeyFieldName("VERSION"); //$NON-NLS-1$

		// Id
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("RULE_ELEMENT_ID"); //$NON-NLS-1$
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// version; note that directToFieldMapping is recreated
		directToFieldMapping = new DirectToFieldMapping();
		// Here VERSION goes to _baseVersion, not _version as in the reward-version descriptor. The
		// attribute name has to match the field declared in RuleElementVersion.
		directToFieldMapping.setAttributeName("_baseVersion"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("VERSION"); //$NON-NLS-1$
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// versioningDate
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_versioningDate"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("VERSION_DATE"); //$NON-NLS-1$
		// The date and the state below are read-only: they are loaded with the row but never
		// written through this descriptor.
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		// workingState
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_workingState"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("WORK_STATE"); //$NON-NLS-1$
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		return d;
	}
}
