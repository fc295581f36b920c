/*
 * Holds one read-only bearer capability record, mapped through its persistence descriptor and
 * built on ProductElementProperties. It exposes the id, the name, a default flag and a network
 * service definition that is loaded lazily through a value holder.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.persistence.PBearerCapabilities;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BearerCapabilities extends ProductElementProperties
  implements BearerCapabilitiesI, ReadOnlyObject, ReferenceDataObject
{
  protected static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/BearerCapabilities.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * Numeric fields default to Long.MIN_VALUE and strings default to empty until loaded.
   */
  protected long _id = Long.MIN_VALUE;
  protected String _name = "";
  protected String _srvcode = "";
  protected long _srvind = Long.MIN_VALUE;
  protected long _sccode = Long.MIN_VALUE;
  /**
   * Stays false unless the loaded row sets it.
   */
  protected boolean _default = false;
  protected ValueHolderInterface _networkServiceDefinition = new ValueHolder();

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PBearerCapabilities.class);
  }

  public long getIDI()
  {
    return this._id;
  }

  public String getNameI()
    throws ComponentException
  {
    return this._name;
  }

  public NetworkServiceDefinitionI getNetworkServiceDefinition() {
    // The definition is fetched from the value holder on first access.
    return (NetworkServiceDefinitionI)FWValueHolder.getValue(this._networkServiceDefinition);
  }

  public boolean isDefault() {
    return this._default;
  }
}
