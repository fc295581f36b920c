/*
 * Holds a read-only charging indicator record with an id, a description and an external key that
 * serves as its public key. Fields default to Long.MIN_VALUE or empty strings until persistence
 * fills them.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ChargingIndicatorI;
import com.welroro.Product.bscs_core.persistence.PChargingIndicator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ChargingIndicator extends AbstractDomainObject
  implements ChargingIndicatorI, ReferenceDataObject, ReadOnlyObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ChargingIndicator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  public long _id = Long.MIN_VALUE;

  public String _description = "";

  public String _externalKey = "";

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PChargingIndicator.class);
  }

  public long getIDI() {
    return this._id;
  }

  public String getDescriptionI() {
    return this._description;
  }

  /**
   * The public key is the external key.
   */
  public String getPublicKeyI() {
    return this._externalKey;
  }
}
