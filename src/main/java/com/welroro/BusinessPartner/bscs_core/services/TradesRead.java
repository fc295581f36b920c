/*
 * Serves the TRADES.READ command (version CMD_1_0). All Trade objects are read through
 * AbstractFactory, each is written as a TRADE_CODE/TRADE_DES entry of LIST_OF_TRADES via
 * getSvlObject, and the default trade's code goes into TRADE_CODE_DEF. The input and context are
 * not consulted. getInstance creates the one instance lazily, and construction registers it.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.Trade;
import com.welroro.BusinessPartner.bscs_core.external.TradeI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class TradesRead
  extends DomainService
  implements DomainServiceAdapter
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/TradesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  protected static volatile TradesRead _instance;
  protected static final String COMMAND_NAME = "TRADES.READ";
  protected static final String COMMAND_VERSION = "CMD_1_0";
  protected static final String CDF_LIST_OF_TRADES = "LIST_OF_TRADES";
  protected static final String CDF_TRADE_CODE = "TRADE_CODE";
  protected static final String CDF_TRADE_DES = "TRADE_DES";
  protected static final String CDF_TRADE_CODE_DEF = "TRADE_CODE_DEF";
  
  public TradesRead()
  {
    initialize();
  }
  
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
    throws ComponentException
  {
    List<Trade> l_trades = AbstractFactory.readAllObjects(Trade.class);
    // An empty trade table ends the call here, so neither LIST_OF_TRADES nor TRADE_CODE_DEF is
    // written, even if Trade.getDefault would return a trade.
    if (l_trades.isEmpty()) {
      return;
    }
    SVLObjectList svl_trades = xfactory.createSVLObjectList(l_trades.size());
    pOutput.setValue("LIST_OF_TRADES", svl_trades);
    for (Trade lTrade : l_trades) {
      svl_trades.add(getSvlObject(lTrade));
    }
    // The default code is set only when a default exists. With no default, the output carries the
    // list alone.
    TradeI l_trade = Trade.getDefault();
    if (l_trade != null) {
      pOutput.setValue("TRADE_CODE_DEF", l_trade.getCodeI());
    }
  }
  
  /**
   * Takes the TradeI view, so any TradeI implementation can be rendered, not only Trade.
   */
  protected SVLObject getSvlObject(TradeI pTrade)
  {
    SVLObject svl_trade = xfactory.createSVLObject();
    svl_trade.setValue("TRADE_CODE", pTrade.getCodeI());
    svl_trade.setValue("TRADE_DES", pTrade.getNameI());
    return svl_trade;
  }
  
  public void initialize()
  {
    registerCommandImplementation("TRADES.READ", "CMD_1_0", this);
  }
  
  public static TradesRead getInstance()
  {
    if (_instance == null) {
      _instance = new TradesRead();
    }
    return _instance;
  }
}
