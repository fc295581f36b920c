/*
 * Builds the EclipseLink descriptor mapping ChargingIndicator to table CHARGING_INDICATOR, keyed
 * by CHARGING_INDICATOR_ID. The id, description and external key are mapped as plain columns.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ChargingIndicator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
  PChargingIndicator  :
  <br><b>Description:</b>
  <br>Persistence Definition for ChargingIndicator
*******************************************************************************/
public class PChargingIndicator extends PersistenceDefinitionBase {
  /**
   * Identification string of source code to generate the version string.
   */
  static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PChargingIndicator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * @return RelationalDescriptor
   **/
  public static RelationalDescriptor descriptor () throws ComponentException {
    RelationalDescriptor d = createRelationalDescriptor ("CHARGING_INDICATOR", ChargingIndicator.class);
    d.addPrimaryKeyFieldName ("CHARGING_INDICATOR_ID");
    d.addDirectMapping("_id", "CHARGING_INDICATOR_ID");
    // The publicKey property only records the attribute name _externalKey, so it can be set before
    // that attribute's mapping is added.
    d.setProperty ("publicKey", "_externalKey");
    d.addDirectMapping ("_description", "DESCRIPTION");
    d.addDirectMapping("_externalKey", "EXTERNAL_KEY");
    return d;
  }
}
