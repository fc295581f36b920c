/*
 * Serves the POSCONNECT.READ command (version CMD_1_0) by reading every ConnectionType through
 * AbstractFactory. Each type is returned as an SVL entry in LIST_OF_CONNECTION_TYPE, built by
 * getSvlObject. The input and context are not consulted. getInstance creates the single instance
 * on first use, and the constructor registers it as the command handler.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.ConnectionType;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class PosconnectRead extends DomainService implements DomainServiceAdapter
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/PosconnectRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
  
  protected static volatile PosconnectRead _instance;
  
  protected static final String COMMAND_NAME = "POSCONNECT.READ";
  
  protected static final String CDF_LIST_OF_CONNECTION_TYPE = "LIST_OF_CONNECTION_TYPE";
  
  protected static final String CDF_POS_COMM_TYPE = "POS_COMM_TYPE";
  
  protected static final String CDF_POS_DES = "POS_DES";
  
  protected static final String CDF_POS_FILE_FLAG = "POS_FILE_FLAG";
  
  protected static final String CDF_POS_COMM_TYPE_DEFAULT = "POS_COMM_TYPE_DEFAULT";
  
  public PosconnectRead()
  {
    initialize();
  }
  
  public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
    throws CommandVersionNotSupportedException, ComponentException
  {
    List<ConnectionType> vConnectionType = AbstractFactory.readAllObjects(ConnectionType.class);
    // With no connection types, the method returns before the list is attached, so the output has
    // no LIST_OF_CONNECTION_TYPE field at all rather than an empty list.
    if (vConnectionType.isEmpty()) {
      return;
    }
    // The list is sized to the number of types read. Each type adds exactly one entry, in the
    // order the factory returned them.
    SVLObjectList lListOfConnectionTypeOut = xfactory.createSVLObjectList(vConnectionType.size());
    pOutput.setValue("LIST_OF_CONNECTION_TYPE", lListOfConnectionTypeOut);
    for (ConnectionType lConnectionType : vConnectionType)
    {
      SVLObject lListOfConnectionTypeOutEntry = getSvlObject(lConnectionType);
      lListOfConnectionTypeOut.add(lListOfConnectionTypeOutEntry);
    }
  }
  
  /**
   * Copies the id, description, file flag and default flag into the four POS_ fields of a new SVL
   * object, one object per connection type.
   */
  protected SVLObject getSvlObject(ConnectionType lConnectionType)
  {
    SVLObject lListOfConnectionTypeOutEntry = xfactory.createSVLObject();
    lListOfConnectionTypeOutEntry.setValue("POS_COMM_TYPE", lConnectionType.getId());
    lListOfConnectionTypeOutEntry.setValue("POS_DES", lConnectionType.getDescription());
    lListOfConnectionTypeOutEntry.setValue("POS_FILE_FLAG", lConnectionType.hasFile());
    lListOfConnectionTypeOutEntry.setValue("POS_COMM_TYPE_DEFAULT", lConnectionType.isDefault());
    return lListOfConnectionTypeOutEntry;
  }
  
  public void initialize()
  {
    registerCommandImplementation("POSCONNECT.READ", "CMD_1_0", this);
  }
  
  public static PosconnectRead getInstance()
  {
    if (_instance == null) {
      _instance = new PosconnectRead();
    }
    return _instance;
  }
}
