/*
 * Builds the EclipseLink descriptor for AnonymousNumber rows in the DDANONYM table, keyed by
 * contract id plus a sequence number. Optimistic locking uses the REC_VERSION column, and its
 * value is kept in the _recordVersion attribute. The dialled digits are a direct mapping.
 * One-to-one mappings resolve a numbering plan and an anonymization package. A direct query key
 * exposes the numbering plan column for use in queries.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.AnonymousNumber;
import com.welroro.Product.bscs_core.AnonymizationPackageHandle;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This is the persistence class for contract based anonymous numbers.
 */

public class PAnonymousNumber extends PersistenceDefinitionBase
{

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/"
												+ "com/welroro/Contract/bscs_core/persistence/PAnonymousNumber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates a default domain object descriptor.
	 * @return Descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{

		RelationalDescriptor lDescriptor = new RelationalDescriptor();

		lDescriptor.setJavaClass(AbstractDomainObject.lookupClass(AnonymousNumber.class));
		lDescriptor.setTableName("DDANONYM");
		// The composite key means one contract can hold several anonymous numbers, told apart by
		// SEQNUM.
		lDescriptor.addPrimaryKeyFieldName("CO_ID");
		lDescriptor.addPrimaryKeyFieldName("SEQNUM");
		lDescriptor.useFullIdentityMap();
		// Passing false stores the lock value in the object instead of the cache, which is why
		// REC_VERSION also needs the direct mapping below. An update whose REC_VERSION no longer
		// matches the row fails with an optimistic lock error.
		lDescriptor.useVersionLocking("REC_VERSION", false);

		lDescriptor.addDirectMapping("_recordVersion", "REC_VERSION");

		DirectToFieldMapping lDirectMapping = new DirectToFieldMapping();

		// Both key columns are mapped without a null value, so a NULL column reaches the attribute
		// unchanged.
		lDirectMapping.setAttributeName("_seqId");
		lDirectMapping.setFieldName("SEQNUM");
		lDescriptor.addMapping(lDirectMapping);

		lDirectMapping = new DirectToFieldMapping();

		lDirectMapping.setAttributeName("_coId");
		lDirectMapping.setFieldName("CO_ID");
		lDescriptor.addMapping(lDirectMapping);

		lDirectMapping = new DirectToFieldMapping();

		lDirectMapping.setAttributeName("_dialledDigit");
		lDirectMapping.setFieldName("DIALLED_DIGIT");
		lDescriptor.addMapping(lDirectMapping);

		OneToOneMapping lOneToOneMapping = new OneToOneMapping();

		// The numbering plan is loaded as a ResourceRegulation through the DEST_NPCODE foreign
		// key.
		lOneToOneMapping.setAttributeName("_numberingPlan");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		lOneToOneMapping.setForeignKeyFieldName("DEST_NPCODE");
		lDescriptor.addMapping(lOneToOneMapping);

		lOneToOneMapping = new OneToOneMapping();

		lOneToOneMapping.setAttributeName("_anonymizationPackageHandle");
		lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(AnonymizationPackageHandle.class));
		lOneToOneMapping.setForeignKeyFieldName("AN_PACKAGE_ID");
		lDescriptor.addMapping(lOneToOneMapping);

		// The query key lets queries filter on the raw DEST_NPCODE value without going through the
		// _numberingPlan relationship.
		lDescriptor.addDirectQueryKey("DEST_NPCODE", "DEST_NPCODE");

		return lDescriptor;
	}
}
