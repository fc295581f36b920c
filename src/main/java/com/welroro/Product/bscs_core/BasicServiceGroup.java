/*
 * Holds read-only reference data for a basic service group, mapped through its persistence
 * descriptor and exposed through the BasicServiceGroupI getters. Network service definitions and
 * the telecom technology are loaded lazily from value holders. The other fields are plain values
 * that default to empty strings or Integer.MIN_VALUE until persistence fills them.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.persistence.PBasicServiceGroup;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BasicServiceGroup extends AbstractDomainObject
  implements BasicServiceGroupI, ReadOnlyObject, ReferenceDataObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/BasicServiceGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  protected long _id = Long.MIN_VALUE;
  protected String _description = "";
  /**
   * Starts with an empty Vector; getNetworkServiceDefinitionsI returns whatever this holder
   * contains.
   */
  protected ValueHolderInterface _basicServices = new ValueHolder(new Vector());
  protected String _serviceCode = "";
  /**
   * Integer.MIN_VALUE is returned by getServiceIndicatorI while no value has been loaded.
   */
  protected int _serviceIndicator = Integer.MIN_VALUE;
  protected String _cugIndicator = "";
  protected ValueHolderInterface _telecomTechnology = new ValueHolder();
  protected String _bsgName = "";

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PBasicServiceGroup.class);
  }

  public String getDescriptionI() {
    return this._description;
  }

  public long getIDI() {
    return this._id;
  }

  /**
   * The name comes from _bsgName, not from _description.
   */
  public String getNameI() {
    return this._bsgName;
  }

  public Vector<NetworkServiceDefinitionI> getNetworkServiceDefinitionsI()
    throws ComponentException, ValidationException
  {
    // The held Vector is cast without checks, so the element types are not verified here.
    return (Vector)FWValueHolder.getValue(this._basicServices);
  }

  public String getServiceCodeI() {
    return this._serviceCode;
  }

  public int getServiceIndicatorI() {
    return this._serviceIndicator;
  }

  public TelecomTechnologyI getTelecomTechnologyI()
    throws ComponentException, ValidationException
  {
    return (TelecomTechnologyI)FWValueHolder.getValue(this._telecomTechnology);
  }

  public boolean isAssignableToCUGI() {
    // Only an exact "Y" counts as assignable. Lowercase "y", the empty default and null all give
    // false.
    return "Y".equals(this._cugIndicator);
  }
}
