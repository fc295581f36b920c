/*
 * Builds the EclipseLink relational descriptor that maps BusinessUnit objects to BUSINESS_UNIT,
 * keyed on BUSINESS_UNIT_ID and cached in a full identity map, with the short description as
 * public key. Description, MVNO code and type map NULL columns through NullConversion. Pricing
 * type uses the base-class mapping helper.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PBusinessUnit extends PersistenceDefinitionBase
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PBusinessUnit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(BusinessUnit.class));
    d.setTableName("BUSINESS_UNIT");

    // Default options are applied after the class and table are set, and the full identity map is
    // chosen after that.
    d = applyDefaultDescriptorOptions(d);

    d.useFullIdentityMap();
    
    // primary key
    d.setPrimaryKeyFieldName("BUSINESS_UNIT_ID");

    // identifier
    d.addDirectMapping("_id","BUSINESS_UNIT_ID");

    // short description
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_shortDescription");
    directToFieldMapping.setFieldName("BUSINESS_UNIT_SHDES");
    // BUSINESS_UNIT_SHDES has no null conversion, and it is the column behind the public key set
    // next.
    d.addMapping(directToFieldMapping);
    
    // public key
    d.setProperty("publicKey", "_shortDescription");

    // description
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_description");
    directToFieldMapping.setFieldName("DESCRIPTION");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    // mvnoCode
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_mvnoCode");
    directToFieldMapping.setFieldName("MVNO_CODE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    // type
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_type");
    directToFieldMapping.setFieldName("TYPE");
    // TYPE is a char attribute, so NULL reads as NullConversion's char null object, and that
    // object writes back as NULL.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
    d.addMapping(directToFieldMapping);

    // pricingType
    d.addMapping(createDirectToFieldMapping("_pricingType","PRICING_TYPE", char.class));

    return d;
  }
}
