/*
 * Builds the EclipseLink relational descriptor that maps AmountFunction objects to the
 * SY_AMOUNTFUNCTIONS table. The descriptor is keyed on AFCODE and maps the id, short description,
 * description and name attributes to columns. It names the name attribute as its public key
 * property.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.AmountFunction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PAmountFunction extends PersistenceDefinitionBase
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PAmountFunction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    // The table and domain class go to the base-class helper. The rest of the method adds the key,
    // the column mappings and the public key property.
    RelationalDescriptor d = createRelationalDescriptor("SY_AMOUNTFUNCTIONS", AmountFunction.class);

    // primary key
    d.setPrimaryKeyFieldName("AFCODE");

    // identifier
    d.addDirectMapping("_id", "AFCODE");

    // short description
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    // SHDES gets no null value, unlike DES and AFNAME, so a NULL short description stays null in
    // the attribute.
    directToFieldMapping.setAttributeName("_shortDescription");
    directToFieldMapping.setFieldName("SHDES");
    d.addMapping(directToFieldMapping);

    // description
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_description");
    directToFieldMapping.setFieldName("DES");
    // Under EclipseLink's null-value rule, a NULL DES reads as the String null object from
    // NullConversion, and that object writes back as NULL.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    // name of the amount function
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_name");
    directToFieldMapping.setFieldName("AFNAME");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    // public key
    d.setProperty("publicKey", "_name");

    return d;
  }

}
