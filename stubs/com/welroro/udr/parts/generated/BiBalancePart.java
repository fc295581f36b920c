/* Stand-in for the usage data record (UDR) library: its generated part class BiBalancePart,
 * one balance of a BI record. */
package com.welroro.udr.parts.generated;

import com.welroro.udr.UDRPart;

/**
 * UDR part holding one balance of a BI record. Unset values are null.
 */
public class BiBalancePart extends UDRPart {

  private static final long serialVersionUID = 1L;

  private Integer _biBalanceIdentificationCustomerId;

  private Integer _biBalanceIdentificationContractId;

  private Integer _biBalanceIdentificationUserProfileId;

  private Integer _biBalanceIdentificationSncode;

  private Long _biBalanceIdentificationPurchaseSeqNo;

  private Integer _biBalanceIdentificationBundledProductId;

  private Character _biDetailedActionDetailedAction;

  private Double _biDetailedActionAmountAmount;

  private Short _biDetailedActionAmountCurrency;

  private String _biDetailedActionAmountCurrencyPkey;

  private String _biTopupActionInfoOriginatorName;

  private Double _biRemainingCreditChargeAmount;

  private Short _biRemainingCreditChargeCurrency;

  private Integer _biRemainingCreditVolumeUmcode;

  /** @param pValue the customer id of the balance */
  public void setBiBalanceIdentificationCustomerId(int pValue) {
    _biBalanceIdentificationCustomerId = pValue;
  }

  /** @param pValue the contract id of the balance */
  public void setBiBalanceIdentificationContractId(int pValue) {
    _biBalanceIdentificationContractId = pValue;
  }

  /** @param pValue the profile id of the balance */
  public void setBiBalanceIdentificationUserProfileId(int pValue) {
    _biBalanceIdentificationUserProfileId = pValue;
  }

  /** @param pValue the service code of the balance */
  public void setBiBalanceIdentificationSncode(int pValue) {
    _biBalanceIdentificationSncode = pValue;
  }

  /** @param pValue the purchase sequence number of the balance */
  public void setBiBalanceIdentificationPurchaseSeqNo(long pValue) {
    _biBalanceIdentificationPurchaseSeqNo = pValue;
  }

  /** @param pValue the bundled product id of the balance */
  public void setBiBalanceIdentificationBundledProductId(int pValue) {
    _biBalanceIdentificationBundledProductId = pValue;
  }

  /** @param pValue the action on the balance */
  public void setBiDetailedActionDetailedAction(char pValue) {
    _biDetailedActionDetailedAction = pValue;
  }

  /** @return the action on the balance: 'C' credit */
  public Character getBiDetailedActionDetailedAction() {
    return _biDetailedActionDetailedAction;
  }

  /** @param pValue the amount of the action */
  public void setBiDetailedActionAmountAmount(double pValue) {
    _biDetailedActionAmountAmount = pValue;
  }

  /** @param pValue the currency id of the action amount */
  public void setBiDetailedActionAmountCurrency(short pValue) {
    _biDetailedActionAmountCurrency = pValue;
  }

  /** @param pValue the currency code of the action amount */
  public void setBiDetailedActionAmountCurrencyPkey(String pValue) {
    _biDetailedActionAmountCurrencyPkey = pValue;
  }

  /** @param pValue the originator of the top-up */
  public void setBiTopupActionInfoOriginatorName(String pValue) {
    _biTopupActionInfoOriginatorName = pValue;
  }

  /** @return the remaining credit amount */
  public Double getBiRemainingCreditChargeAmount() {
    return _biRemainingCreditChargeAmount;
  }

  /** @param pValue the remaining credit amount */
  public void setBiRemainingCreditChargeAmount(double pValue) {
    _biRemainingCreditChargeAmount = pValue;
  }

  /** @return the currency id of the remaining credit */
  public Short getBiRemainingCreditChargeCurrency() {
    return _biRemainingCreditChargeCurrency;
  }

  /** @param pValue the currency id of the remaining credit */
  public void setBiRemainingCreditChargeCurrency(short pValue) {
    _biRemainingCreditChargeCurrency = pValue;
  }

  /** @return the unit of measure of the remaining volume */
  public Integer getBiRemainingCreditVolumeUmcode() {
    return _biRemainingCreditVolumeUmcode;
  }

  /** @param pValue the unit of measure of the remaining volume */
  public void setBiRemainingCreditVolumeUmcode(int pValue) {
    _biRemainingCreditVolumeUmcode = pValue;
  }
}
