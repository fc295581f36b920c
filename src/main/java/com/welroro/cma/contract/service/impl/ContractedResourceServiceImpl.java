/*
 * Registers as the Spring bean contractedResourceService implementing ContractedResourceService,
 * and receives three collaborators through setter injection: a contracted resource manager, the
 * bean named olAdapterFacade and a type conversion helper. Each setter carries @Resource and
 * @Mandatory, so the container supplies these references after construction; the fields stay null
 * until then.
 */
package com.welroro.cma.contract.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.contract.manager.ContractedResourceManager;
import com.welroro.cma.contract.service.ContractedResourceService;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.util.TypeConversionHelper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("contractedResourceService")
public class ContractedResourceServiceImpl implements ContractedResourceService {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/impl/ContractedResourceServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  private ContractedResourceManager _contractedResourceManager;
  /**
   * Injected by name, so the container must hold a bean called olAdapterFacade of a compatible
   * type, otherwise creating this service fails.
   */
  private OLAdapterFacade           _olAdapterFacade;
  private TypeConversionHelper      _typeConversionHelper;

  /***
   * Spring injection method.
   * 
   * @param pContractedResourceManager
   *          ContractedResourceManager
   */
  @Resource
  @Mandatory
  public void setContractedResourceManager(
    ContractedResourceManager pContractedResourceManager) {
    this._contractedResourceManager = pContractedResourceManager;
  }

  /***
   * Spring injection method.
   * 
   * @param pOLAdapterFacade
   *          OLAdapterFacade
   */
  @Resource(name = "olAdapterFacade")
  @Mandatory
  public void setOLAdapterFacade(OLAdapterFacade pOLAdapterFacade) {
    this._olAdapterFacade = pOLAdapterFacade;
  }

  /***
   * Spring injection method.
   * 
   * @param pTypeConversionHelper
   *          TypeConversionHelper
   */
  @Resource
  @Mandatory
  public void setTypeConversionHelper(TypeConversionHelper pTypeConversionHelper)
  {
    this._typeConversionHelper = pTypeConversionHelper;
  }

}
