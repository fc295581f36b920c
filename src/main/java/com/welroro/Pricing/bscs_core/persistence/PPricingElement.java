package com.welroro.Pricing.bscs_core.persistence;

import com.welroro.Pricing.bscs_core.ChargeType;
import com.welroro.Pricing.bscs_core.PricingAmount;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Mapping definition for persistent class PricingElement.
 *
 */
public class PPricingElement extends PersistenceDefinitionBase {

  /**
   * Identification string placed into the compiled file
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/persistence/PPricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Returns mapping definition for class PricingElement.
   * @return mapping definition for PricingElement
   * @throws com.welroro.ccb.func.ect.ComponentException propagated exception
   */
  public static RelationalDescriptor descriptor()
    throws ComponentException {
    // Create an instance of org.eclipse.persistence.descriptors.RelationalDescriptor
    RelationalDescriptor d = new RelationalDescriptor();
    // Specify the java class which this descriptor describes
    d.setJavaClass(AbstractDomainObject.lookupClass(PricingElement.class));
    // Specify the name of the DBMS table for this abstraction
    d.setTableName("PRICINGELEMENT_VIEW");
    // Specify the tables primary key fieldname(s).
    d.addPrimaryKeyFieldName("TMCODE");
    // None of the five key columns has a direct attribute. TMCODE, SPCODE, SNCODE and VSCODE are
    // covered by _productElement, and CHARGETYPEID by _chargeType. Dropping either mapping leaves
    // part of the key unmapped.
    d.addPrimaryKeyFieldName("SPCODE");
    d.addPrimaryKeyFieldName("SNCODE");
    d.addPrimaryKeyFieldName("CHARGETYPEID");
    d.addPrimaryKeyFieldName("VSCODE");
    // Apply default settings for descriptor options
    d = applyDefaultDescriptorOptions(d);
    // Specify a full identitymap for this descriptor
    d.useFullIdentityMap();

    // create mapping for _productElement
    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_productElement");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElement.class));
    // The foreign key sits in this view. Its four columns must match the product element's columns
    // of the same names. This mapping has no readOnly call.
    oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
    oneToOneMapping.addForeignKeyFieldName("SPCODE", "SPCODE");
    oneToOneMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
    oneToOneMapping.addForeignKeyFieldName("VSCODE", "VSCODE");
    // Register mapping
    d.addMapping(oneToOneMapping);
    // create mapping for _chargeType
    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_chargeType");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ChargeType.class));
    // CHARGETYPEID in this view points at CT_ID of CHARGE_TYPE.
    oneToOneMapping.addForeignKeyFieldName("CHARGETYPEID", "CT_ID");
    // Register mapping
    d.addMapping(oneToOneMapping);
    // create mapping for attribute _amount
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_amount");
    directToFieldMapping.setFieldName("FEE");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Double.TYPE));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _amountIndicator
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_amountIndicator");
    directToFieldMapping.setFieldName("AMTIND");
    // A null AMTIND is read as NullConversion's char null object.
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Character.TYPE));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for attribute _pvCombiId
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_pvCombiId");
    directToFieldMapping.setFieldName("PV_COMBI_ID");
    // The boxed Long class is passed here, unlike the primitive types used for the other numeric
    // columns.
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Long.class));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);
    // create mapping for _pricingAmounts
    OneToManyMapping onetomanymapping = new OneToManyMapping();
    onetomanymapping.setAttributeName("_pricingAmounts");
    onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingAmount.class));
    // SET_ID is not joined, so the collection holds every PricingAmount of this combination and
    // version. For example, PV_COMBI_ID 10 with VSCODE 2 collects the rows for SET_ID 1, 2 and 3
    // alike.
    onetomanymapping.addTargetForeignKeyFieldName("PV_COMBI_ID", "PV_COMBI_ID");
    onetomanymapping.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
    onetomanymapping.readOnly();
    // Register mapping
    d.addMapping(onetomanymapping);
    // create mapping for attribute _amountOverwritten
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName(
      "_amountOverwritten");
    // OVW_FEE is read beside FEE. Both are read-only, and a null in either becomes
    // NullConversion's double null object.
    directToFieldMapping.setFieldName("OVW_FEE");
    directToFieldMapping.setNullValue(
      NullConversion.getNullObject(Double.TYPE));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);

    return d;

  }
}
