/*
 * Holds a read-only charge plan record with an id, a short description that serves as its public
 * key, and a longer description. Both descriptions start empty so the getters return "" rather
 * than null.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ChargePlanI;
import com.welroro.Product.bscs_core.persistence.PChargePlan;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ChargePlan extends AbstractDomainObject
  implements ChargePlanI, ReadOnlyObject, ReferenceDataObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ChargePlan.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  protected long _id;
  protected String _shortDescription;
  protected String _description;

  /**
   * The empty defaults keep getPublicKey and getDescription from returning null before persistence
   * fills the fields.
   */
  public ChargePlan()
  {
    this._shortDescription = "";
    this._description = "";
  }

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PChargePlan.class);
  }

  public long getIDI()
  {
    return this._id;
  }

  /**
   * The public key is the short description.
   */
  public String getPublicKey() {
    return this._shortDescription;
  }

  public String getDescription() {
    return this._description;
  }
}
