/*
 * Answers PRICING_ALTERNATIVE.READ in version CMD_1_0 by reading every stored pricing alternative
 * and returning their ids and descriptions as a list under LIST_OF_PRICING_ALTERNATIVES. Creating
 * the service registers it for that command. getInstance is synchronized and creates the shared
 * instance on its first call.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CostControl.bscs_core.PricingAlternative;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class PricingAlternativeRead
extends CMSManagementService
  implements DomainServiceAdapter {

  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/PricingAlternativeRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

/**
 * The service instance used to execute commands through this class.
 */
  protected static PricingAlternativeRead _instance;

  protected static final String COMMAND_NAME = "PRICING_ALTERNATIVE.READ";

  protected static final String COMMAND_VERSION = "CMD_1_0";

  protected static final String PRICING_ALTERNATIVE_ID = "PRICING_ALTERNATIVE_ID";

  protected static final String DES = "DES";

  protected static final String LIST_OF_PRICING_ALTERNATIVES = "LIST_OF_PRICING_ALTERNATIVES";


  /**
   * Creates the service and registers its command.
   */
    public PricingAlternativeRead(){
      initialize();
    }

  @Override
  public void execute(ServiceContext pContext, String pCommandName,
        String pCommandVersion, SVLObject pInput, SVLObject pOutput)
        throws ComponentException {
          // The input is not read; every pricing alternative is returned, and the list and its
          // entries are created through ExchangeFormatFactory.
          List pricAlts =  AbstractFactory.readAllObjects(PricingAlternative.class);
          SVLObjectList pricAltSVLObjList=ExchangeFormatFactory.instance().createSVLObjectList();
          // The list is raw, so each element is cast to PricingAlternative.
          for (Object o : pricAlts)
          {
            PricingAlternative pricAlt = (PricingAlternative) o;
            SVLObject pricAltSVLObj= ExchangeFormatFactory.instance().createSVLObject();

            pricAltSVLObj.setValue(PRICING_ALTERNATIVE_ID, pricAlt.getId());
            // The description is sent under the key DES.
            pricAltSVLObj.setValue(DES, pricAlt.getDescription());

            pricAltSVLObjList.add(pricAltSVLObj);
          }
          // The list is set after the loop, so the output always carries it, even when it is empty
          // because no alternatives are stored.
          pOutput.setValue(LIST_OF_PRICING_ALTERNATIVES,pricAltSVLObjList );

        }

  public void initialize(){
    registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
  }

  /**
   * Synchronizing on the class ensures only one instance is ever created, and therefore the
   * command is registered only once.
   */
  public static synchronized PricingAlternativeRead getInstance() {
    if(_instance == null) {
      _instance = new PricingAlternativeRead();
    }
      return _instance;
  }
}
