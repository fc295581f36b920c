/*
 * Holds a read-only chargeable event record with a charge type, a scope, a description that can be
 * translated, and services loaded lazily through a value holder. The string fields default to
 * empty and the id defaults to Long.MIN_VALUE until loaded.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ServiceI;
import com.welroro.Product.bscs_core.persistence.PChargeableEvent;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Locale;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ChargeableEvent extends AbstractDomainObject
  implements ChargeableEventI, ReadOnlyObject, ReferenceDataObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ChargeableEvent.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  protected long _id = Long.MIN_VALUE;
  protected String _description = "";
  protected String _eventChargeType = "";
  protected String _scope = "";
  /**
   * Starts as the shared INIT_REF_DATA_VALUE_HOLDER from the class hierarchy.
   */
  protected ValueHolderInterface _services = INIT_REF_DATA_VALUE_HOLDER;

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PChargeableEvent.class);
  }

  public String getChargeTypeI() {
    return this._eventChargeType;
  }

  public String getDescriptionI() {
    // Passes the "description" attribute name and the stored text to getTranslation for the
    // default locale.
    return getTranslation("description", this._description);
  }

  public String getDescriptionI(Locale pLocale) {
    // Same lookup as the overload above, but for the locale given.
    return getTranslation("description", this._description, pLocale);
  }

  public long getIDI() throws ComponentException {
    return this._id;
  }

  public String getScopeI() {
    return this._scope;
  }

  public Vector<ServiceI> getServicesI() {
    // The held Vector is cast to the generic type without checking its elements.
    return (Vector)FWValueHolder.getValue(this._services);
  }
}
