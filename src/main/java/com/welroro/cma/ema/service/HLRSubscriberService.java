/*
 * Declares the create, delete, update and read operations on HLR subscribers that an adapter
 * implements; the shown adapter's read returns null.
 */
package com.welroro.cma.ema.service;

import com.welroro.cma.ema.dto.common.HLRSubscriber;

/**
 * HLRSubscriberService
 * Title: HLRSubscriberService.java
 * 
 * 説明：  HLRSubscriber用のSPI
 */
public interface HLRSubscriberService {

  /**
   * Interface fields are implicitly public static final, so implementers inherit this constant.
   */
  static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/ema/service/HLRSubscriberService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  void createSubscriber(HLRSubscriber pHLRSubscriber);

  void deleteSubscriber(HLRSubscriber pHLRSubscriber);

  void updateSubscriber(HLRSubscriber pOldHLRSubscriber, HLRSubscriber pNewHLRSubscriber);

  /**
   * Callers must handle a null result.
   */
  HLRSubscriber readSubscriber(String pMSISDN, String pIMSI);
}
