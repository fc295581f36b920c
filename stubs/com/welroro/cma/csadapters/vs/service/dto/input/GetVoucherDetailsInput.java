/* Stand-in for the charging system's voucher server adapter: a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.vs.service.dto.input;

/**
 * Reads a voucher by serial number, with the caller's business unit and routing flags.
 */
public class GetVoucherDetailsInput {
   /** The serial number. */
   private String _serialNumber;

   /** The bus unit id. */
   private Long _busUnitId;

   /** The support multi mvno. */
   private Boolean _supportMultiMvno;

   /** The support trial and error routing. */
   private Boolean _supportTrialAndErrorRouting;

   /** The network operator id. */
   private String _networkOperatorId;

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
    * @return the bus unit id
    */
   public Long getBusUnitId() {
      return _busUnitId;
   }

   /**
    * @param pBusUnitId the bus unit id to set
    */
   public void setBusUnitId(final Long pBusUnitId) {
      _busUnitId = pBusUnitId;
   }

   /**
    * @return the support multi mvno
    */
   public Boolean getSupportMultiMvno() {
      return _supportMultiMvno;
   }

   /**
    * @param pSupportMultiMvno the support multi mvno to set
    */
   public void setSupportMultiMvno(final Boolean pSupportMultiMvno) {
      _supportMultiMvno = pSupportMultiMvno;
   }

   /**
    * @return the support trial and error routing
    */
   public Boolean getSupportTrialAndErrorRouting() {
      return _supportTrialAndErrorRouting;
   }

   /**
    * @param pSupportTrialAndErrorRouting the support trial and error routing to set
    */
   public void setSupportTrialAndErrorRouting(final Boolean pSupportTrialAndErrorRouting) {
      _supportTrialAndErrorRouting = pSupportTrialAndErrorRouting;
   }

   /**
    * @return the network operator id
    */
   public String getNetworkOperatorId() {
      return _networkOperatorId;
   }

   /**
    * @param pNetworkOperatorId the network operator id to set
    */
   public void setNetworkOperatorId(final String pNetworkOperatorId) {
      _networkOperatorId = pNetworkOperatorId;
   }

}
