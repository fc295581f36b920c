/* Stand-in for the charging system's CRS (subscriber history) adapter: a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.crs.service.dto.output;

import java.util.Date;

/**
 * One subscriber history record (device, transaction category and id).
 */
public class SearchHistoryDTO {
   /** The transaction id. */
   private String _transactionId;

   /** The tx category id. */
   private Long _txCategoryId;

   /** The tx category code. */
   private String _txCategoryCode;

   /** The device status. */
   private String _deviceStatus;

   /** The storage medium. */
   private String _storageMedium;

   /** The device port. */
   private String _devicePort;

   /** The device valid from. */
   private Date _deviceValidFrom;

   /** The device entry date. */
   private Date _deviceEntryDate;

   /** The device user last mod. */
   private String _deviceUserLastMod;

   /** The reason. */
   private Long _reason;

   /** The previous storage medium. */
   private String _previousStorageMedium;

   /** The previous device port. */
   private String _previousDevicePort;

   /**
    * @return the transaction id
    */
   public String getTransactionId() {
      return _transactionId;
   }

   /**
    * @param pTransactionId the transaction id to set
    */
   public void setTransactionId(final String pTransactionId) {
      _transactionId = pTransactionId;
   }

   /**
    * @return the tx category id
    */
   public Long getTxCategoryId() {
      return _txCategoryId;
   }

   /**
    * @param pTxCategoryId the tx category id to set
    */
   public void setTxCategoryId(final Long pTxCategoryId) {
      _txCategoryId = pTxCategoryId;
   }

   /**
    * @return the tx category code
    */
   public String getTxCategoryCode() {
      return _txCategoryCode;
   }

   /**
    * @param pTxCategoryCode the tx category code to set
    */
   public void setTxCategoryCode(final String pTxCategoryCode) {
      _txCategoryCode = pTxCategoryCode;
   }

   /**
    * @return the device status
    */
   public String getDeviceStatus() {
      return _deviceStatus;
   }

   /**
    * @param pDeviceStatus the device status to set
    */
   public void setDeviceStatus(final String pDeviceStatus) {
      _deviceStatus = pDeviceStatus;
   }

   /**
    * @return the storage medium
    */
   public String getStorageMedium() {
      return _storageMedium;
   }

   /**
    * @param pStorageMedium the storage medium to set
    */
   public void setStorageMedium(final String pStorageMedium) {
      _storageMedium = pStorageMedium;
   }

   /**
    * @return the device port
    */
   public String getDevicePort() {
      return _devicePort;
   }

   /**
    * @param pDevicePort the device port to set
    */
   public void setDevicePort(final String pDevicePort) {
      _devicePort = pDevicePort;
   }

   /**
    * @return the device valid from
    */
   public Date getDeviceValidFrom() {
      return _deviceValidFrom;
   }

   /**
    * @param pDeviceValidFrom the device valid from to set
    */
   public void setDeviceValidFrom(final Date pDeviceValidFrom) {
      _deviceValidFrom = pDeviceValidFrom;
   }

   /**
    * @return the device entry date
    */
   public Date getDeviceEntryDate() {
      return _deviceEntryDate;
   }

   /**
    * @param pDeviceEntryDate the device entry date to set
    */
   public void setDeviceEntryDate(final Date pDeviceEntryDate) {
      _deviceEntryDate = pDeviceEntryDate;
   }

   /**
    * @return the device user last mod
    */
   public String getDeviceUserLastMod() {
      return _deviceUserLastMod;
   }

   /**
    * @param pDeviceUserLastMod the device user last mod to set
    */
   public void setDeviceUserLastMod(final String pDeviceUserLastMod) {
      _deviceUserLastMod = pDeviceUserLastMod;
   }

   /**
    * @return the reason
    */
   public Long getReason() {
      return _reason;
   }

   /**
    * @param pReason the reason to set
    */
   public void setReason(final Long pReason) {
      _reason = pReason;
   }

   /**
    * @return the previous storage medium
    */
   public String getPreviousStorageMedium() {
      return _previousStorageMedium;
   }

   /**
    * @param pPreviousStorageMedium the previous storage medium to set
    */
   public void setPreviousStorageMedium(final String pPreviousStorageMedium) {
      _previousStorageMedium = pPreviousStorageMedium;
   }

   /**
    * @return the previous device port
    */
   public String getPreviousDevicePort() {
      return _previousDevicePort;
   }

   /**
    * @param pPreviousDevicePort the previous device port to set
    */
   public void setPreviousDevicePort(final String pPreviousDevicePort) {
      _previousDevicePort = pPreviousDevicePort;
   }

}
