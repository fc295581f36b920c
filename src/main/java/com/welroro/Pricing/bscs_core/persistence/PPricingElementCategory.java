package com.welroro.Pricing.bscs_core.persistence;

import com.welroro.Pricing.bscs_core.PricingElementCategory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Mapping definition for persistent class PricingElementCategory.
 *
 */
public class PPricingElementCategory extends PersistenceDefinitionBase {

  /**
   * Identification string placed into the compiled file
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/persistence/PPricingElementCategory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Returns mapping definition for class PricingElementCategory.
   * @return mapping definition for PricingElementCategory
   * @throws com.welroro.ccb.func.ect.ComponentException propagated exception
   */
  public static RelationalDescriptor descriptor()
    throws ComponentException {
    // Create an instance of org.eclipse.persistence.descriptors.RelationalDescriptor
    RelationalDescriptor d = new RelationalDescriptor();
    // Specify the java class which this descriptor describes
    d.setJavaClass(AbstractDomainObject.lookupClass(PricingElementCategory.class));
    // Specify the name of the DBMS table for this abstraction
    d.setTableName("SERVICECATCODE");
    // Specify the tables primary key fieldname(s).
    d.addPrimaryKeyFieldName("SERVCAT_CODE");
    // The cache identifies a category by these three code columns, not by SERVCAT_ID. Two rows
    // sharing SERVCAT_ID but differing in a code are separate objects.
    d.addPrimaryKeyFieldName("SERV_CODE");
    d.addPrimaryKeyFieldName("SERV_TYPE");
    // Create mappings for the multiple primary keys
    d.addDirectMapping("_serviceCategoryCode", "SERVCAT_CODE");
    d.addDirectMapping("_serviceCode", "SERV_CODE");
    d.addDirectMapping("_serviceType", "SERV_TYPE");
    // Apply default settings for descriptor options
    d = applyDefaultDescriptorOptions(d);
    // Specify a full identitymap for this descriptor
    d.useFullIdentityMap();

    // create mapping for attribute _id
    d.addDirectMapping(
      "_id",
      "SERVCAT_ID");
    // create mapping for attribute _shortDescription
    d.addDirectMapping(
      "_shortDescription",
      "SHDES");

    // create mapping for attribute _description
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    // Unlike _id and _shortDescription above, which are writable and have no null value set,
    // DESCRIPTION and CREDIT_DEF are read-only. A null in either is read as NullConversion's
    // string null object.
    directToFieldMapping.setAttributeName(
      "_description");
    directToFieldMapping.setFieldName("DESCRIPTION");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(String.class));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _creditDef
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_creditDef");
    directToFieldMapping.setFieldName("CREDIT_DEF");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(String.class));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);

    // This is a free-form descriptor property. It names the attribute _shortDescription, not its
    // column SHDES, so renaming the attribute means changing this string too.
    d.setProperty("publicKey", "_shortDescription");

    return d;

  }
}
