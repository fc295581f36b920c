/*
 * Pairs one contract reference with a list of GetContractRateplanHistoryOutputRateplanDTO entries,
 * each holding a rate plan, sequence number, modifying user and valid-from date.
 */
package com.welroro.cma.contract.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

@DTO
public class GetContractRateplanHistoryOutputDTO {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/output/GetContractRateplanHistoryOutputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  private ReferenceDTO                                    _contract;
  /**
   * Stored and returned as the same list instance and null until setRateplans is called; the class
   * imposes no order on the entries.
   */
  private List<GetContractRateplanHistoryOutputRateplanDTO> _rateplans;

  /**
   * @return the contract
   */
  public ReferenceDTO getContract() {
    return _contract;
  }

  /**
   * @param pContract
   *          the contract to set
   */
  public void setContract(ReferenceDTO pContract) {
    _contract = pContract;
  }

  /**
   * @return the rateplans
   */
  public List<GetContractRateplanHistoryOutputRateplanDTO> getRateplans() {
    return _rateplans;
  }

  /**
   * @param pRateplans
   *          the rateplans to set
   */
  public void setRateplans(List<GetContractRateplanHistoryOutputRateplanDTO> pRateplans) {
    _rateplans = pRateplans;
  }
}
