/*
 * Builds the fully cached descriptor that maps PrepaidTransactionTypes objects to
 * PREPAID_TRANSACT_TYPE rows keyed by PREPAID_TRANSACT_TYPE_ID. It maps the id, both descriptions,
 * the purpose and the balance adjustment action. It also records _shortDescription under the
 * descriptor property publicKey.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PPrepaidTransactionTypes extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PPrepaidTransactionTypes.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(PrepaidTransactionTypes.class));
		d.setTableName("PREPAID_TRANSACT_TYPE");

		// As in PFamily, the returned object replaces d, so the settings below follow the helper's
		// defaults.
		d = applyDefaultDescriptorOptions(d);

		// Caching

		d.useFullIdentityMap();

		// The key column is also mapped to _id below, so the id is readable on the object.
		d.setPrimaryKeyFieldName("PREPAID_TRANSACT_TYPE_ID");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("PREPAID_TRANSACT_TYPE_ID");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DESCRIPTION");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortDescription");
		directToFieldMapping.setFieldName("SHORT_DESCRIPTION");
		// The property only records the attribute name on the descriptor; EclipseLink does not act
		// on it, only code that reads the property does.
		d.setProperty("publicKey", "_shortDescription");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_purpose");
		directToFieldMapping.setFieldName("PURPOSE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_balanceAdjustment");
		directToFieldMapping.setFieldName("BAL_ADJUSTMENT_ACTION");
		// A NULL BAL_ADJUSTMENT_ACTION is read as the char null object and written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		d.addMapping(directToFieldMapping);
		return d;
	}
}
