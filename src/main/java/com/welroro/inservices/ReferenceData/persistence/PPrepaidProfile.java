/*
 * Builds the EclipseLink descriptor for PrepaidProfile rows in PREPAID_LC_PROFILE, keyed by
 * PREPAID_LC_PROFILE_ID. Besides the id and the description, it wires four relations. Two version
 * collections are loaded through hand-written SQL against PREPAID_LC_PROFILE_VER, the table that
 * PPrepaidProfileVersion maps. The other two are a link to composite products through a relation
 * table and a reference to a lifecycle definition.
 */
package com.welroro.inservices.ReferenceData.persistence;

import com.welroro.Lifecycle.LifecycleDefinition;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.PrepaidProfileVersion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPrepaidProfile extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/persistence/PPrepaidProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = createRelationalDescriptor("PREPAID_LC_PROFILE", PrepaidProfile.class);

		d.setPrimaryKeyFieldName("PREPAID_LC_PROFILE_ID");

		d.addDirectMapping("_prepaidProfileId", "PREPAID_LC_PROFILE_ID");

		DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
		lDirectToFieldMapping.setAttributeName("_description");
		lDirectToFieldMapping.setFieldName("DESCRIPTION");
		lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lDirectToFieldMapping);

		OneToManyMapping lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_currentVersion");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PrepaidProfileVersion.class));
		lOneToManyMapping.setTargetForeignKeyFieldName("PREPAID_LC_PROFILE_ID");
		// The custom SQL replaces the default foreign-key query, and #PREPAID_LC_PROFILE_ID is
		// bound from this profile's row. The query returns the versions whose EFFECTIVE_DATE
		// equals the latest date not after SYSDATE. For example, with versions effective 10 days
		// ago, 2 days ago and tomorrow, only the one from 2 days ago comes back. Several versions
		// that share that date all come back. If every version lies in the future, MAX yields null
		// and the collection is empty.
		lOneToManyMapping
				.setSelectionSQLString("SELECT * FROM PREPAID_LC_PROFILE_VER A "
						+ "WHERE A.PREPAID_LC_PROFILE_ID = #PREPAID_LC_PROFILE_ID "
						+ "AND A.EFFECTIVE_DATE = (SELECT MAX(B.EFFECTIVE_DATE) "
						+ "FROM PREPAID_LC_PROFILE_VER B WHERE B.PREPAID_LC_PROFILE_ID=A.PREPAID_LC_PROFILE_ID "
						+ "AND B.EFFECTIVE_DATE <= SYSDATE)");
		d.addMapping(lOneToManyMapping);

		lOneToManyMapping = new OneToManyMapping();
		lOneToManyMapping.setAttributeName("_currentNonDisabledVersion");
		lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PrepaidProfileVersion.class));
		lOneToManyMapping.setTargetForeignKeyFieldName("PREPAID_LC_PROFILE_ID");
		// The rule is the same as above, but the latest date is picked only among versions whose
		// DELETED_IND is null. So if the version effective 2 days ago is deleted, it is passed
		// over and the one effective 10 days ago is returned instead.
		lOneToManyMapping
				.setSelectionSQLString("SELECT * FROM PREPAID_LC_PROFILE_VER A "
						+ "WHERE A.PREPAID_LC_PROFILE_ID = #PREPAID_LC_PROFILE_ID "
						+ "AND A.EFFECTIVE_DATE = (SELECT MAX(B.EFFECTIVE_DATE) "
						+ "FROM PREPAID_LC_PROFILE_VER B WHERE B.PREPAID_LC_PROFILE_ID=A.PREPAID_LC_PROFILE_ID "
						+ "AND B.DELETED_IND IS NULL "
						+ "AND B.EFFECTIVE_DATE <= SYSDATE)");
		d.addMapping(lOneToManyMapping);

		ManyToManyMapping lManyToManyMapping = new ManyToManyMapping();
		lManyToManyMapping.setAttributeName("_compositeProductHandle");
		lManyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
		// Profiles and composite products are linked through rows of
		// CURR_RATEPLAN_LNK_PPLC_PROFILE, and each row pairs this profile's id with the TMCODE key
		// of a CompositeProductHandle.
		lManyToManyMapping.setRelationTableName("CURR_RATEPLAN_LNK_PPLC_PROFILE");
		lManyToManyMapping.setSourceRelationKeyFieldName("PREPAID_LC_PROFILE_ID");
		lManyToManyMapping.setTargetRelationKeyFieldName("TMCODE");
		d.addMapping(lManyToManyMapping);

        OneToOneMapping lOneToOneMapping = new OneToOneMapping();
        lOneToOneMapping.setAttributeName("_lcDefinition");
        lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleDefinition.class));
        // The LC_DEFINITION_ID column of this table points at DEFINITION_ID on the
        // LifecycleDefinition side. This column has no direct mapping of its own in this
        // descriptor, so it is maintained only through _lcDefinition.
        lOneToOneMapping.addForeignKeyFieldName("LC_DEFINITION_ID", "DEFINITION_ID");
        d.addMapping(lOneToOneMapping);
		return d;
	}
}
