/*
 * Builds the EclipseLink relational descriptor that maps BusinessLine objects to BUSINESS_LINE,
 * keyed on BUSINESS_LINE_ID, with the short description as public key.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.BusinessLine;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PBusinessLine extends PersistenceDefinitionBase
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PBusinessLine.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor d = createRelationalDescriptor("BUSINESS_LINE",BusinessLine.class);
    d.setPrimaryKeyFieldName("BUSINESS_LINE_ID");
    
    // identifier
    d.addDirectMapping("_busLineId", "BUSINESS_LINE_ID");

    // short description
    d.addMapping(createDirectToFieldMapping("_shortDescription", "SHDES", String.class));
    // The public key property points at _shortDescription instead of the id.
    d.setProperty("publicKey", "_shortDescription");

    // description
    d.addMapping(createDirectToFieldMapping("_description", "DESCRIPTION", String.class));
    
    return d;
  }

}
