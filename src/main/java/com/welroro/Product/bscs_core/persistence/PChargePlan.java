/*
 * Builds the EclipseLink descriptor mapping ChargePlan to table CHARGE_PLAN, with primary key
 * CHARGE_PLAN_ID. Its three columns are mapped with null substitutes from NullConversion. The
 * short description is recorded as the descriptor's publicKey property.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ChargePlan;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/*******************************************************************************
  PChargePlan  :
  <br><b>Description:</b>
  <br>Persistence Definition for ChargePlan
*******************************************************************************/
public class PChargePlan extends PersistenceDefinitionBase {
  /**
   * Identification string of source code to generate the version string.
   */
  static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PChargePlan.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * @return RelationalDescriptor
   **/
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d = new RelationalDescriptor();
    //Define and prepare this relational descriptor.
    d.setJavaClass(AbstractDomainObject.lookupClass(ChargePlan.class));
    d.setTableName("CHARGE_PLAN");

    // The full identity map is set after the defaults so it overrides any identity map they
    // configure.
    d = applyDefaultDescriptorOptions(d);
    d.useFullIdentityMap();
    d.addPrimaryKeyFieldName("CHARGE_PLAN_ID");
    
    DirectToFieldMapping dtf = new DirectToFieldMapping();
    dtf.setAttributeName("_id");
    dtf.setFieldName("CHARGE_PLAN_ID");
    // A NULL key column is read as the long null object from NullConversion, since a primitive
    // long cannot hold null.
    dtf.setNullValue(NullConversion.getNullObject(long.class));
    d.addMapping(dtf);
    dtf = new DirectToFieldMapping();
    dtf.setAttributeName("_shortDescription");
    dtf.setFieldName("SHDES");
    dtf.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(dtf);
    // Stores the attribute name _shortDescription under the descriptor property publicKey, where
    // code holding the descriptor can read it with getProperty.
    d.setProperty("publicKey", "_shortDescription");
    dtf = new DirectToFieldMapping();
    dtf.setAttributeName("_description");
    dtf.setFieldName("DESCRIPTION");
    dtf.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(dtf);

    return d;
  }
}
