/*
 * Holds one set of balance figures and a date as a mutable bean, marked with the remoting layer's
 * @DTO annotation. Each value is stored and returned exactly as given, with no checks or
 * arithmetic, so nothing ties the total fields to the current, bonus or expiry fields; whoever
 * fills the bean must keep them consistent. GetBalanceDetailsOutputDTO carries a list of these.
 */
package com.welroro.cma.contract.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.util.Date;

@DTO
public class BalanceDetailsDTO {

  /**
   * The Date is kept by reference, so changing the passed Date after calling the setter also
   * changes what this bean returns.
   */
  private Date   _effectiveDate;
  /**
   * Every amount is a boxed Double that starts as null, so null means not set; unboxing such a
   * getter result into a double throws NullPointerException.
   */
  private Double _newBonusValue;
  private Double _newBonusSecondaryValue;
  private Double _expiryValue;
  private Double _expirySecondaryValue;
  private Double _currentBalance;
  private Double _currentSecondaryBalance;
  private Double _totalBalance;
  private Double _totalSecondaryBalance;

  /**
   * Leaves every field null, so a bean created this way must be filled through the setters.
   */
  public BalanceDetailsDTO() {
  }

  public Date getEffectiveDate() {
    return _effectiveDate;
  }

  public void setEffectiveDate(Date pEffectiveDate) {
    _effectiveDate = pEffectiveDate;
  }

  public Double getNewBonusValue() {
    return _newBonusValue;
  }

  public void setNewBonusValue(Double pNewBonusValue) {
    _newBonusValue = pNewBonusValue;
  }

  public Double getNewBonusSecondaryValue() {
    return _newBonusSecondaryValue;
  }

  public void setNewBonusSecondaryValue(Double pNewBonusSecondaryValue) {
    _newBonusSecondaryValue = pNewBonusSecondaryValue;
  }

  public Double getExpiryValue() {
    return _expiryValue;
  }

  public void setExpiryValue(Double pExpiryValue) {
    _expiryValue = pExpiryValue;
  }

  public Double getExpirySecondaryValue() {
    return _expirySecondaryValue;
  }

  public void setExpirySecondaryValue(Double pExpirySecondaryValue) {
    _expirySecondaryValue = pExpirySecondaryValue;
  }

  public Double getCurrentBalance() {
    return _currentBalance;
  }

  public void setCurrentBalance(Double pCurrentBalance) {
    _currentBalance = pCurrentBalance;
  }

  public Double getCurrentSecondaryBalance() {
    return _currentSecondaryBalance;
  }

  public void setCurrentSecondaryBalance(Double pCurrentSecondaryBalance) {
    _currentSecondaryBalance = pCurrentSecondaryBalance;
  }

  public Double getTotalBalance() {
    return _totalBalance;
  }

  public void setTotalBalance(Double pTotalBalance) {
    _totalBalance = pTotalBalance;
  }

  public Double getTotalSecondaryBalance() {
    return _totalSecondaryBalance;
  }

  public void setTotalSecondaryBalance(Double pTotalSecondaryBalance) {
    _totalSecondaryBalance = pTotalSecondaryBalance;
  }
}
