/*
 * Maps PaymentSectionHistory objects to CONTRACT_RISK, one row per version of a contract's risk
 * settings, keyed by CO_ID and VERSION. Each row links to its Contract through CO_ID and maps the
 * validity and last-change columns directly. It also carries a nullable daily SDR limit.
 * PaymentSection reads these rows as its _history collection.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.PaymentSectionHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPaymentSectionHistory extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PPaymentSectionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PaymentSectionHistory.class));
		d.setTableName("CONTRACT_RISK");
		d.addPrimaryKeyFieldName("CO_ID");
		d.addPrimaryKeyFieldName("VERSION");

		d = applyDefaultDescriptorOptions(d);
		// The full identity map keeps every history version read in the cache without eviction,
		// one entry per (CO_ID, VERSION) pair. For example, (7, 1) and (7, 2) are two cached
		// objects.
		d.useFullIdentityMap();

		OneToOneMapping oneToOneMapping;

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contract");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		// The CO_ID key part has no direct mapping. It is taken from the referenced Contract, so
		// _contract must be set before the row is written.
		oneToOneMapping.setForeignKeyFieldName("CO_ID");
		d.addMapping(oneToOneMapping);

		DirectToFieldMapping directToFieldMapping;

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_versionId");
		// VERSION is both a key field and this mapped attribute, so _versionId carries the second
		// half of the composite key.
		directToFieldMapping.setFieldName("CONTRACT_RISK.VERSION");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFrom");
		directToFieldMapping.setFieldName("CONTRACT_RISK.VALID_FROM_DATE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_lastModUser");
		directToFieldMapping.setFieldName("CONTRACT_RISK.LAST_MOD_USER");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_lastModDate");
		directToFieldMapping.setFieldName("CONTRACT_RISK.LAST_MOD_DATE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_dailySDRLimitPerSubscriber");
		directToFieldMapping.setFieldName("CONTRACT_RISK.DLY_SDR_LIMIT");
		// A null DLY_SDR_LIMIT is read as the value NullConversion supplies for Double, and that
		// value is written back as null.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
		d.addMapping(directToFieldMapping);

		return d;
	}
}
