package com.welroro.inservices.PrepaidContract.services.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

/**
 * Input DTO for modifying the expiry dates of a lifecycle event of a contract
 */
@DTO
public class LifeCycleEventWriteInputDTO {

   /**
	 * Holds the value of the contract.
	 */
   private ReferenceDTO _contract;

   /**
    * Holds the value of the eventId.
    */
   private Long _eventId;

   /**
	 * Holds the value of the activeExpiryDate.
	 */
   private Date _activeExpiryDate;

   /**
	 * Holds the value of the passiveExpiryDate.
	 */
   private Date _passiveExpiryDate;

   /**
	 * Holds the value of the inactiveExpiryDate.
	 */
   private Date _inactiveExpiryDate;

   /**
	 * Holds the value of the clearanceExpiryDate.
	 */
   private Date _clearanceExpiryDate;

   /**
	 * Returns the contract.
	 * @return  Returns the contract.
	 */
   public ReferenceDTO getContract() {
      // The service looks up the contract through this reference's private key, so the reference
      // must be set.
      return _contract;
   }

   /**
	 * Sets the contract.
	 * @param pContract The contract to set.
	 */
   public void setContract(ReferenceDTO pContract) {
      _contract = pContract;
   }

   /**
    * Returns the eventId.
    * @return  Returns the eventId.
    */
   public Long getEventId() {
      // This is the id of the lifecycle event to load. The event's name, not this id, is passed to
      // the lifecycle trigger.
      return _eventId;
   }

   /**
	 * Sets the eventId.
	 * @param pEventId The eventId to set.
	 */
   public void setEventId(Long pEventId) {
      _eventId = pEventId;
   }

   /**
	 * Returns the activeExpiryDate.
	 * @return  Returns the activeExpiryDate.
	 */
   public Date getActiveExpiryDate() {
      // A null date is not sent at all. A non-null date is capped by the converter's maximum date
      // threshold before use. The same holds for the passive, inactive and clearance dates.
      return _activeExpiryDate;
   }

   /**
	 * Sets the activeExpiryDate.
	 * @param pActiveExpiryDate The activeExpiryDate to set.
	 */
   public void setActiveExpiryDate(Date pActiveExpiryDate) {
      _activeExpiryDate = pActiveExpiryDate;
   }

   /**
	 * Returns the passiveExpiryDate.
	 * @return  Returns the passiveExpiryDate.
	 */
   public Date getPassiveExpiryDate() {
      return _passiveExpiryDate;
   }

   /**
	 * Sets the passiveExpiryDate.
	 * @param pPassiveExpiryDate The passiveExpiryDate to set.
	 */
   public void setPassiveExpiryDate(Date pPassiveExpiryDate) {
      _passiveExpiryDate = pPassiveExpiryDate;
   }

   /**
	 * Returns the inactiveExpiryDate.
	 * @return  Returns the inactiveExpiryDate.
	 */
   public Date getInactiveExpiryDate() {
      return _inactiveExpiryDate;
   }

   /**
	 * Sets the inactiveExpiryDate.
	 * @param pInactiveExpiryDate The inactiveExpiryDate to set.
	 */
   public void setInactiveExpiryDate(Date pInactiveExpiryDate) {
      _inactiveExpiryDate = pInactiveExpiryDate;
   }

   /**
	 * Returns the clearanceExpiryDate.
	 * @return  Returns the clearanceExpiryDate.
	 */
   public Date getClearanceExpiryDate() {
      return _clearanceExpiryDate;
   }

   /**
	 * Sets the clearanceExpiryDate.
	 * @param pClearanceExpiryDate The clearanceExpiryDate to set.
	 */
   public void setClearanceExpiryDate(Date pClearanceExpiryDate) {
      _clearanceExpiryDate = pClearanceExpiryDate;
   }

}
