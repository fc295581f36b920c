/*
 * Builds the EclipseLink relational descriptor that maps FreeUnitElementDefinition objects to rows
 * of FUP_ELEMENT_DEFINITION. The static descriptor() method sets a four-column composite key and
 * applies the shared default options. It then adds direct column mappings and one-to-one
 * references to UnitOfMeasure, Currency and ChargePlan. Most of these mappings are read-only, so a
 * write of this object touches only the key columns and the few mappings left writable. Each call
 * builds a new descriptor; nothing is cached here.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Product.bscs_core.ChargePlan;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PFreeUnitElementDefinition extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PFreeUnitElementDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";	

	/**
	 * Create a mapping for FreeUnitElementDefinition.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
				
		RelationalDescriptor d = new RelationalDescriptor();	
		d.setJavaClass(AbstractDomainObject.lookupClass(FreeUnitElementDefinition.class));
		d.setTableName("FUP_ELEMENT_DEFINITION");		
		// The four key columns together identify one definition row: for FU_PACK_ID 10,
		// FUP_VERSION 2, FUP_SEQ 1 and VERSION 3 the identity is (10, 2, 1, 3), so rows that
		// differ only in VERSION are distinct objects.
		d.addPrimaryKeyFieldName("FU_PACK_ID");
		d.addPrimaryKeyFieldName("FUP_VERSION");
		d.addPrimaryKeyFieldName("FUP_SEQ");
		d.addPrimaryKeyFieldName("VERSION");
		// The key attributes are mapped with addDirectMapping, which creates ordinary writable
		// mappings, so unlike most mappings below they take part in inserts and updates.
		d.addDirectMapping("_freeUnitPackageTemplateID", "FU_PACK_ID");
		d.addDirectMapping("_versionCode", "FUP_VERSION");
		d.addDirectMapping("_freeUnitElementID", "FUP_SEQ");
		d.addDirectMapping("_definitionVersionCode", "VERSION");

		// The default options are applied after the key is set up and before the remaining
		// mappings are added; the result is reassigned to d, so every later mapping goes onto the
		// descriptor it returns.
		d = applyDefaultDescriptorOptions(d);
		
		DirectToFieldMapping directToFieldMapping;
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFrom");
		directToFieldMapping.setFieldName("VALID_FROM");
        // When VALID_FROM is NULL the attribute receives the Timestamp null object from
        // NullConversion instead of Java null, and readOnly() keeps this mapping out of inserts
        // and updates; the read-only fields below follow the same pattern with their own types.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validTo");
		directToFieldMapping.setFieldName("VALID_TO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_unitsVolume");
		directToFieldMapping.setFieldName("FREE_UNITS_VOLUME");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_maxFreeUnitsForCarryOver");
		directToFieldMapping.setFieldName("MAX_FU_CARRYOVER");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_intervalType");
		directToFieldMapping.setFieldName("FU_INTERVAL_TYPE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_intervalLength");
		directToFieldMapping.setFieldName("FU_INTERVAL_LENGTH");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_evaluationQuantity");
		directToFieldMapping.setFieldName("EVAL_QUANTITY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Integer.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		OneToOneMapping oneToOneMapping;		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_unitOfMeasurement");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		// EVAL_UMCODE in this table holds the UMCODE key of the referenced UnitOfMeasure; because
		// the reference is read-only, changing _unitOfMeasurement does not change the stored code.
		oneToOneMapping.addForeignKeyFieldName("EVAL_UMCODE", "UMCODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping); 
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_currency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// The local CURRENCY column is matched against the FC_ID key of Currency.
		oneToOneMapping.addForeignKeyFieldName("CURRENCY", "FC_ID");
		oneToOneMapping.readOnly();		
		d.addMapping(oneToOneMapping); 
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_displayUnitOfMeasurement");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		// Same target class and target key as _unitOfMeasurement, but through EVAL_UMCODE_DISPLAY;
		// this mapping is not marked read-only, so the display unit's key is written with the
		// object.
		oneToOneMapping.addForeignKeyFieldName("EVAL_UMCODE_DISPLAY", "UMCODE");
		d.addMapping(oneToOneMapping); 
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_applicationOption");
		directToFieldMapping.setFieldName("APPLICATION_OPTION");
        // A NULL APPLICATION_OPTION becomes the char null object from NullConversion.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_chargePlan");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ChargePlan.class));
		// CHARGE_PLAN_ID is both the local foreign key column and the ChargePlan key column; like
		// the display unit, this reference is writable.
		oneToOneMapping.addForeignKeyFieldName("CHARGE_PLAN_ID", "CHARGE_PLAN_ID");
		d.addMapping(oneToOneMapping); 
		
		
		return d;		
	}	
}
