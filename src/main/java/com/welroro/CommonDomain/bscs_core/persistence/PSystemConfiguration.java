/*
 * Builds the EclipseLink descriptor that maps SystemConfiguration objects to rows of the
 * BSCSPROJECT table, keyed on the PROJECT column. Most attributes map straight to a column of the
 * same meaning. A few differ: some substitute a null object for database NULL, one passes through
 * a Y/N-to-boolean converter, five number-format columns share the code-to-constant table built by
 * getNumberFormatConverter, and one attribute is a one-to-one reference to Instance through
 * INSTANCE_ID.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.SDPNumberFormat;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

/**
 * Persistence definition for class SystemConfiguration.
 * 
 * @version "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PSystemConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"
 * @ingroup CommonDomain_Persistence
 */
public class PSystemConfiguration extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PSystemConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Each call builds and returns a new descriptor from scratch, so changes to the mappings below
	 * take effect wherever the descriptor is next obtained.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		// The mapped class is resolved through lookupClass rather than taken from the literal, so
		// the descriptor applies to whatever class that lookup yields for SystemConfiguration; the
		// Instance reference below is resolved the same way.
		d.setJavaClass(AbstractDomainObject.lookupClass(SystemConfiguration.class));
		d.setTableName("BSCSPROJECT");
		// PROJECT is both the primary key and the column mapped to _project just below, so the key
		// value is read into that attribute.
		d.setPrimaryKeyFieldName("PROJECT");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_project");
		directToFieldMapping.setFieldName("PROJECT");
		d.addMapping(directToFieldMapping);
		// addDirectMapping is the shorthand form of the explicit mapping blocks around it, and
		// sets no null value or converter.
		d.addDirectMapping("_description", "DESCRIPTION");

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_postingType");
		directToFieldMapping.setFieldName("POSTING_TYPE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_pricingType");
		directToFieldMapping.setFieldName("PRICING_TYPE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_taxationDates");
		directToFieldMapping.setFieldName("TAXATIONDATES");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_taxationType");
		directToFieldMapping.setFieldName("TAXATION_TYPE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_jobCost");
		directToFieldMapping.setFieldName("JOBCOST");
		// When JOBCOST is NULL, _jobCost receives NullConversion's null object for String instead
		// of Java null. When the attribute equals that object, NULL is written back.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_pricingNormalization");
		directToFieldMapping.setFieldName("PRICING_NORMALIZATION");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bankDataHandling");
		directToFieldMapping.setFieldName("BANKDATAHANDLING");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_vanityNumberConverterOption");
		directToFieldMapping.setFieldName("VANITY_NUMBER_CONVERTER");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_multiOrSingleCompany");
		directToFieldMapping.setFieldName("MULTI_OR_SINGLE_COMPANY");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_forcurrLevel");
		directToFieldMapping.setFieldName("FORCURR_LEVEL");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_prepaidPricingType");
		directToFieldMapping.setFieldName("PREPAID_PRICING_TYPE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_isCreditTransferEnabled");
		directToFieldMapping.setFieldName("CREDIT_TRANSFER");
		// The converter comes from the base class and translates the stored CREDIT_TRANSFER value
		// into the boolean _isCreditTransferEnabled attribute.
		directToFieldMapping.setConverter(getYNToBooleanConverter());
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_sdpNumberFormat");
		directToFieldMapping.setFieldName("SDP_NF");
		// Each number-format column gets its own converter instance from getNumberFormatConverter,
		// so the SDP, AIR, VS, CS and FAF formats all use the same four code-to-constant pairs.
		directToFieldMapping.setConverter(getNumberFormatConverter());
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_airNumberFormat");
		directToFieldMapping.setFieldName("AIR_NF");
		directToFieldMapping.setConverter(getNumberFormatConverter());
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_vsNumberFormat");
		directToFieldMapping.setFieldName("VS_NF");
		directToFieldMapping.setConverter(getNumberFormatConverter());
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_csNumberFormat");
		directToFieldMapping.setFieldName("CS_NF");
		directToFieldMapping.setConverter(getNumberFormatConverter());
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_routingResponsible");
		directToFieldMapping.setFieldName("ROUTING_RESPONSIBLE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		// INSTANCE_ID in BSCSPROJECT is matched against INSTANCE_ID of the referenced Instance
		// row, and the target object is built by the descriptor registered for Instance's class.
		OneToOneMapping otom = new OneToOneMapping();
		otom.setAttributeName("_currentInstance");
		otom.setReferenceClass(AbstractDomainObject.lookupClass(Instance.class));
		otom.addForeignKeyFieldName("INSTANCE_ID", "INSTANCE_ID");
		d.addMapping(otom);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_fafNumberFormat");
		directToFieldMapping.setFieldName("FAF_NF");
		directToFieldMapping.setConverter(getNumberFormatConverter());
		d.addMapping(directToFieldMapping);

		// The base-class helper is given long.class as the attribute type for these two numeric
		// columns.
		d.addMapping(createDirectToFieldMapping("_maxCustomerLevel", "MAX_CUSTOMER_LEVEL", long.class));
		d.addMapping(createDirectToFieldMapping("_sdpNetwork", "SDP_NETWORK", long.class));
		return d;
	}

	/**
	 * Converts in both directions: on read, a stored code becomes the matching SDPNumberFormat
	 * constant, and on write the constant becomes its code again. For example, a column holding
	 * "NAT+AC" reads as NATIONAL_WITH_NAC, and saving that constant stores "NAT+AC". Only these
	 * four pairs are registered and no default value is set. A new converter is created on every
	 * call.
	 */
	protected static final Converter getNumberFormatConverter() {
		ObjectTypeConverter lNumberFormatConverter = new ObjectTypeConverter();
		lNumberFormatConverter.addConversionValue("NAT+CC", SDPNumberFormat.INTERNATIONAL);
		lNumberFormatConverter.addConversionValue("NAT+AC", SDPNumberFormat.NATIONAL_WITH_NAC);
		lNumberFormatConverter.addConversionValue("NAT-AC", SDPNumberFormat.NATIONAL_WITH_NDC);
		lNumberFormatConverter.addConversionValue("SN-CC", SDPNumberFormat.SUBSCRIBER);
		return lNumberFormatConverter;
	}
}
