/*
 * Serves the TRUNKS.READ command (version CMD_1_0) with a fixed reply. execute ignores the
 * context, command name, version and input, and always sets DIGITS to a new empty list.
 * getInstance creates the single instance on first use, and the constructor registers it as the
 * handler.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class TrunkRead
  extends DomainService
  implements DomainServiceAdapter
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/TrunkRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
  protected static volatile TrunkRead _instance;
  protected static final String COMMAND_NAME = "TRUNKS.READ";
  protected static final String COMMAND_VERSION = "CMD_1_0";
  protected static final String CDF_ECCODE = "ECCODE";
  protected static final String CDF_LIST_DIGITS = "DIGITS";
  protected static final String CDF_TRUNK_IND = "TRUNK_IND";
  protected static final String CDF_TRUNK = "TRUNK";
  
  public TrunkRead()
  {
    initialize();
  }
  
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
    throws CommandVersionNotSupportedException, ComponentException
  {
    // No other output field is written, so on every call callers receive only an empty DIGITS
    // list.
    SVLObjectList svlObjectList = xfactory.createSVLObjectList();
    pOutput.setValue("DIGITS", svlObjectList);
  }
  
  public void initialize()
  {
    registerCommandImplementation("TRUNKS.READ", "CMD_1_0", this);
  }
  
  public static TrunkRead getInstance()
  {
    if (_instance == null) {
      _instance = new TrunkRead();
    }
    return _instance;
  }
}
