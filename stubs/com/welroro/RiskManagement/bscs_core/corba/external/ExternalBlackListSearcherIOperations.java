/* Stand-in for the external blacklist: the operations of its ExternalBlackListSearcherI
 * interface. */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Operations of an external blacklist searcher. The implementing class is named in registry entry
 * "/CMS Settings/ExternalBlackListSearcherName" and needs a no-argument constructor.
 */
public interface ExternalBlackListSearcherIOperations {

  /**
   * Returns the entries matching any of the given criteria; null or empty criteria are not used.
   *
   * @param pCriteria the search criteria
   * @return the matching entries, possibly none
   * @throws ExternalBlackListSearcherExceptionI the search failed
   */
  ExternalBlackListEntryOutputI[] searchExternalBlackListI(ExternalBlackListEntryInputI pCriteria)
      throws ExternalBlackListSearcherExceptionI;
}
