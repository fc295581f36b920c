package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.DestinationTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PDestinationTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Classname    : DestinationTemplate
 * Description  : business-object: DestinatinationTemplate
 */
public class DestinationTemplate extends ResourceTemplate
    implements TransientObject, DestinationTemplateI {

  /**
   * WHAT_ID
   */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/DestinationTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Starts at INIT_REF_DATA_VALUE_HOLDER, not a fresh ValueHolder, and is read through
   * FWValueHolder.
   */
  protected ValueHolderInterface _resourceRegulation =
      INIT_REF_DATA_VALUE_HOLDER;

  // A Destination has always one DestinationTemplate
  private static DestinationTemplate _destinationTemplate;

  /**
   * constructor creates the one and only dest. template
   */
  public DestinationTemplate() {
    // A fixed id and description give the shared template the same identity wherever
    // Destination.getResourceTemplateI hands it out. The constructor is public, so other instances
    // can still be made. instance() is the one Destination uses.
    _id = 1;
    _description = "DestinationTemplate";
  }

  /**
   * returns the instance
   *
   * @return the instance
   */
  public static DestinationTemplate instance() {

    // if not initialized
    if (_destinationTemplate == null) {
      // build the static instance
      _destinationTemplate = new DestinationTemplate();
    }

    // Built on the first call and reused by every later call.
    return _destinationTemplate;
  }

  /**
   * Returns the descriptor for this class.
   *
   * @return the descriptor for this class
   * @throws ComponentException if an error occurs
   */
  public static RelationalDescriptor descriptor()
      throws ComponentException {
    // The mapping comes from the persistence class PDestinationTemplate.
    return lookupDescriptor(PDestinationTemplate.class);
  }

  @Override
  public ResourceRegulationI getResourceRegulationI() {
    return (ResourceRegulationI)
        FWValueHolder.getValue(_resourceRegulation);
  }

  /**
   * get all Destination Templates
   *
   * @return Vector of Templates
   * @throws ComponentException  - if an error occurs
   * @throws ValidationException - if a validation error occurs
   */
  public static Vector<ResourceTemplateI> getAll(TechnologyI pTech) throws ComponentException, ValidationException {
    // Reading is left to the persistence class, filtered by the given technology.
    return PDestinationTemplate.readAll(pTech);
  }

  /**
   * get Default Destinatino Templates
   *
   * @return found DestinationTemplate or null
   * @throws ComponentException  - if an error occurs
   * @throws ValidationException - if a validation error occurs
   */

  public static DestinationTemplateI getDefault(TechnologyI pTech) throws ComponentException, ValidationException {
    // Null from the reader passes through the cast, so callers must handle a technology with no
    // default.
    return (DestinationTemplateI) PDestinationTemplate.readDefault(pTech);
  }


  /**
   * Reads Destination Template
   *
   * @return found DestinationTemplate or null
   * @throws ComponentException  - if an error occurs
   * @throws ValidationException - if a validation error occurs
   */
  public static DestinationTemplateI readOne
      (TechnologyI pTechnologyI, ResourceRegulationI pResRegulationI)
      throws ComponentException, ValidationException {

    // Finds the template for one technology and resource regulation pair. A null result passes
    // through the cast.
    return (DestinationTemplateI) PDestinationTemplate.readOne(pTechnologyI, pResRegulationI);
  }

  @Override
  public ResourceTypeI getResourceTypeI() {
    // Reports the same resource type as Destination, so the template and its resources agree.
    return ResourceTypeI.destination;
  }

}
