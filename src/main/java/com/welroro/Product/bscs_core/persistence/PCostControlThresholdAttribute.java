/*
 * Builds the EclipseLink descriptor that maps CostControlThresholdAttribute objects to
 * COC_CCPACKAGE_THRESH_ATTRS, the rows gathered by a package version's threshold-attribute
 * collection. The three-column key ties one threshold to one package version, so a threshold can
 * appear at most once per version. Non-key columns are read-only scalars. The linked alert,
 * threshold, currency and three display units of measure are one-to-one references that, unlike
 * the scalars, are not marked read-only.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Product.bscs_core.Alert;
import com.welroro.Product.bscs_core.CostControlThreshold;
import com.welroro.Product.bscs_core.CostControlThresholdAttribute;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PCostControlThresholdAttribute extends PersistenceDefinitionBase
{

	public PCostControlThresholdAttribute()
	{
	}

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		d.setJavaClass(AbstractDomainObject.lookupClass(CostControlThresholdAttribute.class));
		d.setTableName("COC_CCPACKAGE_THRESH_ATTRS");
		// CC_PACKAGE_ID and CC_PACKAGE_VERSION are the columns the package-version descriptor's
		// one-to-many matches against its own key, so renaming them here breaks that collection.
		d.addPrimaryKeyFieldName("CC_PACKAGE_ID");
		d.addPrimaryKeyFieldName("CC_PACKAGE_VERSION");
		d.addPrimaryKeyFieldName("THRESHOLD_ID");
		d.addDirectMapping("_id", "CC_PACKAGE_ID");
		d.addDirectMapping("_version", "CC_PACKAGE_VERSION");
		d.addDirectMapping("_thresholdId", "THRESHOLD_ID");
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_value");
		directToFieldMapping.setFieldName("VALUE");
		// Each nullable scalar below reads a database null as the NullConversion substitute for
		// its wrapper type: Double for amounts, Character for type and specification codes.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Double.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_valueType");
		directToFieldMapping.setFieldName("VALUE_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Character.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creditSpecification");
		directToFieldMapping.setFieldName("CREDIT_SPECIFICATION");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Character.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_discountValue");
		directToFieldMapping.setFieldName("DISCOUNT_VALUE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Double.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_discountValueType");
		directToFieldMapping.setFieldName("DISCOUNT_VALUE_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Character.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_alert");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Alert.class));
		// ALERT_CODE in this row points at the Alert whose ALERT_CODE matches; the mapping is not
		// read-only, so the reference also writes this column.
		oneToOneMapping.addForeignKeyFieldName("ALERT_CODE", "ALERT_CODE");
		d.addMapping(oneToOneMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_balanceAdjustValue");
		directToFieldMapping.setFieldName("BALADJUST_VALUE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Double.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_costControlThreshold");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CostControlThreshold.class));
		// Unlike the other references, this one uses a target foreign key: the
		// CostControlThreshold row whose THRESHOLD_ID equals this row's THRESHOLD_ID is loaded, so
		// the key column doubles as the join column.
		oneToOneMapping.addTargetForeignKeyFieldName("THRESHOLD_ID", "THRESHOLD_ID");
		d.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_balanceAdjustCurrency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// The currency is found by matching BALADJUST_CURRENCY_ID against the Currency's FC_ID.
		oneToOneMapping.addForeignKeyFieldName("BALADJUST_CURRENCY_ID", "FC_ID");
		d.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_balanceAdjustDisplayUoM");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		// Three units of measure are resolved from three different source columns against the same
		// UMCODE target column, so for example VALUE_UMCODE_DISPLAY and
		// DISCOUNT_VALUE_UMCODE_DISPLAY can point at different units for the same row.
		oneToOneMapping.addForeignKeyFieldName("BALADJUST_UMCODE_DISPLAY", "UMCODE");
		d.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_valueDisplayUoM");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		oneToOneMapping.addForeignKeyFieldName("VALUE_UMCODE_DISPLAY", "UMCODE");
		d.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_discountValueDisplayUoM");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		oneToOneMapping.addForeignKeyFieldName("DISCOUNT_VALUE_UMCODE_DISPLAY", "UMCODE");
		d.addMapping(oneToOneMapping);
		return d;
	}

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCostControlThresholdAttribute.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
