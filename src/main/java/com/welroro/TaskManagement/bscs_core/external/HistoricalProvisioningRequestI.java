/*
 * Read-only record of a past provisioning request. It has largely the getters that a
 * ProvisioningRequestI gets from itself, RequestI and TaskI, but it extends only
 * AbstractDomainObjectI. Technology and network come back as long ids rather than TechnologyI and
 * NetworkI, while contract, org node and request action stay objects. It adds getNetworkElementI
 * and getRequestI and has no action id, rating flag or provisioning flag getter.
 */
package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE
 * PRAGMA PCLASS HistoricalProvisioningRequestI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface HistoricalProvisioningRequestI
  extends AbstractDomainObjectI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/HistoricalProvisioningRequestI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public long getActionDateI() throws ComponentException, ValidationException;

  /**
   * getParentRequestI and isAlternateLineI are the only getters here that declare no checked
   * exceptions. getUserNameI does declare them here, unlike in ProvisioningRequestI.
   */
  public long getParentRequestI();

  public boolean isAlternateLineI();

  public ContractI getContractI()
    throws ComponentException, ValidationException;

  public long getCreationDateI()
    throws ComponentException, ValidationException;

  public long getLastModificationDateI()
    throws ComponentException, ValidationException;

  public int getNoOfGMDRetriesI()
    throws ComponentException, ValidationException;

  public int getNoOfVMDRetriesI()
    throws ComponentException, ValidationException;

  public String getNotifiedStoredProcedureI()
    throws ComponentException, ValidationException;

  public OrgNodeI getOrgNodeI() throws ComponentException, ValidationException;

  public short getPriorityI() throws ComponentException, ValidationException;

  /**
   * Typed as ProvisioningRequestActionI, which is narrower than the RequestActionI that RequestI
   * returns.
   */
  public ProvisioningRequestActionI getRequestActionI()
    throws ComponentException, ValidationException;

  public int getStatusI() throws ComponentException, ValidationException;

  public long getTechnologyI() throws ComponentException, ValidationException;

  public String getUserNameI() throws ComponentException, ValidationException;

  public long getNetworkI() throws ComponentException, ValidationException;

  public String getNetworkElementI()
    throws ComponentException, ValidationException;

  public long getRequestI() throws ComponentException, ValidationException;


}
