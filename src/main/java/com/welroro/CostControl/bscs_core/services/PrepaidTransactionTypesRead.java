/*
 * Answers PREPAID_TRANSACTION_TYPES.READ by reading every stored prepaid transaction type and
 * returning one output entry per type under TX_TYPES. execute loads the types, and getSvlObject
 * maps each one to an entry. Creating the service registers it under version CMD_1_0. getInstance
 * creates one shared instance using double-checked locking on the class.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;

public class PrepaidTransactionTypesRead
    extends DomainService
    implements DomainServiceAdapter {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/PrepaidTransactionTypesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
  
  protected static volatile PrepaidTransactionTypesRead _instance;

  protected static final String COMMAND_NAME = "PREPAID_TRANSACTION_TYPES.READ";

  protected static final String CDF_TX_TYPES = "TX_TYPES";

  protected static final String CDF_TX_TYPE_ID = "TX_TYPE_ID";

  protected static final String CDF_TX_TYPE_PUB = "TX_TYPE_PUB";

  protected static final String CDF_DESCRIPTION = "DESCRIPTION";

  protected static final String CDF_PURPOSE = "PURPOSE";

  protected static final String CDF_ACTION = "ACTION";

  public PrepaidTransactionTypesRead() {
    initialize();
  }

  @Override
  public void execute(ServiceContext pContext, String pCommandName,
      String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
      throws ComponentException
  {
    // The input is not read, so the command always returns every type.
    List lList = AbstractFactory
        .readAllObjects(PrepaidTransactionTypes.class);
    // When no types are stored, TX_TYPES is not set on the output at all.
    if (!lList.isEmpty())
    {
      SVLObjectList lTXListOut;
      SVLObject lTXListOutEntry;

      // The list is sized to the number of types read.
      lTXListOut = xfactory.createSVLObjectList(lList.size());
      pOutput.setValue(CDF_TX_TYPES, lTXListOut);
      Iterator lIter = lList.iterator();
      while (lIter.hasNext())
      {
        lTXListOutEntry = getSvlObject((PrepaidTransactionTypes) lIter.next());
        lTXListOut.add(lTXListOutEntry);
      }
    }
  }

  /**
   * Builds one new entry holding id, short description, description and purpose; execute adds each
   * entry to the list.
   */
  protected SVLObject getSvlObject(PrepaidTransactionTypes lPrepaidTransactionTypes)
  {
    SVLObject lTXListOutEntry;
    lTXListOutEntry = xfactory.createSVLObject();
    lTXListOutEntry.setValue(CDF_TX_TYPE_ID, lPrepaidTransactionTypes.getId());
    // The short description is published under TX_TYPE_PUB.
    lTXListOutEntry.setValue(CDF_TX_TYPE_PUB, lPrepaidTransactionTypes
        .getShortDescription());
    lTXListOutEntry.setValue(CDF_DESCRIPTION, lPrepaidTransactionTypes
        .getDescription());
    lTXListOutEntry.setValue(CDF_PURPOSE, lPrepaidTransactionTypes
        .getPurpose());
    // Character.MAX_VALUE marks an unset balance adjustment
    if (lPrepaidTransactionTypes.getBalanceAdjustment() != Character.MAX_VALUE)
    {
      lTXListOutEntry.setValue(CDF_ACTION, lPrepaidTransactionTypes
          .getBalanceAdjustment());
    }
    return lTXListOutEntry;
  }

  /**
   * This method is used by the constructor in order to initiate the instance.
   */
  public void initialize() {

    registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);

  }

  public static PrepaidTransactionTypesRead getInstance() {

    // The first check avoids locking once the instance exists. The second check, made inside the
    // lock, stops two threads from each creating and registering an instance. _instance is
    // volatile, so other threads see the instance only after it is fully constructed.
    if (_instance == null) {
      synchronized (PrepaidTransactionTypesRead.class) {
        if (_instance == null) {
          _instance = new PrepaidTransactionTypesRead();
        }
      }
    }

    return _instance;
  }
}
