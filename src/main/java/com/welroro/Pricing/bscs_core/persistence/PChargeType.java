package com.welroro.Pricing.bscs_core.persistence;

import com.welroro.Pricing.bscs_core.ChargeType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Mapping definition for persistent class ChargeType.
 *
 */
public class PChargeType extends PersistenceDefinitionBase {

  /**
   * Identification string placed into the compiled file
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/persistence/PChargeType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Returns mapping definition for class ChargeType.
   * @return mapping definition for ChargeType
   * @throws com.welroro.ccb.func.ect.ComponentException propagated exception
   */
  public static RelationalDescriptor descriptor()
    throws ComponentException {
    // Create an instance of org.eclipse.persistence.descriptors.RelationalDescriptor
    RelationalDescriptor d = new RelationalDescriptor();
    // Specify the java class which this descriptor describes
    d.setJavaClass(AbstractDomainObject.lookupClass(ChargeType.class));
    // Specify the name of the DBMS table for this abstraction
    d.setTableName("CHARGE_TYPE");
    // Apply default settings for descriptor options
    d = applyDefaultDescriptorOptions(d);
    // Specify a full identitymap for this descriptor
    d.useFullIdentityMap();
    // Specify the tables primary key fieldname(s).
    d.setPrimaryKeyFieldName("CT_ID");

    // create mapping for attribute _name
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    // DES is only read. It is left out of inserts and updates, so a changed _name is never written
    // back.
    directToFieldMapping.setAttributeName(
      "_name");
    directToFieldMapping.setFieldName("DES");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(String.class));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _id
    directToFieldMapping = new DirectToFieldMapping();
    // CT_ID is both the primary key and the _id attribute, so the full identity map caches each
    // charge type under this value.
    directToFieldMapping.setAttributeName(
      "_id");
    directToFieldMapping.setFieldName("CT_ID");
    // _id is given as a primitive long, which cannot hold null, so a null CT_ID is read as
    // NullConversion's long null object.
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Long.TYPE));
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _shortDescription
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_shortDescription");
    directToFieldMapping.setFieldName("SHDES");
    // Unlike _name, SHDES and RULE have no readOnly call, so these two columns are written on
    // insert and update.
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(String.class));
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _rule
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_rule");
    directToFieldMapping.setFieldName("RULE");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(String.class));
    // Register mapping
    d.addMapping(directToFieldMapping);

    return d;

  }
}
