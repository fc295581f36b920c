/*
 * Contract for a jurisdiction, exposing its code, name, active flag, a parent jurisdiction and its
 * assigned jurisdiction type. Only the two methods that navigate to related objects declare
 * ComponentException and ValidationException.
 */
package com.welroro.TaxManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface JurisdictionI extends AbstractDomainObjectI {
  String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/external/JurisdictionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public String getCodeI();

  public String getNameI();

  public boolean isActiveI();

  public JurisdictionI getParentI() throws ComponentException, ValidationException;

  /*
   * Returns the currently assigned jurisdiction type
   */
  public JurisdictionTypeI getJurisdictionTypeI() throws ComponentException, ValidationException;

}
