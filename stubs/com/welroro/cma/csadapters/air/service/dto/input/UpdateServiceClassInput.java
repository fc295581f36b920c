/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.ChargingRequestInfo;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceClassAction;
import java.util.Date;

/**
 * Changes the original and/or temporary service class of the subscriber.
 */
public class UpdateServiceClassInput extends CommonAIRInput {
   /** The service class action. */
   private ServiceClassAction _serviceClassAction;

   /** The service class current. */
   private Integer _serviceClassCurrent;

   /** The service class new. */
   private Integer _serviceClassNew;

   /** The service class temporary new. */
   private Integer _serviceClassTemporaryNew;

   /** The service class temporary new expiry date. */
   private Date _serviceClassTemporaryNewExpiryDate;

   /** The charging request information. */
   private ChargingRequestInfo _chargingRequestInformation;

   /**
    * @return the service class action
    */
   public ServiceClassAction getServiceClassAction() {
      return _serviceClassAction;
   }

   /**
    * @param pServiceClassAction the service class action to set
    */
   public void setServiceClassAction(final ServiceClassAction pServiceClassAction) {
      _serviceClassAction = pServiceClassAction;
   }

   /**
    * @return the service class current
    */
   public Integer getServiceClassCurrent() {
      return _serviceClassCurrent;
   }

   /**
    * @param pServiceClassCurrent the service class current to set
    */
   public void setServiceClassCurrent(final Integer pServiceClassCurrent) {
      _serviceClassCurrent = pServiceClassCurrent;
   }

   /**
    * @return the service class new
    */
   public Integer getServiceClassNew() {
      return _serviceClassNew;
   }

   /**
    * @param pServiceClassNew the service class new to set
    */
   public void setServiceClassNew(final Integer pServiceClassNew) {
      _serviceClassNew = pServiceClassNew;
   }

   /**
    * @return the service class temporary new
    */
   public Integer getServiceClassTemporaryNew() {
      return _serviceClassTemporaryNew;
   }

   /**
    * @param pServiceClassTemporaryNew the service class temporary new to set
    */
   public void setServiceClassTemporaryNew(final Integer pServiceClassTemporaryNew) {
      _serviceClassTemporaryNew = pServiceClassTemporaryNew;
   }

   /**
    * @return the service class temporary new expiry date
    */
   public Date getServiceClassTemporaryNewExpiryDate() {
      return _serviceClassTemporaryNewExpiryDate;
   }

   /**
    * @param pServiceClassTemporaryNewExpiryDate the service class temporary new expiry date to set
    */
   public void setServiceClassTemporaryNewExpiryDate(final Date pServiceClassTemporaryNewExpiryDate) {
      _serviceClassTemporaryNewExpiryDate = pServiceClassTemporaryNewExpiryDate;
   }

   /**
    * @return the charging request information
    */
   public ChargingRequestInfo getChargingRequestInformation() {
      return _chargingRequestInformation;
   }

   /**
    * @param pChargingRequestInformation the charging request information to set
    */
   public void setChargingRequestInformation(final ChargingRequestInfo pChargingRequestInformation) {
      _chargingRequestInformation = pChargingRequestInformation;
   }

}
