/*
 * Maps FafIndicator objects to FAF_INDICATOR, building each direct mapping by hand so that a NULL
 * column can be replaced separately for each attribute. EXTERNAL_KEY is set as the public key
 * rather than a short description column. The business units an indicator is valid for are read
 * through the FAF_INDICATOR_BUSUNIT link table.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.Promotions.bscs_core.FafIndicator;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

public class PFafIndicator extends PersistenceDefinitionBase {
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor d = createRelationalDescriptor("FAF_INDICATOR", FafIndicator.class);
		d.setPrimaryKeyFieldName("FAF_INDICATOR_ID");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("FAF_INDICATOR_ID");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DESCRIPTION");
		// When DESCRIPTION is NULL, the attribute receives NullConversion's String null object,
		// and an attribute equal to that object is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_externalKey");
		directToFieldMapping.setFieldName("EXTERNAL_KEY");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(directToFieldMapping);
		// The charging system knows an indicator by its external key.
		d.setProperty("publicKey", "_externalKey");

		// Each FAF_INDICATOR_BUSUNIT row pairs a FAF_INDICATOR_ID with a BUSINESS_UNIT_ID. An
		// indicator with no such rows gets an empty collection.
		ManyToManyMapping manyToMany = new ManyToManyMapping();
		manyToMany.setAttributeName("_validBusinessUnits");
		manyToMany.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnit.class));
		manyToMany.setRelationTableName("FAF_INDICATOR_BUSUNIT");
		manyToMany.setSourceRelationKeyFieldName("FAF_INDICATOR_ID");
		manyToMany.setTargetRelationKeyFieldName("BUSINESS_UNIT_ID");
		d.addMapping(manyToMany);

		return d;
	}
}
