package com.welroro.cma.vs.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.CurrencyDTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;

import java.util.Date;

/**
 * Holds the voucher details returned by the voucher detail read. Every field is an object type, so
 * anything not set stays null instead of taking a default.
 */
@DTO
public class VoucherReadOutputDTO
{



    /**
     *  serial number 
     */    
    private String _serialNumber;

    /**
     *  agent 
     */    
    private String _agent;
    
    /**
     *  batch Id 
     */    
    private String _batchId;
    

    /**
      * Expiry date. 
      */
    private Date   _expiryDate;
    
    /**
     * Directory number
     */
    private String _directoryNumber;

	/**
     * timestamp of the last updated state of the corresponding vocher
     */
    private Date _lastStateChangeDate;
  
      /**
     * the operator who the corresponding voucher's state
     */
    private String _lastStateChangeUser;
    
     /**
     * corresponding voucher's current state
     */
    private Integer  _stateCode;
    
    /**
      *  Amount and currency
      */
    private MonetaryValueDTO _amount;
    /**
     * The currency is held twice: here as a DTO, and inside the amount. The voucher manager fills
     * both from the same adapter currency.
     */
    private CurrencyDTO _currency;
  
     /**
     * voucher's group id
     */
    private String _groupId;
   
     /**
     * voucher's Group code
     */
    private String _groupCode;
    
    /**
     * Null means the adapter gave no expiry flag. The flag is copied as received and is never
     * computed from the expiry date.
     */
    private Boolean _voucherExpired;
    
   /**
    * @return the serialNumber
    */
   public String getSerialNumber()
   {
       return _serialNumber;
   }

   /**
    * @param serialNumber the serialNumber to set
    */
   public void setSerialNumber( String serialNumber)
   {
       _serialNumber = serialNumber;
   }

   /**
    * @return the agent
    */
   public String getAgent()
   {
       return _agent;
   }

   /**
    * @param agent the agent to set
    */
   public void setAgent( String agent)
   {
       _agent = agent;
   }

   /**
    * @return the batchId
    */
   public String getBatchId()
   {
       return _batchId;
   }

   /**
    * @param batchId the batchId to set
    */
   public void setBatchId( String batchId)
   {
       _batchId = batchId;
   }

   /**
    * @return the expiryDate
    */
   public Date getExpiryDate()
   {
       // The stored Date is returned as it is, so a caller that changes it also changes this DTO.
       return _expiryDate;
   }

   /**
    * @param expiryDate the expiryDate to set
    */
   public void setExpiryDate( Date expiryDate)
   {
       // The Date is kept as it is passed in, so later changes by the caller show up here.
       _expiryDate = expiryDate;
   }

   /**
    * @return the directoryNumber
    */
   public String getDirectoryNumber()
   {
       // The voucher manager stores the subscriber id here after converting it to international
       // format.
       return _directoryNumber;
   }

   /**
    * @param directoryNumber the directoryNumber to set
    */
   public void setDirectoryNumber( String directoryNumber)
   {
       _directoryNumber = directoryNumber;
   }

   /**
    * @return the lastStateChangeDate
    */
   public Date getLastStateChangeDate()
   {
       return _lastStateChangeDate;
   }

   /**
    * @param lastStateChangeDate the lastStateChangeDate to set
    */
   public void setLastStateChangeDate( Date lastStateChangeDate)
   {
       _lastStateChangeDate = lastStateChangeDate;
   }

   /**
    * @return the lastStateChangeUser
    */
   public String getLastStateChangeUser()
   {
       return _lastStateChangeUser;
   }

   /**
    * @param lastStateChangeUser the lastStateChangeUser to set
    */
   public void setLastStateChangeUser( String lastStateChangeUser)
   {
       _lastStateChangeUser = lastStateChangeUser;
   }

   /**
    * @return the stateCode
    */
   public Integer getStateCode()
   {
       return _stateCode;
   }

   /**
    * @param stateCode the stateCode to set
    */
   public void setStateCode( Integer stateCode)
   {
       _stateCode = stateCode;
   }

   /**
    * @return the amount
    */
   public MonetaryValueDTO getAmount()
   {
       return _amount;
   }

   /**
    * @param amount the amount to set
    */
   public void setAmount( MonetaryValueDTO amount)
   {
       _amount = amount;
   }

   /**
    * @return the currency
    */
   public CurrencyDTO getCurrency()
   {
       return _currency;
   }

   /**
    * @param currency the currency to set
    */
   public void setCurrency( CurrencyDTO currency)
   {
       _currency = currency;
   }

   /**
    * @return the groupId
    */
   public String getGroupId()
   {
       // The voucher manager never sets this, so it is null for voucher detail reads.
       return _groupId;
   }

   /**
    * @param groupId the groupId to set
    */
   public void setGroupId( String groupId)
   {
       _groupId = groupId;
   }

   /**
    * @return the groupCode
    */
   public String getGroupCode()
   {
       return _groupCode;
   }

   /**
    * @param groupCode the groupCode to set
    */
   public void setGroupCode( String groupCode)
   {
       _groupCode = groupCode;
   }

    /**
     * This may return null, so unboxing it to a boolean in a caller throws a NullPointerException.
     */
    public Boolean getVoucherExpired()
   {
       return _voucherExpired;
   }

   public void setVoucherExpired(Boolean pVoucherExpired)
   {
       _voucherExpired = pVoucherExpired;
   }

  }
