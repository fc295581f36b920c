/*
 * Abstract base for a contract section whose data is kept as dated versions in a lazily held
 * history list. getCurrent picks the version in force now, or the earliest future one if none is
 * in force yet, and caches it. The cache is reset whenever a version is added and after refresh or
 * merge. getVersionByValidFromDate returns the version for an exact valid-from date, or creates
 * one seeded from the current version. Only future dates are allowed, or the present moment for an
 * on-hold contract. Subclasses supply the owning contract, deletion, and a history class named
 * after the subclass plus "History".
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractSectionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public abstract class ContractSection extends AbstractDomainObject implements ContractSectionI {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  protected abstract Contract getContract() throws ComponentException;

  /**
   * Starts as an empty vector with capacity 3, wrapped for lazy loading by the persistence layer.
   */
  public ValueHolderInterface _history = new ValueHolder(new Vector<ContractSectionHistory>(3));
  /**
   * Cached result of getCurrent, where null means it must be recomputed. It is transient, so it is
   * rebuilt after deserialization.
   */
  private transient ContractSectionHistory _current;

  /**
   * Throws when the contract type has no section type of that name, or when that section type does
   * not use the subsection.
   */
  public void checkSubsectionUsed(String pSectionName, String pSubsectionName) throws ComponentException,
      ValidationException {
    ContractType contractType = getContract().getContractType();
    ContractSectionType contractSectionType = contractType.getContractSectionTypeByName(pSectionName);
    boolean isUsed = contractSectionType != null
        && contractSectionType.isSubsectionUsed(contractType, pSubsectionName);
    if (!isUsed) {
      throw new ValidationException("CMS.Contract.Section.Subsection.NotAllowed", new Object[] { pSectionName,
          pSubsectionName, contractType.getShortName(), getContract().getPublicKey() });
    }
  }

  public boolean isSubsectionUsed(String pSectionName, String pSubsectionName) throws ComponentException,
      ValidationException {
    ContractType contractType = getContract().getContractType();
    ContractSectionType contractSectionType = contractType.getContractSectionTypeByName(pSectionName);
    return contractSectionType != null && contractSectionType.isSubsectionUsed(contractType, pSubsectionName);
  }

  public List<ContractSectionHistory> getHistory() {
    // The unchecked cast relies on the holder containing a Vector.
    return (Vector<ContractSectionHistory>) _history.getValue();
  }

  protected void addHistory(ContractSectionHistory pHistory) throws ComponentException {
    List<ContractSectionHistory> history = getHistory();
    history.add(pHistory);
    // Setting the contract also gives the version an ID if it has none yet.
    pHistory.setContract(getContract());
    // The list is changed in place and then set back through FWValueHolder with this object as
    // owner.
    FWValueHolder.setValue(_history, history, this);
    // The new version may now be the one in force, so the cache is cleared.
    setCurrent(null);
  }

  public ContractSectionHistory getCurrent() {
    if (_current == null) {
      List<? extends ContractSectionHistory> lVersionList = getHistory();
      int lSize = lVersionList.size();
      // With an empty history nothing is cached, so the next call scans again.
      if (lSize == 0)
        return null;
      ContractSectionHistory lCurrent = null;
      ContractSectionHistory lFirstFuture = null;
      Date lNow = ServerTime.getCurrentDate();

      // Example: with now at 10 Mar and versions from 1 Apr, 1 Jan, 1 Mar and 1 May, the result is
      // 1 Mar. With only 1 May and 1 Apr, the earliest future version, 1 Apr, is chosen.
      for (int i = 0; i < lSize; i++) {
        ContractSectionHistory lContractSectionHistory = (ContractSectionHistory) lVersionList.get(i);
        java.util.Date lValidFrom = lContractSectionHistory.getValidFrom();
        if (lCurrent == null) {
          // A version valid from exactly now counts as in force.
          if (!lValidFrom.after(lNow))
            lCurrent = lContractSectionHistory;
          else if (lFirstFuture == null)
            lFirstFuture = lContractSectionHistory;
          else if (lFirstFuture.getValidFrom().after(lValidFrom))
            lFirstFuture = lContractSectionHistory;
        } else if (lValidFrom.after(lCurrent.getValidFrom()) && !lValidFrom.after(lNow))
          lCurrent = lContractSectionHistory;
      }
      if (lCurrent == null) {
        if (lFirstFuture != null)
          setCurrent(lFirstFuture);
      } else
        setCurrent(lCurrent);
    }
    return _current;
  }

  public ContractSectionHistory getVersionByValidFromDate(Date pValidFromDate) throws ComponentException {
    List<ContractSectionHistory> versionList = getHistory();
    ContractSectionHistory version;
    // A result of 0 needs an exact millisecond match with server time.
    int cmp = pValidFromDate.compareTo(ServerTime.getCurrentDate());

    if (cmp > 0) {
      version = createOrGetVersion(pValidFromDate, versionList);
    } else if (cmp == 0) {

      // a version valid from now is only allowed for a contract in state 1
      if (getContract().getCurrentStatusI().getStateI() != ContractStatusI.Onhold) {
        throw new ValidationException("Contract.ContractSection.ValidFromDateMustBeInFuture");
      }

      version = createOrGetVersion(pValidFromDate, versionList);
    } else {
      // Dates in the past are always rejected.
      throw new ValidationException("Contract.ContractSection.ValidFromDateMustBeInFuture");
    }
    return version;
  }

  private ContractSectionHistory createOrGetVersion(Date pValidFromDate, List<ContractSectionHistory> versionList)
      throws ComponentException {
    Iterator<ContractSectionHistory> versionIter = versionList.iterator();
    while (versionIter.hasNext()) {
      ContractSectionHistory version = versionIter.next();
      // An existing version with the same date is reused instead of adding a duplicate.
      if (version.getValidFrom().compareTo(pValidFromDate) == 0) {
        return version;
      }
    }
    ContractSectionHistory version = (ContractSectionHistory) AbstractFactory.createObject(getHistoryClass());

    if (getCurrent() != null) {
      // The new version starts as a copy of the current data, then gets its own valid-from date.
      getCurrent().copyInto(version);
    }
    version.setValidFrom(pValidFromDate);
    addHistory(version);
    return version;
  }

  protected Class<? extends ContractSectionHistory> getHistoryClass() {
    Class<?> thisClass = this.getClass();
    // For example, subclass a.b.X leads to a.b.XHistory, since getName gives the fully qualified
    // name.
    String className = thisClass.getName() + "History";
    Class<? extends ContractSectionHistory> historyClass = null;
    try {
      historyClass = (Class<? extends ContractSectionHistory>) Class.forName(className);
    } catch (ClassNotFoundException ex) {
    }
    return historyClass;
  }

  protected void setCurrent(ContractSectionHistory pCurrent) {
    _current = pCurrent;
  }

  @Override
  public void postRefresh() throws ComponentException, ValidationException {
    super.postRefresh();
    // Reloaded history may hold different versions, so the cached current version is dropped.
    setCurrent(null);
  }

  @Override
  public void postMerge() throws ComponentException, ValidationException {
    super.postMerge();
    // Same reason as after refresh: merged history may differ from the cached choice.
    setCurrent(null);
  }

  protected abstract void delete(KeyValueI[] pProperties) throws ComponentException, ValidationException;
}
