/*
 * Builds the descriptor for PrepaidCreditPackageVersion on PROMO_PREPAID_BAL_LIST_VERS, where each
 * row is identified by the package id plus a VERSION number. Each version links back to its
 * package and to the ProductElementTemplate services listed in PROMO_PREPAID_BAL_LIST_VALUE for
 * that exact package and version. VERSION, VERSION_DATE and WORK_STATE, mapped here, are the
 * columns that PPrepaidCreditPackage's current-version query filters on.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Promotions.bscs_core.PrepaidCreditPackage;
import com.welroro.Promotions.bscs_core.PrepaidCreditPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPrepaidCreditPackageVersion extends PersistenceDefinitionBase {

    /**
     * Descriptor for mapping a domain object to the data store.
     * @return Descriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.useFullIdentityMap();
        d = applyDefaultDescriptorOptions(d);
        d.setTableName("PROMO_PREPAID_BAL_LIST_VERS");
        d.setJavaClass(AbstractDomainObject.lookupClass(PrepaidCreditPackageVersion.class));

        // Add primary key
        d.addPrimaryKeyFieldName("PROMO_PREPAID_BAL_LIST_ID");
	d.addPrimaryKeyFieldName("VERSION");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        // _id carries the package id, not a per-version id, so it is the same for every version of
        // one package.
        directToFieldMapping.setFieldName("PROMO_PREPAID_BAL_LIST_ID");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_version");
        directToFieldMapping.setFieldName("VERSION");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_versionDate");
        directToFieldMapping.setFieldName("VERSION_DATE");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_workState");
        directToFieldMapping.setFieldName("WORK_STATE");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_stateDate");
        directToFieldMapping.setFieldName("STATE_DATE");
        d.addMapping(directToFieldMapping);
	
	// Both source key columns are needed, because matching on PROMO_PREPAID_BAL_LIST_ID alone
	// would merge the services of all versions of the package. Example: version 2 of package 7
	// reads only the link rows with id 7 and VERSION 2, then loads the templates by SNCODE.
	ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
	manyToManyMapping.setAttributeName("_balanceServices");
	manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
	manyToManyMapping.setRelationTableName("PROMO_PREPAID_BAL_LIST_VALUE");
	manyToManyMapping.addSourceRelationKeyFieldName("PROMO_PREPAID_BAL_LIST_ID", "PROMO_PREPAID_BAL_LIST_ID");
	manyToManyMapping.addSourceRelationKeyFieldName( "VERSION", "VERSION");
	manyToManyMapping.addTargetRelationKeyFieldName( "SNCODE", "SNCODE");
	d.addMapping(manyToManyMapping);

	OneToOneMapping oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_prepaidCreditPackage");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PrepaidCreditPackage.class));
	// The package is found through the PROMO_PREPAID_BAL_LIST_ID column shared by both tables.
	oneToOneMapping.addTargetForeignKeyFieldName("PROMO_PREPAID_BAL_LIST_ID", "PROMO_PREPAID_BAL_LIST_ID");
	d.addMapping(oneToOneMapping);

        return (d);
    }

}
