/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.ChargingRequestInfo;
import com.welroro.cma.csadapters.air.service.dto.common.FafInformation;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds, sets or deletes FaF numbers (action "ADD", "SET" or "DELETE").
 */
public class UpdateFaFListInput extends CommonAIRInput {
   /** The faf action. */
   private String _fafAction;

   /** The faf information list. */
   private List<FafInformation> _fafInformationList;

   /** The charging request information. */
   private ChargingRequestInfo _chargingRequestInformation;

   /**
    * @return the faf action
    */
   public String getFafAction() {
      return _fafAction;
   }

   /**
    * @param pFafAction the faf action to set
    */
   public void setFafAction(final String pFafAction) {
      _fafAction = pFafAction;
   }

   /**
    * @return the faf information list
    */
   public List<FafInformation> getFafInformationList() {
      return _fafInformationList;
   }

   /**
    * @param pFafInformationList the faf information list to set
    */
   public void setFafInformationList(final List<FafInformation> pFafInformationList) {
      _fafInformationList = pFafInformationList;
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


  /**
   * @return the (first) FaF number the action applies to
   */
  public FafInformation getFafInformation() {
     return _fafInformationList == null || _fafInformationList.isEmpty() ? null : _fafInformationList.get(0);
  }

  /**
   * @param pFafInformation the single FaF number the action applies to
   */
  public void setFafInformation(final FafInformation pFafInformation) {
     _fafInformationList = pFafInformation == null ? null : new ArrayList<FafInformation>(java.util.Collections.singletonList(pFafInformation));
  }
}
