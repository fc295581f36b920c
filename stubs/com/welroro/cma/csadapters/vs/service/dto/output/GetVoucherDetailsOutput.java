/* Stand-in for the charging system's voucher server adapter: a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.vs.service.dto.output;

import java.util.Date;

/**
 * A voucher as the voucher server stand-in holds it.
 */
public class GetVoucherDetailsOutput {
   /** The serial number. */
   private String _serialNumber;

   /** The activation code. */
   private String _activationCode;

   /** The agent. */
   private String _agent;

   /** The batch id. */
   private String _batchId;

   /** The voucher group. */
   private String _voucherGroup;

   /** The currency. */
   private String _currency;

   /** The value. */
   private String _value;

   /** The state. */
   private Integer _state;

   /** The operator id. */
   private String _operatorId;

   /** The timestamp. */
   private Date _timestamp;

   /** The expiry date. */
   private Date _expiryDate;

   /** The subscriber id. */
   private String _subscriberId;

   /** The voucher expired. */
   private Boolean _voucherExpired;

   /**
    * @return the serial number
    */
   public String getSerialNumber() {
      return _serialNumber;
   }

   /**
    * @param pSerialNumber the serial number to set
    */
   public void setSerialNumber(final String pSerialNumber) {
      _serialNumber = pSerialNumber;
   }

   /**
    * @return the activation code
    */
   public String getActivationCode() {
      return _activationCode;
   }

   /**
    * @param pActivationCode the activation code to set
    */
   public void setActivationCode(final String pActivationCode) {
      _activationCode = pActivationCode;
   }

   /**
    * @return the agent
    */
   public String getAgent() {
      return _agent;
   }

   /**
    * @param pAgent the agent to set
    */
   public void setAgent(final String pAgent) {
      _agent = pAgent;
   }

   /**
    * @return the batch id
    */
   public String getBatchId() {
      return _batchId;
   }

   /**
    * @param pBatchId the batch id to set
    */
   public void setBatchId(final String pBatchId) {
      _batchId = pBatchId;
   }

   /**
    * @return the voucher group
    */
   public String getVoucherGroup() {
      return _voucherGroup;
   }

   /**
    * @param pVoucherGroup the voucher group to set
    */
   public void setVoucherGroup(final String pVoucherGroup) {
      _voucherGroup = pVoucherGroup;
   }

   /**
    * @return the currency
    */
   public String getCurrency() {
      return _currency;
   }

   /**
    * @param pCurrency the currency to set
    */
   public void setCurrency(final String pCurrency) {
      _currency = pCurrency;
   }

   /**
    * @return the value
    */
   public String getValue() {
      return _value;
   }

   /**
    * @param pValue the value to set
    */
   public void setValue(final String pValue) {
      _value = pValue;
   }

   /**
    * @return the state
    */
   public Integer getState() {
      return _state;
   }

   /**
    * @param pState the state to set
    */
   public void setState(final Integer pState) {
      _state = pState;
   }

   /**
    * @return the operator id
    */
   public String getOperatorId() {
      return _operatorId;
   }

   /**
    * @param pOperatorId the operator id to set
    */
   public void setOperatorId(final String pOperatorId) {
      _operatorId = pOperatorId;
   }

   /**
    * @return the timestamp
    */
   public Date getTimestamp() {
      return _timestamp;
   }

   /**
    * @param pTimestamp the timestamp to set
    */
   public void setTimestamp(final Date pTimestamp) {
      _timestamp = pTimestamp;
   }

   /**
    * @return the expiry date
    */
   public Date getExpiryDate() {
      return _expiryDate;
   }

   /**
    * @param pExpiryDate the expiry date to set
    */
   public void setExpiryDate(final Date pExpiryDate) {
      _expiryDate = pExpiryDate;
   }

   /**
    * @return the subscriber id
    */
   public String getSubscriberId() {
      return _subscriberId;
   }

   /**
    * @param pSubscriberId the subscriber id to set
    */
   public void setSubscriberId(final String pSubscriberId) {
      _subscriberId = pSubscriberId;
   }

   /**
    * @return the voucher expired
    */
   public Boolean getVoucherExpired() {
      return _voucherExpired;
   }

   /**
    * @param pVoucherExpired the voucher expired to set
    */
   public void setVoucherExpired(final Boolean pVoucherExpired) {
      _voucherExpired = pVoucherExpired;
   }

}
