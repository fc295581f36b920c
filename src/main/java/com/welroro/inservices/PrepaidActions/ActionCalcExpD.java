/*
 * Computes expiry dates starting from the execution timestamp and applying the profile version's
 * initial active and initial passive periods.
 */
package com.welroro.inservices.PrepaidActions;

import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;
import com.welroro.inservices.ReferenceData.PrepaidProfileVersion;

import java.util.Date;

/**
 * ActionCalcExpD
 * 
 *
 */
public class ActionCalcExpD extends AbstractCalcExpAction
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/"
      + "inservices/PrepaidActions/ActionCalcExpD.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * @see AbstractCalcExpAction#getPassiveExpirationDate(PrepaidProfileVersion, Date)
   */
  @Override
  protected Date getPassiveExpirationDate(PrepaidProfileVersion lLCPPVer, Date lExpDate)
  {
    // Passive expiry is counted from the active expiry date passed in, not from the base date.
    return PrepaidContractAdministrator.increaseDate(lExpDate, lLCPPVer.getInitPassivePeriod(), 
        lLCPPVer.getInitPassivePeriodType());
  }

  @Override
  protected Date getActiveExpirationDate(PrepaidProfileVersion lLCPPVer, Date lExpDate)
  {
    return PrepaidContractAdministrator.increaseDate(lExpDate, lLCPPVer.getInitActivePeriod(), 
        lLCPPVer.getInitActivePeriodType());
  }

  /**
   * @see AbstractCalcExpAction#calculateBaseDate(long, PrepaidLifecycleAttributeHistory, PrepaidProfileVersion)
   */
  @Override
  protected Date calculateBaseDate(long pTimestamp, PrepaidLifecycleAttributeHistory lLcAttrHist,
      PrepaidProfileVersion lLCPPVer)
  {
    // The base date is pTimestamp itself, so an initial active period of 30 days puts active
    // expiry 30 days after the timestamp.
    return CAASTimeConverter.toDate(pTimestamp);
  }


}
