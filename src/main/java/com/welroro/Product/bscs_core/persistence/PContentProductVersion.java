/*
 * Defines how ContentProductVersion objects are read from CP_CATALOGUE_VSN, where each row is one
 * version of a catalogue entry identified by CATALOGUE_ID plus CATALOGUE_VERSION. Plain columns
 * supply name, description, consumption period, expiration and two renewal flags. Three read-only
 * references link the version to its ContentProduct, ChargingIndicator and RefillProfile. Apart
 * from the two key mappings every mapping is read-only, so EclipseLink never writes changes to
 * those attributes.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ChargingIndicator;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.domain.RefillProfile;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PContentProductVersion extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PContentProductVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";;
	
	// CHECKSTYLE:OFF
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor	d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		d.setJavaClass(AbstractDomainObject.lookupClass(ContentProductVersion.class));
		
		// Table Name
		d.setTableName("CP_CATALOGUE_VSN");
		// Primary Keys
		d.addPrimaryKeyFieldName("CATALOGUE_ID");
		// The composite key lets one CATALOGUE_ID carry several versions, such as versions 1 and 2
		// of the same catalogue entry.
		d.addPrimaryKeyFieldName("CATALOGUE_VERSION");
		
		// These two mappings are the only ones that write the key columns; the parent reference
		// below reuses CATALOGUE_ID read-only.
		d.addDirectMapping("_id","CATALOGUE_ID");
		d.addDirectMapping("_version","CATALOGUE_VERSION");
		
		//direct to field mappings
		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_name");
		dtf.setFieldName("NAME");
		dtf.readOnly();
		d.addMapping(dtf);
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_description");
		dtf.setFieldName("DESCRIPTION");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		dtf.readOnly();
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_consumptionPeriod");
		dtf.setFieldName("CONSUMPTION_PERIOD");
		// A NULL CONSUMPTION_PERIOD reads as the NullConversion null-object for int, and the unit
		// column below does the same for char.
		dtf.setNullValue(NullConversion.getNullObject(int.class));
		dtf.readOnly();
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_consumptionPeriodUnit");
		dtf.setFieldName("CONSUMPTION_PERIOD_UNIT");
		dtf.setNullValue(NullConversion.getNullObject(char.class));
		dtf.readOnly();
		d.addMapping(dtf);
		
		DirectToFieldMapping expirationDate = new DirectToFieldMapping();
		expirationDate.setAttributeName("_expirationDate");
		expirationDate.setFieldName("EXPIRATION_DATE");
		expirationDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
		expirationDate.readOnly();
		d.addMapping(expirationDate);
		
		//One-to-One mappings
		OneToOneMapping parentKey = new OneToOneMapping();
		parentKey.setAttributeName("_contentProduct");
		parentKey.setReferenceClass(AbstractDomainObject.lookupClass(ContentProduct.class));
		// The parent is found by matching this row's CATALOGUE_ID against the column of the same
		// name in the ContentProduct table, so all versions of one entry point to the same
		// product.
		parentKey.addForeignKeyFieldName("CATALOGUE_ID","CATALOGUE_ID");
		parentKey.readOnly();
		d.addMapping(parentKey);

		OneToOneMapping chargingIndicatorKey = new OneToOneMapping();
		chargingIndicatorKey.setAttributeName("_chargingIndicator");
		chargingIndicatorKey.setReferenceClass(AbstractDomainObject.lookupClass(ChargingIndicator.class));
		chargingIndicatorKey.setForeignKeyFieldName("CHARGING_INDICATOR_ID");
		chargingIndicatorKey.readOnly();
		d.addMapping(chargingIndicatorKey);
		
		//add refill profile
		OneToOneMapping profMap = new OneToOneMapping();
		profMap.setAttributeName("_refillProfile");
		// A row with no REFILL_PROFILE_ID leaves this reference without a target.
		profMap.setForeignKeyFieldName("REFILL_PROFILE_ID");
		profMap.setReferenceClass(AbstractDomainObject.lookupClass(RefillProfile.class));
		profMap.readOnly();
		d.addMapping(profMap);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_isRenewal");
		dtf.setFieldName("RENEWAL_FLAG");
		// The base class's converter turns the stored RENEWAL_FLAG value into a Boolean, and a
		// NULL column falls back to the Boolean null-object from NullConversion; SMS_ON_RENEWAL
		// below is handled the same way.
		dtf.setConverter(getYNToBooleanConverter());
		dtf.setNullValue(NullConversion.getNullObject(Boolean.class));
		dtf.readOnly();
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_isSMSOnRenewal");
		dtf.setFieldName("SMS_ON_RENEWAL");
		dtf.setConverter(getYNToBooleanConverter());
		dtf.setNullValue(NullConversion.getNullObject(Boolean.class));
		dtf.readOnly();
		d.addMapping(dtf);
		return d;
	}
	// CHECKSTYLE:ON 
}
