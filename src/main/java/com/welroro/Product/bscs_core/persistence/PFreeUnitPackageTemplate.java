/*
 * Builds the EclipseLink descriptor for FreeUnitPackageTemplate, the FU_PACK row keyed by
 * FU_PACK_ID. descriptor() maps the key and applies the shared default options. It then adds
 * mostly read-only text, date and numeric columns and links customer groups through a relation
 * table. Last, it records which attribute acts as the public key. FreeUnitPackage objects reach
 * this class through their read-only FU_PACK_ID reference.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

public class PFreeUnitPackageTemplate extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PFreeUnitPackageTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";	

	/**
	 * Create a mapping for FreeUnitPackageTemplate.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
				
		RelationalDescriptor d = new RelationalDescriptor();	
		d.setJavaClass(AbstractDomainObject.lookupClass(FreeUnitPackageTemplate.class));
		d.setTableName("FU_PACK");
		d.addPrimaryKeyFieldName("FU_PACK_ID");
		// FU_PACK_ID is the only key column, so each template is exactly one FU_PACK row; its key
		// mapping is writable, unlike most columns that follow.
		d.addDirectMapping("_id", "FU_PACK_ID");

		// The options are applied right after the key mapping and before any other mapping; the
		// returned descriptor replaces d.
		d = applyDefaultDescriptorOptions(d);
		
		DirectToFieldMapping directToFieldMapping;
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_assignmentLevel");
		directToFieldMapping.setFieldName("ASSIGNMENT_LEVEL");
        // Each text column maps a database NULL to the String null object from NullConversion, and
        // readOnly() excludes the column from inserts and updates.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_suspInd");
		directToFieldMapping.setFieldName("SUSP_IND");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("LONG_NAME");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortDescription");
		directToFieldMapping.setFieldName("SHORT_NAME");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_salesPromotionPeriodFrom");
		directToFieldMapping.setFieldName("SALES_PROMOTION_PERIOD_FROM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_salesPromotionPeriodTo");
		directToFieldMapping.setFieldName("SALES_PROMOTION_PERIOD_TO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_applicationMethod");
		directToFieldMapping.setFieldName("APPL_METHOD");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_settlementMethod");
		directToFieldMapping.setFieldName("SETTLEMENT_METHOD");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_carryOverType");
		directToFieldMapping.setFieldName("CARRY_OVER_TYPE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_carryOverLength");
		directToFieldMapping.setFieldName("CARRY_OVER_LENGTH");
        // The null value is requested for primitive long, not a wrapper type, and a NULL
        // CARRY_OVER_LENGTH is read as that object.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		// The application period type and length are the only non-key mappings in this descriptor
		// that are not marked read-only, so they are included when a template is written.
		directToFieldMapping.setAttributeName("_fupApplPeriodType");
		directToFieldMapping.setFieldName("APPL_PERIOD_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_fupApplPeriodLength");
		directToFieldMapping.setFieldName("APPL_PERIOD_LENGTH");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);
		
 		ManyToManyMapping manyToMany;
 		manyToMany = new ManyToManyMapping();
 		manyToMany.setAttributeName("_customerGroups");
 		manyToMany.setReferenceClass(AbstractDomainObject.lookupClass(CustomerGroup.class));
 		// Each row of the relation table MPULKNXG pairs one template with one customer group.
 		manyToMany.setRelationTableName("MPULKNXG");

 		// MPULKNXG.FU_PACK_ID matches this template's FU_PACK_ID, and MPULKNXG.PRGCODE matches
 		// CustomerGroup's PRGSEQNUM. Relation rows (10, 5) and (10, 7) therefore give template 10
 		// the customer groups whose PRGSEQNUM is 5 and 7.
 		manyToMany.addSourceRelationKeyFieldName("FU_PACK_ID", "FU_PACK_ID");
 		manyToMany.addTargetRelationKeyFieldName("PRGCODE", "PRGSEQNUM");
 		
 		// Because the mapping is read-only, changes to _customerGroups do not insert or delete
 		// MPULKNXG rows.
 		manyToMany.readOnly();
 		d.addMapping(manyToMany);

		// The short description serves as the public key
		d.setProperty("publicKey","_shortDescription");
		
		// The publicKey property only stores an attribute name in the descriptor's property map
		// and changes no mapping; it can be read back with getProperty("publicKey").
		return d;		
	}
}
