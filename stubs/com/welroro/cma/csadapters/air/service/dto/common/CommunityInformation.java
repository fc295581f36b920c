/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * One community the subscriber belongs to (AIR keeps up to three).
 */
public class CommunityInformation {
   /** The community id. */
   private Integer _communityID;

   /**
    * @return the community id
    */
   public Integer getCommunityID() {
      return _communityID;
   }

   /**
    * @param pCommunityID the community id to set
    */
   public void setCommunityID(final Integer pCommunityID) {
      _communityID = pCommunityID;
   }


  @Override
  public boolean equals(final Object pOther) {
     return pOther instanceof CommunityInformation
           && java.util.Objects.equals(_communityID, ((CommunityInformation) pOther)._communityID);
  }

  @Override
  public int hashCode() {
     return java.util.Objects.hashCode(_communityID);
  }
}
