package com.welroro.cma.ema.service.impl;

import com.welroro.cma.air.service.impl.AbstractXmlRpcService;
import com.welroro.cma.ema.dto.common.HLRSubscriber;
import com.welroro.cma.ema.service.HLRSubscriberService;

import org.springframework.stereotype.Service;

/**
 * HLRSubscriberServiceImpl
 * Title: HLRSubscriberServiceImpl.java
 * 
 * 説明： HLRSubscriber用のアダプター
 */
@Service("hlrSubscriberService")
public class HLRSubscriberServiceImpl extends AbstractXmlRpcService implements HLRSubscriberService {

  /**
   * Hides the interface's WHAT_ID of the same name; keep the @(#) prefix so the what utility still
   * finds it.
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/ema/service/impl/HLRSubscriberServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Creation of a new HLR subscriber in EMA; currently does nothing.
   * 
   * @param pHLRSubscriber
   *          Subscriber to create
   * 
   */
  @Override
  public void createSubscriber(HLRSubscriber pHLRSubscriber) {
  }

  /**
   * Deletion of an existing HLR subscriber in EMA; currently does nothing.
   * 
   * @param pHLRSubscriber
   *          Subscriber to delete
   * 
   */
  @Override
  public void deleteSubscriber(HLRSubscriber pHLRSubscriber) {
  }

  /**
   * Update of an existing HLR subscriber in EMA; currently does nothing.
   * 
   * @param pOldHLRSubscriber
   *          Subscriber to update
   * @param pNewHLRSubscriber
   * 
   */
  @Override
  public void updateSubscriber(HLRSubscriber pOldHLRSubscriber, HLRSubscriber pNewHLRSubscriber) {
  }

  /**
   * Retrieval of an existing HLR subscriber in EMA; currently not performed.
   * 
   * @param pMSISDN
   * @param pIMSI
   * @return always null
   */
  @Override
  public HLRSubscriber readSubscriber(String pMSISDN, String pIMSI) {
    // Every lookup returns null whatever MSISDN and IMSI are passed, so callers must handle a
    // missing subscriber.
    return null;
  }
}
