package com.welroro.cms.businessPartner.service.impl;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.util.ReflectionUtils;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.businessPartner.domain.OrgNodeLevel;
import com.welroro.cms.businessPartner.domain.OrgNodeLevelHierarchy;
import com.welroro.cms.businessPartner.service.OrgNodeLevelService;
import com.welroro.cms.service.customerLevels.dto.CustomerLevelsReadOutPutDTO;
import com.welroro.cms.service.customerLevels.dto.ListOfSublevelsDTO;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Implementation of OrgNodeLevelService
 * 
 */
@Service("orgNodeLevelService")
public class OrgNodeLevelServiceImpl extends ServiceSupport implements OrgNodeLevelService {

  CustCodeStrategyProvider _custCodeStrategyProvider;

  /**
   * Sets Strategy Provider implementation
   * 
   * @param pCustCodeStrategyProvider instance
   */
  @Resource(name = "custCodeStrategyProvider")
  public void setCustCodeStrategyProvider(CustCodeStrategyProvider pCustCodeStrategyProvider) {
    this._custCodeStrategyProvider = pCustCodeStrategyProvider;
  }

  /**
   * Reads Organizational Node Levels
   * 
   * @param input type of organizational node
   * @return List of organizational node levels
   */
  public List<CustomerLevelsReadOutPutDTO> readOrgNodeLevels(String input) {

    // A null input reads CUSTOMER levels. "C" also selects CUSTOMER, "B" selects DEALER, and any
    // other code is rejected with CMS.RC2018 carrying that input.
    OrgNodeLevel.OrgNodeType orgNodeType = OrgNodeLevel.OrgNodeType.CUSTOMER;

    if (input != null) {

      if ("C".equals(input)) {
        orgNodeType = OrgNodeLevel.OrgNodeType.CUSTOMER;

      }
      else {
        if ("B".equals(input)) {
          orgNodeType = OrgNodeLevel.OrgNodeType.DEALER;
        }
        else {
          throw new ComponentException("CMS.RC2018", new Object[] { input });
        }
      }
    }

    // The caller does not know whether the rigid or flexible strategy answers; that depends on the
    // license state.
    List<? extends OrgNodeLevel> levels = _custCodeStrategyProvider.getStrategy().getLevelsByOrgNodeType(orgNodeType);

    return createOutputLevelListDTO(levels);
  }

  /**
   * Transforms Org Node levels to Customer Levels DTO
   * 
   * @param levels of Org Node
   * @return list of Customer Levels
   */
  protected List<CustomerLevelsReadOutPutDTO> createOutputLevelListDTO(List<? extends OrgNodeLevel> levels) {
    // The result keeps the order of the given levels, one DTO per level. An empty list gives an
    // empty result.
    List<CustomerLevelsReadOutPutDTO> resultDTO = new LinkedList<CustomerLevelsReadOutPutDTO>();
    for (OrgNodeLevel ado : levels) {
      resultDTO.add(createLevelDTO(ado));
    }
    return resultDTO;
  }

  /**
   * Creates Customer Level DTO
   * 
   * @param ado Org Node Level
   * @return Customer Levels DTO
   */
  protected CustomerLevelsReadOutPutDTO createLevelDTO(OrgNodeLevel ado) {

    CustomerLevelsReadOutPutDTO resultDTO = ReflectionUtils.createObject(CustomerLevelsReadOutPutDTO.class);
    resultDTO.setCsLevelCode(ado.getCsLevelCode());
    resultDTO.setCsLevelDes(ado.getCsLevelDescription());

    // Node type and structure type are exported as their getValue() codes, so every level needs
    // both set.
    resultDTO.setNodeType(ado.getNodeType().getValue());
    resultDTO.setStructureType(ado.getStructureType().getValue());
    resultDTO.setContractAllowed(ado.isContractAllowed());

    resultDTO.setListOfSublevels(createListOfSublevelsDTO(ado.getLevelHierarchy()));

    return resultDTO;
  }

  /**
   * Creates List of Sublevels DTO
   * 
   * @param pADOs list of Org Node Level Hierarhy
   * @return list of Sublevels DTO
   */
  protected List<ListOfSublevelsDTO> createListOfSublevelsDTO(List<? extends OrgNodeLevelHierarchy> pADOs) {
    List<ListOfSublevelsDTO> resultDTO = new LinkedList<ListOfSublevelsDTO>();
    for (OrgNodeLevelHierarchy ado : pADOs) {

      // Only each child's code and description are copied. The sublevel list covers direct
      // children only, and deeper levels are not nested here.
      ListOfSublevelsDTO sublevelsDTO = ReflectionUtils.createObject(ListOfSublevelsDTO.class);

      sublevelsDTO.setCsLevelCode(ado.getChildLevel().getCsLevelCode());
      sublevelsDTO.setCsLevelDes(ado.getChildLevel().getCsLevelDescription());
      resultDTO.add(sublevelsDTO);
    }
    return resultDTO;
  }

}
