/* Stand-in for the usage data record (UDR) library: its generated part class BiRecordPart,
 * a BI record: a balance request sent to the charging side, or its answer. */
package com.welroro.udr.parts.generated;

import com.welroro.udr.UDRPart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * UDR part holding a BI record: a balance request
 * sent to the charging side, or its answer. Unset values are null.
 */
public class BiRecordPart extends UDRPart {

  private static final long serialVersionUID = 1L;

  private Short _biRoutingInfoReqApplId;

  private String _biRoutingInfoReqApplInterface;

  private Character _biPurposeBiPurpose;

  private Date _biModUserTimestamp;

  private String _biModUserUser;

  private Long _biExternalRequestExternalReqId;

  private Integer _biExternalRequestCustomerId;

  private Integer _biExternalRequestContractId;

  private Integer _biExternalRequestUserProfileId;

  private Integer _biExternalRequestSncode;

  private Date _biExternalRequestTimestamp;

  private Integer _biRemarkReasonId;

  private String _biRemarkRemark;

  private Double _biReqAmountAmount;

  private Short _biReqAmountCurrency;

  private String _biReqAmountCurrencyPkey;

  private Integer _biReqVolumeUmcode;

  private Character _biRequestStatusCompletionStatus;

  private String _biVoucherInfoVoucherId;

  private Integer _biVoucherInfoVoucherType;

  private String _biVoucherInfoVoucherTypePkey;

  private String _biSPNumberAddress;

  private Short _biSPNumberNumberingPlan;

  private Short _biLcInfoTriggerLcFlag;

  private Integer _biExtActiveExpperiodPeriod;

  private Character _biExtActiveExpperiodPeriodType;

  private Integer _biExtPassiveExpperiodPeriod;

  private Character _biExtPassiveExpperiodPeriodType;

  private final List<BiBalancePart> _biBalancePartList = new ArrayList<BiBalancePart>();

  /** @return the id of the requesting application (routing info) */
  public Short getBiRoutingInfoReqApplId() {
    return _biRoutingInfoReqApplId;
  }

  /** @param pValue the id of the requesting application (routing info) */
  public void setBiRoutingInfoReqApplId(short pValue) {
    _biRoutingInfoReqApplId = pValue;
  }

  /** @param pValue the interface of the requesting application (routing info) */
  public void setBiRoutingInfoReqApplInterface(String pValue) {
    _biRoutingInfoReqApplInterface = pValue;
  }

  /** @param pValue the purpose of the record */
  public void setBiPurposeBiPurpose(char pValue) {
    _biPurposeBiPurpose = pValue;
  }

  /** @param pValue the time of the last modification, UTC */
  public void setBiModUserTimestamp(Date pValue) {
    _biModUserTimestamp = pValue;
  }

  /** @param pValue the user of the last modification */
  public void setBiModUserUser(String pValue) {
    _biModUserUser = pValue;
  }

  /** @return the id of the request in this server */
  public Long getBiExternalRequestExternalReqId() {
    return _biExternalRequestExternalReqId;
  }

  /** @param pValue the id of the request in this server */
  public void setBiExternalRequestExternalReqId(long pValue) {
    _biExternalRequestExternalReqId = pValue;
  }

  /** @param pValue the customer id of the request */
  public void setBiExternalRequestCustomerId(int pValue) {
    _biExternalRequestCustomerId = pValue;
  }

  /** @param pValue the contract id of the request */
  public void setBiExternalRequestContractId(int pValue) {
    _biExternalRequestContractId = pValue;
  }

  /** @return the contract id of the request */
  public Integer getBiExternalRequestContractId() {
    return _biExternalRequestContractId;
  }

  /** @param pValue the profile id of the request */
  public void setBiExternalRequestUserProfileId(int pValue) {
    _biExternalRequestUserProfileId = pValue;
  }

  /** @param pValue the service code of the request */
  public void setBiExternalRequestSncode(int pValue) {
    _biExternalRequestSncode = pValue;
  }

  /** @param pValue the action time of the request, UTC */
  public void setBiExternalRequestTimestamp(Date pValue) {
    _biExternalRequestTimestamp = pValue;
  }

  /** @param pValue the reason id */
  public void setBiRemarkReasonId(int pValue) {
    _biRemarkReasonId = pValue;
  }

  /** @param pValue the remark */
  public void setBiRemarkRemark(String pValue) {
    _biRemarkRemark = pValue;
  }

  /** @return the requested amount */
  public Double getBiReqAmountAmount() {
    return _biReqAmountAmount;
  }

  /** @param pValue the requested amount */
  public void setBiReqAmountAmount(double pValue) {
    _biReqAmountAmount = pValue;
  }

  /** @return the currency id of the requested amount */
  public Short getBiReqAmountCurrency() {
    return _biReqAmountCurrency;
  }

  /** @param pValue the currency id of the requested amount */
  public void setBiReqAmountCurrency(short pValue) {
    _biReqAmountCurrency = pValue;
  }

  /** @param pValue the currency code of the requested amount */
  public void setBiReqAmountCurrencyPkey(String pValue) {
    _biReqAmountCurrencyPkey = pValue;
  }

  /** @return the currency code of the requested amount */
  public String getBiReqAmountCurrencyPkey() {
    return _biReqAmountCurrencyPkey;
  }

  /** @return the unit of measure of the requested volume */
  public Integer getBiReqVolumeUmcode() {
    return _biReqVolumeUmcode;
  }

  /** @param pValue the unit of measure of the requested volume */
  public void setBiReqVolumeUmcode(int pValue) {
    _biReqVolumeUmcode = pValue;
  }

  /** @return the completion status of the request, 'F' when finished successfully */
  public Character getBiRequestStatusCompletionStatus() {
    return _biRequestStatusCompletionStatus;
  }

  /** @param pValue the completion status of the request, 'F' when finished successfully */
  public void setBiRequestStatusCompletionStatus(char pValue) {
    _biRequestStatusCompletionStatus = pValue;
  }

  /** @param pValue the voucher id */
  public void setBiVoucherInfoVoucherId(String pValue) {
    _biVoucherInfoVoucherId = pValue;
  }

  /** @param pValue the voucher type id */
  public void setBiVoucherInfoVoucherType(int pValue) {
    _biVoucherInfoVoucherType = pValue;
  }

  /** @param pValue the voucher type short description */
  public void setBiVoucherInfoVoucherTypePkey(String pValue) {
    _biVoucherInfoVoucherTypePkey = pValue;
  }

  /** @param pValue the subscriber number (MSISDN) */
  public void setBiSPNumberAddress(String pValue) {
    _biSPNumberAddress = pValue;
  }

  /** @param pValue the numbering plan of the subscriber number */
  public void setBiSPNumberNumberingPlan(short pValue) {
    _biSPNumberNumberingPlan = pValue;
  }

  /** @param pValue the flag triggering a lifecycle update */
  public void setBiLcInfoTriggerLcFlag(short pValue) {
    _biLcInfoTriggerLcFlag = pValue;
  }

  /** @param pValue the extension of the active period */
  public void setBiExtActiveExpperiodPeriod(int pValue) {
    _biExtActiveExpperiodPeriod = pValue;
  }

  /** @param pValue the unit of the active period extension */
  public void setBiExtActiveExpperiodPeriodType(char pValue) {
    _biExtActiveExpperiodPeriodType = pValue;
  }

  /** @param pValue the extension of the passive period */
  public void setBiExtPassiveExpperiodPeriod(int pValue) {
    _biExtPassiveExpperiodPeriod = pValue;
  }

  /** @param pValue the unit of the passive period extension */
  public void setBiExtPassiveExpperiodPeriodType(char pValue) {
    _biExtPassiveExpperiodPeriodType = pValue;
  }

  /**
   * Adds a balance part to the record.
   *
   * @param pPart the balance part
   */
  public void addBiBalancePart(BiBalancePart pPart) {
    _biBalancePartList.add(pPart);
  }

  /** @return the live list of balance parts */
  public List<BiBalancePart> getBiBalancePartList() {
    return _biBalancePartList;
  }
}
