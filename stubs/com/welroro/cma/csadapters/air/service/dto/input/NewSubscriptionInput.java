/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PamInformation;
import java.util.List;

/**
 * Installs a subscriber from the orchestration layer, with its community list and PAM services.
 */
public class NewSubscriptionInput extends InstallSubscriberInput {
   /** The community information current. */
   private List<CommunityInformation> _communityInformationCurrent;

   /** The community information new. */
   private List<CommunityInformation> _communityInformationNew;

   /** The pam information list. */
   private List<PamInformation> _pamInformationList;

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

   /**
    * @return the pam information list
    */
   public List<PamInformation> getPamInformationList() {
      return _pamInformationList;
   }

   /**
    * @param pPamInformationList the pam information list to set
    */
   public void setPamInformationList(final List<PamInformation> pPamInformationList) {
      _pamInformationList = pPamInformationList;
   }

}
