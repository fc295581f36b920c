package com.welroro.cma.contract.service.dto.output;

import com.welroro.cma.contract.service.dto.common.ServiceAndServicePackageDTO;

import java.util.List;

public class ModifyRatePlanOutputDTO {

  private List<ServiceAndServicePackageDTO> _addedServices;
  private List<ServiceAndServicePackageDTO> _droppedServices;

  /**
   * @return the droppedServices
   */
  public List<ServiceAndServicePackageDTO> getDroppedServices() {
    return _droppedServices;
  }

  /**
   * @param pServices
   *          the droppedServices to set
   */
  public void setDroppedServices(List<ServiceAndServicePackageDTO> pServices) {
    _droppedServices = pServices;
  }

  /**
   * @return the addedServices
   */
  public List<ServiceAndServicePackageDTO> getAddedServices() {
    return _addedServices;
  }

  /**
   * @param pServices
   *          the addedServices to set
   */
  public void setAddedServices(List<ServiceAndServicePackageDTO> pServices) {
    _addedServices = pServices;
  }
}
