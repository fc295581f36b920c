/* Stand-in for the external blacklist: a plain in-process blacklist searcher over an in-memory
 * list that starts empty. */
package com.welroro.RiskManagement.bscs_core.corba.external.standin;

import com.welroro.RiskManagement.bscs_core.corba.external.ExternalBlackListEntryInputI;
import com.welroro.RiskManagement.bscs_core.corba.external.ExternalBlackListEntryOutputI;
import com.welroro.RiskManagement.bscs_core.corba.external.ExternalBlackListSearcherIOperations;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Blacklist searcher over one list shared by all instances, which starts empty and is filled with
 * {@link #addEntry}. An entry matches when any used criterion equals it, ignoring case: tax
 * registration number, name, street together with postal code, identity number, bank account
 * number, city. Null or empty criteria are not used; with none, nothing matches.
 * <p>Set registry entry "/CMS Settings/ExternalBlackListSearcherName" to the name of this class to
 * use it.</p>
 */
public class ExternalBlackListSearcherStandIn implements ExternalBlackListSearcherIOperations {

  /** The blacklist. */
  private static final List<ExternalBlackListEntryOutputI> ENTRIES =
      new CopyOnWriteArrayList<ExternalBlackListEntryOutputI>();

  /** Creates a searcher over the shared list. */
  public ExternalBlackListSearcherStandIn() {
  }

  /**
   * Adds an entry to the blacklist.
   *
   * @param pEntry the entry
   */
  public static void addEntry(ExternalBlackListEntryOutputI pEntry) {
    ENTRIES.add(pEntry);
  }

  @Override
  public ExternalBlackListEntryOutputI[] searchExternalBlackListI(ExternalBlackListEntryInputI pCriteria) {
    List<ExternalBlackListEntryOutputI> lFound = new ArrayList<ExternalBlackListEntryOutputI>();
    for (ExternalBlackListEntryOutputI lEntry : ENTRIES) {
      if (matches(pCriteria.taxRegNo, lEntry.taxRegNo) || matches(pCriteria.name, lEntry.name)
          || (matches(pCriteria.street, lEntry.street) && matches(pCriteria.zip, lEntry.zip))
          || matches(pCriteria.idNo, lEntry.idNo) || matches(pCriteria.bankAccountNo, lEntry.bankAccountNo)
          || matches(pCriteria.city, lEntry.city)) {
        lFound.add(lEntry);
      }
    }
    return lFound.toArray(new ExternalBlackListEntryOutputI[lFound.size()]);
  }

  private static boolean matches(String pCriterion, String pValue) {
    return pCriterion != null && !pCriterion.isEmpty() && pCriterion.equalsIgnoreCase(pValue);
  }
}
