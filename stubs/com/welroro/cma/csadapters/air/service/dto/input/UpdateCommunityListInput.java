/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import java.util.List;

/**
 * Replaces the community list of the subscriber (current list as known to the caller, new list).
 */
public class UpdateCommunityListInput extends CommonAIRInput {
   /** The community information current. */
   private List<CommunityInformation> _communityInformationCurrent;

   /** The community information new. */
   private List<CommunityInformation> _communityInformationNew;

   /**
    * @return the community information current
    */
   public List<CommunityInformation> getCommunityInformationCurrent() {
      return _communityInformationCurrent;
   }

   /**
    * @param pCommunityInformationCurrent the community information current to set
    */
   public void setCommunityInformationCurrent(final List<CommunityInformation> pCommunityInformationCurrent) {
      _communityInformationCurrent = pCommunityInformationCurrent;
   }

   /**
    * @return the community information new
    */
   public List<CommunityInformation> getCommunityInformationNew() {
      return _communityInformationNew;
   }

   /**
    * @param pCommunityInformationNew the community information new to set
    */
   public void setCommunityInformationNew(final List<CommunityInformation> pCommunityInformationNew) {
      _communityInformationNew = pCommunityInformationNew;
   }

}
