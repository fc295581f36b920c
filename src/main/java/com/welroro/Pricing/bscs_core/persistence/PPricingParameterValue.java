package com.welroro.Pricing.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.Pricing.bscs_core.PricingAmount;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.PricingParameterValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Mapping definition for persistent class PricingParameterValue.
 *
 */
public class PPricingParameterValue extends PersistenceDefinitionBase {

  /**
   * Identification string placed into the compiled file
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/persistence/PPricingParameterValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Returns mapping definition for class PricingParameterValue.
   * @return mapping definition for PricingParameterValue
   * @throws com.welroro.ccb.func.ect.ComponentException propagated exception
   */
  public static RelationalDescriptor descriptor()
    throws ComponentException {
    // Create an instance of org.eclipse.persistence.descriptors.RelationalDescriptor
    RelationalDescriptor d = new RelationalDescriptor();
    // Specify the java class which this descriptor describes
    d.setJavaClass(AbstractDomainObject.lookupClass(PricingParameterValue.class));
    // Specify the name of the DBMS table for this abstraction
    d.setTableName("MPULKPVM");
    // create the tables primary key fieldname(s).
    d.addPrimaryKeyFieldName("PV_COMBI_ID");
    // The first three key columns form the key of MPULKPVB. Each PricingAmount row therefore
    // relates to all rows here that differ only in SCCODE and PARAMETER_ID.
    d.addPrimaryKeyFieldName("VSCODE");
    d.addPrimaryKeyFieldName("SET_ID");
    d.addPrimaryKeyFieldName("SCCODE");
    d.addPrimaryKeyFieldName("PARAMETER_ID");

    // create mappings for multiple primary keys
    d.addDirectMapping("_paramenterCombinationID", "PV_COMBI_ID");
    // Every key column needs an attribute mapping so that EclipseLink can take an object's
    // identity from its attributes.
    d.addDirectMapping("_version", "VSCODE");
    d.addDirectMapping("_setValueID", "SET_ID");
    d.addDirectMapping("_sccode", "SCCODE");
    d.addDirectMapping("_parameterID", "PARAMETER_ID");

    // Apply default settings for descriptor options
    d = applyDefaultDescriptorOptions(d);
    // Specify a full identitymap for this descriptor
    d.useFullIdentityMap();

    // create mapping for attribute _dateTimeValue
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_dateTimeValue");
    // Date, string and number values come from separate columns. Each is mapped on its own and
    // only read.
    directToFieldMapping.setFieldName("PRM_VALUE_DATE");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Timestamp.class));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _stringValue
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_stringValue");
    directToFieldMapping.setFieldName("PRM_VALUE_STRING");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(String.class));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _numericValue
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_numericValue");
    directToFieldMapping.setFieldName("PRM_VALUE_NUMBER");
    // PRM_VALUE_NUMBER is read as a double and LOWER_THRESHOLD as a long. A null in either becomes
    // NullConversion's null object for that primitive type instead of null.
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Double.TYPE));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _valueDesc
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_valueDesc");
    directToFieldMapping.setFieldName("PRM_VALUE_DES");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(String.class));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _lowerThreshold
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_lowerThreshold");
    directToFieldMapping.setFieldName("LOWER_THRESHOLD");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Long.TYPE));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for _pricingAmount
    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_pricingAmount");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingAmount.class));
    // Here the target's columns are matched against this row's PV_COMBI_ID, VSCODE and SET_ID.
    // Those three form PricingAmount's full key, so at most one row matches.
    oneToOneMapping.addTargetForeignKeyFieldName("PV_COMBI_ID", "PV_COMBI_ID");
    oneToOneMapping.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
    oneToOneMapping.addTargetForeignKeyFieldName("SET_ID", "SET_ID");
    oneToOneMapping.readOnly();
    // Register mapping
    d.addMapping(oneToOneMapping);

    // create mapping for _pricingElement
    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_pricingElement");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingElement.class));
    // Only PV_COMBI_ID and VSCODE are joined, which is not the full key of PRICINGELEMENT_VIEW. As
    // a one-to-one this yields a single element, so it relies on the pair matching one row there.
    oneToOneMapping.addTargetForeignKeyFieldName("PV_COMBI_ID", "PV_COMBI_ID");
    oneToOneMapping.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
    oneToOneMapping.readOnly();
    // Register mapping
    d.addMapping(oneToOneMapping);

    // create mapping for _simpleParameter
    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_simpleParameter");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
    // VSCODE is not joined. The parameter is found by SCCODE and PARAMETER_ID alone, whatever this
    // row's version.
    oneToOneMapping.addTargetForeignKeyFieldName("SCCODE", "SCCODE");
    oneToOneMapping.addTargetForeignKeyFieldName("PARAMETER_ID", "PARAMETER_ID");
    oneToOneMapping.readOnly();
    // Register mapping
    d.addMapping(oneToOneMapping);

    return d;

  }
}
