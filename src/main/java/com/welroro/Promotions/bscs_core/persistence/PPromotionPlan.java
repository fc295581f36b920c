/*
 * Builds the descriptor that maps PromotionPlan onto the PROMOTION_PLAN table. The table, class
 * and any defaults come from the shared createRelationalDescriptor helper. Direct mappings cover
 * the id, description, validity dates and external key. A writable many-to-many mapping links each
 * plan to the business units it is valid for.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

public class PPromotionPlan extends PersistenceDefinitionBase
{
    public static RelationalDescriptor descriptor()
	{
        RelationalDescriptor d = createRelationalDescriptor("PROMOTION_PLAN", PromotionPlan.class);
		// PROMOTION_PLAN_ID is both the primary key and the source of _id, so the identifier in
		// the object and the row key are always the same value.
		d.setPrimaryKeyFieldName("PROMOTION_PLAN_ID");
		
		DirectToFieldMapping directFieldMapping;
		ManyToManyMapping manyToManyMapping;

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_id");
		directFieldMapping.setFieldName("PROMOTION_PLAN_ID");
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_description");
		directFieldMapping.setFieldName("DESCRIPTION");
		directFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_validFromDate");
		directFieldMapping.setFieldName("VALID_FROM");
		// A NULL VALID_FROM or VALID_UNTIL is read as the substitute Date from NullConversion
		// rather than null.
		directFieldMapping.setNullValue(NullConversion.getNullObject(java.util.Date.class));
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_validUntilDate");
		directFieldMapping.setFieldName("VALID_UNTIL");
		directFieldMapping.setNullValue(NullConversion.getNullObject(java.util.Date.class));
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_externalKey");
		directFieldMapping.setFieldName("EXTERNAL_KEY");
		directFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
		d.addMapping(directFieldMapping);
		// Stores the attribute name _externalKey under the descriptor property publicKey, for code
		// that reads descriptor properties.
		d.setProperty("publicKey", "_externalKey");
		
		// Each PROMOTION_PLAN_BUSUNIT row pairs a PROMOTION_PLAN_ID with a BUSINESS_UNIT_ID. For
		// example, rows (7,1) and (7,3) give plan 7 business units 1 and 3. The mapping is not
		// read-only, so adding or removing units inserts or deletes relation rows.
		manyToManyMapping = new ManyToManyMapping();
        manyToManyMapping.setAttributeName("_validBusinessUnits");
		manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnit.class));
		manyToManyMapping.setRelationTableName("PROMOTION_PLAN_BUSUNIT");
		manyToManyMapping.setSourceRelationKeyFieldName("PROMOTION_PLAN_ID");
		manyToManyMapping.setTargetRelationKeyFieldName("BUSINESS_UNIT_ID");
		d.addMapping(manyToManyMapping);
		
		return d;
    }
}
