/*
 * Carries two Double values plus a start and an expiry date for one entry, used as a list element
 * by GetBalanceDetailsOutputDTO and UpdateBalanceDetailsOutputDTO. Values are stored exactly as
 * set, and nothing checks that the start date comes before the expiry date.
 */
package com.welroro.cma.contract.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.util.Date;

@DTO
public class SubDedicatedAccountDetailsDTO {

  private Double _dedicatedAccountValue1;
  private Double _dedicatedAccountValue2;
  /**
   * Both dates are kept by reference, so mutating a Date after setting it also changes this bean.
   */
  private Date   _startDate;
  private Date   _expiryDate;

  public SubDedicatedAccountDetailsDTO() {
  }

  public Double getDedicatedAccountValue1() {
    return _dedicatedAccountValue1;
  }

  public void setDedicatedAccountValue1(Double pDedicatedAccountValue1) {
    _dedicatedAccountValue1 = pDedicatedAccountValue1;
  }

  public Double getDedicatedAccountValue2() {
    return _dedicatedAccountValue2;
  }

  public void setDedicatedAccountValue2(Double pDedicatedAccountValue2) {
    _dedicatedAccountValue2 = pDedicatedAccountValue2;
  }

  public Date getStartDate() {
    return _startDate;
  }

  public void setStartDate(Date pStartDate) {
    _startDate = pStartDate;
  }

  public Date getExpiryDate() {
    return _expiryDate;
  }

  public void setExpiryDate(Date pExpiryDate) {
    _expiryDate = pExpiryDate;
  }
}
