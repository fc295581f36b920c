/*
 * Builds the descriptor for PrepaidCreditPackage on PROMO_PREPAID_BAL_LIST, cached in a full
 * identity map. A package reaches its rows in PROMO_PREPAID_BAL_LIST_VERS in two ways: every
 * version through _versions, and one current version through _currentVersion, which custom SQL
 * selects. Both links join on PROMO_PREPAID_BAL_LIST_ID, which PPrepaidCreditPackageVersion also
 * uses as the first part of its own key.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PrepaidCreditPackage;
import com.welroro.Promotions.bscs_core.PrepaidCreditPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPrepaidCreditPackage extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPrepaidCreditPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Descriptor for mapping a domain object to the data store.
     * @return Descriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.useFullIdentityMap();
        // The defaults are applied after the identity map is chosen, and their result replaces d.
        // The descriptor returned is therefore the one applyDefaultDescriptorOptions hands back.
        d = applyDefaultDescriptorOptions(d);
        d.setTableName("PROMO_PREPAID_BAL_LIST");
        d.setJavaClass(AbstractDomainObject.lookupClass(PrepaidCreditPackage.class));

        // Add primary key
        d.addPrimaryKeyFieldName("PROMO_PREPAID_BAL_LIST_ID");
        d.addDirectMapping("_id", "PROMO_PREPAID_BAL_LIST_ID");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_shortDescription");
        directToFieldMapping.setFieldName("SHORT_DESCRIPTION");
        d.addMapping(directToFieldMapping);
	    
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_versions");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PrepaidCreditPackageVersion.class));
        // The foreign key lives in the version table, so every version row carrying this package's
        // id lands in the collection, whatever its date or work state.
        oneToManyMapping.addTargetForeignKeyFieldName("PROMO_PREPAID_BAL_LIST_ID", "PROMO_PREPAID_BAL_LIST_ID");
	d.addMapping(oneToManyMapping);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_currentVersion");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PrepaidCreditPackageVersion.class));
        oneToOneMapping.addTargetForeignKeyFieldName("PROMO_PREPAID_BAL_LIST_ID", "PROMO_PREPAID_BAL_LIST_ID");
        // #PROMO_PREPAID_BAL_LIST_ID is filled from the package row. The subquery takes the
        // highest VERSION among rows with WORK_STATE 'P' whose VERSION_DATE is not after the
        // database clock. Example: if versions 1 and 2 are dated in the past with state P and
        // version 3 is dated tomorrow, the query yields version 2. If no row qualifies, MAX is
        // NULL, no row matches, and the attribute stays null.
        oneToOneMapping.setSelectionSQLString("select * from PROMO_PREPAID_BAL_LIST_VERS a "
			+ "where a.PROMO_PREPAID_BAL_LIST_ID=#PROMO_PREPAID_BAL_LIST_ID "
			+ "and a.VERSION=(SELECT MAX(d.VERSION) FROM PROMO_PREPAID_BAL_LIST_VERS d "
			+ "where d.PROMO_PREPAID_BAL_LIST_ID = a.PROMO_PREPAID_BAL_LIST_ID "
			+ "and d.VERSION_DATE<=(sysdate) and d.WORK_STATE='P')");
        d.addMapping(oneToOneMapping);

        return (d);
    }

}
