package com.welroro.cma.contract.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

/**
 * Carries the number before and after the change, plus _sdp. All three are plain strings with no
 * format check, and any may be null.
 */
@DTO
public class ChangeContractedDirectoryNumberDTO {

  /**
   * Version identification constant; nothing in this class reads it.
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/output/ChangeContractedDirectoryNumberDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  private String _sdp;
  private String _fromMSISDN;
  private String _toMSISDN;

  /**
   * @return the sdp
   */
  public String getSdp() {
    return _sdp;
  }

  /**
   * @param pSdp
   *          the sdp to set
   */
  public void setSdp(String pSdp) {
    _sdp = pSdp;
  }

  /**
   * @return the fromMSISDN
   */
  public String getFromMSISDN() {
    return _fromMSISDN;
  }

  /**
   * @param pFromMSISDN
   *          the fromMSISDN to set
   */
  public void setFromMSISDN(String pFromMSISDN) {
    _fromMSISDN = pFromMSISDN;
  }

  /**
   * @return the toMSISDN
   */
  public String getToMSISDN() {
    return _toMSISDN;
  }

  /**
   * @param pToMSISDN
   *          the toMSISDN to set
   */
  public void setToMSISDN(String pToMSISDN) {
    _toMSISDN = pToMSISDN;
  }
}
