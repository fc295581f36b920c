/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * One service offering (1..31) of the subscriber and whether it is active.
 */
public class ServiceOffering {
   /** The service offering id. */
   private Integer _serviceOfferingID;

   /** The service offering active flag. */
   private Boolean _serviceOfferingActiveFlag;

   /**
    * @return the service offering id
    */
   public Integer getServiceOfferingID() {
      return _serviceOfferingID;
   }

   /**
    * @param pServiceOfferingID the service offering id to set
    */
   public void setServiceOfferingID(final Integer pServiceOfferingID) {
      _serviceOfferingID = pServiceOfferingID;
   }

   /**
    * @return the service offering active flag
    */
   public Boolean getServiceOfferingActiveFlag() {
      return _serviceOfferingActiveFlag;
   }

   /**
    * @param pServiceOfferingActiveFlag the service offering active flag to set
    */
   public void setServiceOfferingActiveFlag(final Boolean pServiceOfferingActiveFlag) {
      _serviceOfferingActiveFlag = pServiceOfferingActiveFlag;
   }


  /**
   * Creates an empty offering.
   */
  public ServiceOffering() {
  }

  /**
   * Creates an offering with only its id (its active flag unknown).
   *
   * @param pServiceOfferingID the offering id
   */
  public ServiceOffering(final Integer pServiceOfferingID) {
     _serviceOfferingID = pServiceOfferingID;
  }

  @Override
  public boolean equals(final Object pOther) {
     if (!(pOther instanceof ServiceOffering)) {
        return false;
     }
     ServiceOffering other = (ServiceOffering) pOther;
     return java.util.Objects.equals(_serviceOfferingID, other._serviceOfferingID)
           && java.util.Objects.equals(_serviceOfferingActiveFlag, other._serviceOfferingActiveFlag);
  }

  @Override
  public int hashCode() {
     return java.util.Objects.hash(_serviceOfferingID, _serviceOfferingActiveFlag);
  }
}
