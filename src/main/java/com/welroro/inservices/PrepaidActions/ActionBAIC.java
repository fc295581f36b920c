/*
 * Switches on a barring service for the contract behind a PrepaidLifecycleAttributeHistory when
 * run as a lifecycle action. It looks up the barring service code for the contract's technology
 * prefix and the key "BAIC". It then has CMSFacade build a switch-on barring network command at
 * pTimestamp and returns that request in a list; pParameters is not read.
 */
package com.welroro.inservices.PrepaidActions;

import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.Lifecycle.Action;
import com.welroro.Lifecycle.LifecycleManaged;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * ActionBAIC
 * 
 *
 */
public class ActionBAIC extends AbstractDomainObject implements Action, TransientObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/"
      + "inservices/PrepaidActions/ActionBAIC.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * <code>execute()</code>
   * @see Action#execute(LifecycleManaged, long, SVLObject)
   * 
   */
  @Override
  public List<Object> execute(LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters)
      throws ComponentException, ValidationException
  {
    PrepaidLifecycleAttributeHistory lPrepaidProfileAttrHist;
    
    try
    {
      lPrepaidProfileAttrHist = (PrepaidLifecycleAttributeHistory) pInterface;
    }
    catch (ClassCastException lClsExp)
    {
      throw new ComponentException("IN.id0001");
    }
    ArrayList<Object> lRetList = null;
    // get service code for barring command
    long lServiceCode = PrepaidContractSettings.getBarringServiceCode(
        lPrepaidProfileAttrHist.getContract().getContractedCompositeProductI().getTechnologyI().getPrefixI(), 
        "BAIC");
    // Long.MIN_VALUE means no barring code is configured for this prefix. In that case no command
    // is requested and null is returned.
    if (lServiceCode != Long.MIN_VALUE)
    {
      Object lRequest = CMSFacade.getInstance().setBarringNetworkCommand(
          lPrepaidProfileAttrHist.getContract(), lServiceCode, NetworkCommandI.SwitchOn, true, pTimestamp);
      // A null request from the facade also gives a null result rather than an empty list.
      if (lRequest != null)
      {
        lRetList = new ArrayList<Object>(1);
        lRetList.add(lRequest);
      }
    }
    return lRetList;
  }

}
