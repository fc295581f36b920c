package com.welroro.cma.contract.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

/**
 * One entry of the rate plan history.
 */
@DTO
public class GetContractRateplanHistoryOutputRateplanDTO {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/output/GetContractRateplanHistoryOutputRateplanDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  private ReferenceDTO _rateplan;
  /**
   * Boxed Long that is null when unset. Unboxing it for a comparison or an arithmetic step then
   * throws NullPointerException.
   */
  private Long         _seqNo;
  private String       _userOfLastModification;
  /**
   * Stored by reference; the Date is not copied on set or get.
   */
  private Date         _validFrom;

  /**
   * @return the ratePlan
   */
  public ReferenceDTO getRateplan() {
    return _rateplan;
  }

  /**
   * @param pRatePlan
   *          the ratePlan to set
   */
  public void setRateplan(ReferenceDTO pRatePlan) {
    _rateplan = pRatePlan;
  }

  /**
   * @return the seqNo
   */
  public Long getSeqNo() {
    return _seqNo;
  }

  /**
   * @param pSeqNo
   *          the seqNo to set
   */
  public void setSeqNo(Long pSeqNo) {
    _seqNo = pSeqNo;
  }

  /**
   * @return the userOfLastModification
   */
  public String getUserOfLastModification() {
    return _userOfLastModification;
  }

  /**
   * @param pUserOfLastModification
   *          the userOfLastModification to set
   */
  public void setUserOfLastModification(String pUserOfLastModification) {
    _userOfLastModification = pUserOfLastModification;
  }

  /**
   * @return the validFrom
   */
  public Date getValidFrom() {
    return _validFrom;
  }

  /**
   * @param pFromDate
   *          the validFrom to set
   */
  public void setValidFrom(Date pFromDate) {
    _validFrom = pFromDate;
  }
}
