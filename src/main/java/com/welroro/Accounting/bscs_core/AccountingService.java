/*
 * Serves the accounting domain as a lazily created, process-wide singleton. readGlaccounts loads
 * every general ledger account through the framework factory and turns each into a flat record
 * with getSvlObject. It then attaches that list, plus three default GL codes from the accounting
 * settings, to the caller's output object. The version and input arguments are not read.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.external.AccountingSettingsI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.SettingsFactory;

import java.util.Iterator;
import java.util.Vector;

public class AccountingService extends DomainService implements Singleton
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/AccountingService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * volatile so that the double-checked locking in getInstance publishes a fully constructed
   * instance to other threads.
   */
  private static volatile AccountingService  _instance;

  public static AccountingService getInstance()
  {
    // The first check runs without the lock, so callers skip the class lock once the instance
    // exists; the second check, inside the lock, stops two racing threads from each creating an
    // instance.
    if(_instance == null) 
    {
      synchronized(AccountingService.class)
      {
        if(_instance == null)
          _instance = new AccountingService();
      }
    }
    return _instance;
  }

  /**
   * Fills the output with all general ledger accounts and the default GL codes
   * from the accounting settings.
   */
  @SuppressWarnings("unchecked")
  public void readGlaccounts(String version, SVLObject input, SVLObject output) throws ComponentException
  {
    Vector<GeneralLedgerAccount> glaccountList = AbstractFactory.readAllObjects(GeneralLedgerAccount.class);
    SVLObjectList glaccountOutList = xfactory.createSVLObjectList();
    // The list is attached before it is filled, so the output always carries "glaccounts", as an
    // empty list when no accounts exist.
    output.setValue("glaccounts", glaccountOutList);
    Iterator<GeneralLedgerAccount> glaccountIterator = glaccountList.iterator();
    GeneralLedgerAccount account;
    while(glaccountIterator.hasNext())
    {
      account = glaccountIterator.next();
      SVLObject infoObj = getSvlObject(account);
      glaccountOutList.add(infoObj);
    }
    AccountingSettingsI _accountingSettings = SettingsFactory.getInstance().getAccountingSettings();
    output.setValue("GLACODE_DEF", _accountingSettings.getGLCode());
    output.setValue("MIN_COM_GLACODE_DEF", _accountingSettings.getMinimumCommitmentGLCode());
    output.setValue("DISCOUNT_GLACODE_DEF", _accountingSettings.getDiscountGLCode());
  }

  @SuppressWarnings("unchecked")
  protected SVLObject getSvlObject(GeneralLedgerAccount account)
  {
    SVLObject infoObj = xfactory.createSVLObject();
    infoObj.setValue("GLACODE", account.getCodeI());
    infoObj.setValue("GLADESC", account.getDescriptionI());
    long entryDate = account.getEntryDateI();
    // When the entry date is the framework's null marker, the record gets no GLAENTDATE, so
    // consumers must treat that key as optional.
    if(!NullConversion.isNull(entryDate))
      setCAASTimeValue("GLAENTDATE", infoObj, entryDate);
    infoObj.setValue("GLATYPE", account.getType());
    return infoObj;
  }
}
