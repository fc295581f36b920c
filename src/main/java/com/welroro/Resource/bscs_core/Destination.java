/*
 * Read-only reference data for a destination resource: its digits, description and internal flag,
 * and a resource regulation that is resolved lazily from a value holder. Every destination returns
 * the shared DestinationTemplate instance as its template, reports the destination resource type
 * and uses its description as its public key. Its persistence mapping comes from the PDestination
 * descriptor.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.DestinationI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PDestination;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Classname    : Destination
 * Description  : business-object: Destination
 */
public class Destination extends Resource
  implements DestinationI, ReadOnlyObject, ReferenceDataObject {

  /**
   * WHAT_ID
   */
  public static final String
  WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/Destination.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Starts as an empty string, so getDigitsI returns "" rather than null on an object whose digits
   * were never set.
   */
  protected String _digits = "";

  protected String _description = "";

  protected String _internalFlag = "";

  /**
   * Read only through FWValueHolder.getValue in getResourceRegulationI, so the regulation is
   * resolved when it is first asked for.
   */
  protected ValueHolderInterface _resourceRegulation =
    new ValueHolder();

  /**
   * query descriptor
   *
   * @return RelationalDescriptor
   * @throws ComponentException - if an error occurs
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    return lookupDescriptor(PDestination.class);
  }

  @Override
  public String getDescriptionI() {
    return _description;
  }

  @Override
  public String getDigitsI() {
    return _digits;
  }

  @Override
  public ResourceTemplateI getResourceTemplateI() {
    // Ignores this object's own fields: every destination answers with the same instance, which
    // DestinationTemplate.instance creates on first call.
    return DestinationTemplate.instance();
  }

  // IMPLEMENTS: ReferenceDataObject
  @Override
  public String getPublicKey() {
    // The key is the description, so two destinations with the same description have the same
    // public key.
    return getDescriptionI();
  }

  @Override
  public ResourceRegulationI getResourceRegulationI() {
    return (ResourceRegulationI)
        FWValueHolder.getValue(_resourceRegulation);
  }

  @Override
  public boolean isInternalI() {
    // Only the exact value "X" counts as internal; the empty default or any other value gives
    // false, and calling equals on the literal also gives false when the field is null.
    return "X".equals(_internalFlag);
  }

  @Override
  public ResourceTypeI getResourceTypeI() {
    return ResourceTypeI.destination;
  }
}
