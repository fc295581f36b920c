package com.welroro.Pricing.bscs_core.persistence;

import com.welroro.Pricing.bscs_core.PricingAmount;
import com.welroro.Pricing.bscs_core.PricingParameterValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Mapping definition for persistent class PricingAmount.
 *
 */
public class PPricingAmount extends PersistenceDefinitionBase {

  /**
   * Identification string placed into the compiled file
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/persistence/PPricingAmount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Returns mapping definition for class PricingAmount.
   * @return mapping definition for PricingAmount
   * @throws com.welroro.ccb.func.ect.ComponentException propagated exception
   */
  public static RelationalDescriptor descriptor()
    throws ComponentException {
    // Create an instance of org.eclipse.persistence.descriptors.RelationalDescriptor
    RelationalDescriptor d = new RelationalDescriptor();
    // Specify the java class which this descriptor describes
    d.setJavaClass(AbstractDomainObject.lookupClass(PricingAmount.class));
    // Specify the name of the DBMS table for this abstraction
    d.setTableName("MPULKPVB");
    // Specify the tables primary key fieldname(s).
    d.addPrimaryKeyFieldName("PV_COMBI_ID");
    // The key spans three columns. The one-to-many join below uses the same three.
    d.addPrimaryKeyFieldName("VSCODE");
    d.addPrimaryKeyFieldName("SET_ID");
    // Create mappings for the multiple primary keys
    d.addDirectMapping("_paramenterCombinationID", "PV_COMBI_ID");
    // Every key column needs an attribute mapping, or EclipseLink cannot take an object's identity
    // from the object itself.
    d.addDirectMapping("_version", "VSCODE");
    d.addDirectMapping("_setValueID", "SET_ID");
    // Apply default settings for descriptor options
    d = applyDefaultDescriptorOptions(d);
    // Specify a full identitymap for this descriptor
    d.useFullIdentityMap();

    // create mapping for attribute _subscriptionCharge
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_subscriptionCharge");
    directToFieldMapping.setFieldName("SUBSCRIPT");
    // A null SUBSCRIPT or ACCESSFEE is read as NullConversion's double null object, because the
    // attribute type is primitive.
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Double.TYPE));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _accessCharge
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_accessCharge");
    directToFieldMapping.setFieldName("ACCESSFEE");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Double.TYPE));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _setDesc
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_setDesc");
    directToFieldMapping.setFieldName("DES");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(String.class));
    // All three value columns are read-only, so an update through this descriptor never changes
    // the charges or DES.
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for _parameterValues
    OneToManyMapping onetomanymapping = new OneToManyMapping();
    onetomanymapping.setAttributeName("_parameterValues");
    onetomanymapping.setIsReadOnly(true);
    onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingParameterValue.class));
    // Target column first, source column second. All three key columns are joined. For example,
    // key (10, 2, 3) collects every MPULKPVM row with PV_COMBI_ID 10, VSCODE 2 and SET_ID 3, one
    // per SCCODE and PARAMETER_ID.
    onetomanymapping.addTargetForeignKeyFieldName("PV_COMBI_ID", "PV_COMBI_ID");
    onetomanymapping.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
    onetomanymapping.addTargetForeignKeyFieldName("SET_ID", "SET_ID");
    onetomanymapping.readOnly();
    // Register mapping
    d.addMapping(onetomanymapping);

    return d;

  }
}
