package com.welroro.cma.contract.service.dto;

import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

/**
 * Result of contract creation: a reference to the new contract and the core services assigned to
 * it. Both are null after the no-argument constructor until set.
 */
public class CreateContractOutputDTO
{
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/CreateContractOutputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // -----------------------------------------------------------------------
  // Members
  // -----------------------------------------------------------------------

  /** the newly created contract */
  private ReferenceDTO _contract;

  /** Core services assigned to the contract */
  private List<ServiceDTO> _assignedCoreServices;

  // -----------------------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------------------

  /**
   * Creates a new <code>CreateContractOutputDTO</code>.
   */
  public CreateContractOutputDTO()
  {
  }

  public ReferenceDTO getContract()
  {
    return _contract;
  }

  /**
   * @param _this
   *          _contract to set
   */
  public void setContract(ReferenceDTO _this)
  {
    this._contract = _this;
  }

  /**
   * @return _assignedCoreServices
   */
  public List<ServiceDTO> getAssignedCoreServices()
  {
    return _assignedCoreServices;
  }

  /**
   * @param coreServices
   *          _assignedCoreServices to set
   */
  public void setAssignedCoreServices(List<ServiceDTO> coreServices)
  {
    // Stores the given list itself, so later changes the caller makes to it show through
    // getAssignedCoreServices.
    this._assignedCoreServices = coreServices;
  }
}
