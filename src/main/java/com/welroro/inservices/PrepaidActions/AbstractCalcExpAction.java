/*
 * Computes a prepaid contract's lifecycle expiry dates when run as a lifecycle action on a
 * PrepaidLifecycleAttributeHistory. execute reads optional override dates and trigger periods from
 * the parameters and asks the subclass for a base date and for the initial active and passive
 * periods. It then derives each date from the one before: active, passive, inactive (plus the
 * balance clearance period) and clearance (plus the service removal period). Last come the two
 * warning dates, counted back from the active and passive dates. Subclasses supply only
 * calculateBaseDate, getActiveExpirationDate and getPassiveExpirationDate.
 */
package com.welroro.inservices.PrepaidActions;

import com.welroro.Lifecycle.Action;
import com.welroro.Lifecycle.LifecycleManaged;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.PrepaidProfileVersion;

import java.util.Date;
import java.util.List;

/**
 * Abstract class of action that in lifecycle are responsible for calculation of expiration dates
 * of attributes ACTIVE_EXP_DATE, PASSIVE_EXP_DATE, INACTIVE_EXP_DATE, CLEARANCE_EXP_DATE.
 */
abstract class AbstractCalcExpAction extends AbstractDomainObject implements Action, TransientObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/"
      + "inservices/PrepaidActions/AbstractCalcExpAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  protected static final String RC_INVALID_CONTRACTED_PROFILE = "IN.id0014";

  /** Creates a new instance of AbstractCalcExpAction */
  public AbstractCalcExpAction()
  {
   
  }
  
  /**
   * <code>execute()</code>
   * @see Action#execute(LifecycleManaged, long, SVLObject)
   * 
   */
  @Override
  public List<Object> execute (LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters)
    throws ComponentException, ValidationException
  {
    PrepaidLifecycleAttributeHistory lLcAttrHist;
    
    try
    {
      // Any LifecycleManaged that is not a PrepaidLifecycleAttributeHistory becomes a
      // ComponentException with code IN.id0001 rather than a ClassCastException.
      lLcAttrHist = (PrepaidLifecycleAttributeHistory) pInterface;
    }
    catch (ClassCastException lClsExp)
    {
      throw new ComponentException("IN.id0001");
    }

    ContractedPrepaidProfile lCoPrepaidProfile =
        lLcAttrHist.getContractedPrepaidProfile();
    if (lCoPrepaidProfile == null)
    {
      throw new ValidationException(RC_INVALID_CONTRACTED_PROFILE);
    }
    PrepaidProfile lLCPrepaidProfile =
        lCoPrepaidProfile.getPrepaidProfile();
    PrepaidProfileVersion lLCPPVer =
        lLCPrepaidProfile.getCurrentVersion(true);
    // When pParameters is null the overrides stay null and the trigger stays 0. The period and
    // type values keep these initial values unless the trigger is above 1.
    Date lOvwActExpDate =  null;
    Date lOvwPassExpDate = null;
    int lLcTrigger = 0;
    int activePeriod = Integer.MIN_VALUE;
    char activePeriodType = Character.MAX_VALUE;
    int passivePeriod = Integer.MIN_VALUE;
    char passivePeriodType = Character.MAX_VALUE;
    if (pParameters != null)
    {
      SVLDateTime lDateValue = pParameters.getDateTimeValue("ACTIVE_EXP_DATE");
      if (lDateValue != null)
      {
        lOvwActExpDate = lDateValue.getDateTime();
      }
      lDateValue = pParameters.getDateTimeValue("PASSIVE_EXP_DATE");
      if (lDateValue != null)
      {
        lOvwPassExpDate = lDateValue.getDateTime();
      }
      lLcTrigger = pParameters.getIntValue("TRIGGER_LC_FLAG");
      if (lLcTrigger > 1)
      { // load periods from input params for trigger values above 1
        activePeriodType = pParameters.getCharValue("ACTIVE_PERIOD_TYPE");
        activePeriod = pParameters.getIntValue("ACTIVE_PERIOD");
        passivePeriodType = pParameters.getCharValue("PASSIVE_PERIOD_TYPE");
        passivePeriod = pParameters.getIntValue("PASSIVE_PERIOD");
      }
    }
    Date lExpDate;
    // Without an active override the date starts at the subclass base date. An override replaces
    // both the base date and the initial active period, but the trigger period is still added
    // below.
    if (NullConversion.isNull(lOvwActExpDate))
    {
      // ActualBaseDate
      lExpDate = calculateBaseDate(pTimestamp, lLcAttrHist, lLCPPVer);
      if (lLcTrigger != 3) // trigger 3 keeps the base date without the initial period
      {
          lExpDate = getActiveExpirationDate(lLCPPVer, lExpDate);        
      }
    }
    else
    {
      // overwrite date for active expiry date
      lExpDate = lOvwActExpDate;
    }
    // Adds the extra active period from the parameters on top of whichever date was chosen. For
    // example, trigger 2 with ACTIVE_PERIOD 10 moves the date 10 units of ACTIVE_PERIOD_TYPE
    // later.
    lExpDate = addPeriodDueToTrigger(lLcTrigger, activePeriod, activePeriodType, lExpDate);
    //is Active Expiration Date in the past?
    if (lExpDate.getTime()<pTimestamp)
    {
      throw new ComponentException("IN.id0031", 
          new Object[] {"ACTIVE_EXP_DATE", });
    }
    // The active date is stored before the passive date is computed, because the ordering check
    // below reads it back.
    lLcAttrHist.setActiveExpiryDate(lExpDate);
    // PassiveExpDate
    if (NullConversion.isNull(lOvwPassExpDate))
    {
      if (lLcTrigger != 3) // trigger 3 keeps the date without the initial period
      {
          lExpDate = getPassiveExpirationDate(lLCPPVer, lExpDate);
      }
    }
    else
    {
      // overwrite date for passive expiry date
      lExpDate = lOvwPassExpDate;
    }
    lExpDate = addPeriodDueToTrigger(lLcTrigger, passivePeriod, passivePeriodType, lExpDate);
    //is Passive Expiration Date in the past?
    if (lExpDate.getTime()<pTimestamp)
    {
      throw new ComponentException("IN.id0031", 
          new Object[] {"PASSIVE_EXP_DATE", });
    }
    // Active expiry must be strictly before passive expiry, so equal dates also fail. For example,
    // an initial passive period of 0 with no override gives equal dates and throws IN.id0030.
    if (!lLcAttrHist.getActiveExpiryDate().before(lExpDate))
    {
      throw new ComponentException("IN.id0030", 
          new Object[] {
        lLcAttrHist.getActiveExpiryDate(), lExpDate, null, null
      });
    }
    lLcAttrHist.setPassiveExpiryDate(lExpDate);
    // InactiveExpDate
    lExpDate = PrepaidContractAdministrator.increaseDate(lExpDate, 
        lLCPPVer.getBalClearPeriod(), lLCPPVer.getBalClearPeriodType());
    lLcAttrHist.setInactiveExpiryDate(lExpDate);
    // If passive expiry falls on day 90, with a balance clearance period of 30 days and a removal
    // period of 60 days, inactive lands on day 120 and clearance on day 180.
    lExpDate = PrepaidContractAdministrator.increaseDate(lExpDate, 
        lLCPPVer.getServRemovalPeriod(), lLCPPVer.getServRemovalPeriodType());
    lLcAttrHist.setClearanceExpiryDate(lExpDate);
    // The warnings run last because they are counted back from the expiry dates stored above.
    setWarningBeforeActiveExpiration(lLcAttrHist, lLCPPVer);
    setWarningBeforePassiveExpiration(lLcAttrHist, lLCPPVer);

    // No follow-up requests are produced, unlike the barring actions, which return network command
    // requests.
    return null;
  }

  /**
   * Moves lExpDate forward by pPeriod units of pPeriodType only when a trigger is set and
   * NullConversion reports neither value as null. Otherwise the same Date object is returned.
   */
  protected Date addPeriodDueToTrigger(int pLcTrigger, int pPeriod, 
      char pPeriodType, Date lExpDate)
  {
    Date lNewExpirationDate = lExpDate;
    if (pLcTrigger > 0 && 
        !NullConversion.isNull(pPeriod) && !NullConversion.isNull(pPeriodType))
    {
      lNewExpirationDate = PrepaidContractAdministrator.increaseDate(lExpDate, 
          pPeriod, pPeriodType);
    }
    return lNewExpirationDate;
  }

  /**
   * Gives the start point for the active expiry date when no override is given. It receives the
   * same pTimestamp that execute checks the results against.
   */
  protected abstract Date calculateBaseDate(long pTimestamp, 
      PrepaidLifecycleAttributeHistory lLcAttrHist, PrepaidProfileVersion lLCPPVer);

  protected abstract Date getPassiveExpirationDate(PrepaidProfileVersion lLCPPVer, Date lExpDate);

  protected abstract Date getActiveExpirationDate(PrepaidProfileVersion lLCPPVer, Date lExpDate);

  /**
   * @param lLcAttrHist
   * @param lLCPPVer
   */
  protected void setWarningBeforePassiveExpiration(PrepaidLifecycleAttributeHistory lLcAttrHist, 
      PrepaidProfileVersion lLCPPVer)
  {
    // The warning date is set only when the profile version defines a warning period, and the
    // period is negated so increaseDate moves backwards. For example, passive expiry on day 90
    // with a 5-day warning gives day 85.
    if (!NullConversion.isNull(lLCPPVer.getWarningBeforePassiveExpiration()))
    {
      Date lExpDate = PrepaidContractAdministrator.increaseDate(lLcAttrHist.getPassiveExpiryDate(), 
          -1 * lLCPPVer.getWarningBeforePassiveExpiration(), 
          lLCPPVer.getWarningBeforePassiveExpirationType());
      lLcAttrHist.setWarningBeforePassiveExpiryDate(lExpDate);
    }
  }

  /**
   * @param lLcAttrHist
   * @param lLCPPVer
   */
  protected void setWarningBeforeActiveExpiration(PrepaidLifecycleAttributeHistory lLcAttrHist, 
      PrepaidProfileVersion lLCPPVer)
  {
    if (!NullConversion.isNull(lLCPPVer.getWarningBeforeActiveExpiration()))
    {
      Date lExpDate = PrepaidContractAdministrator.increaseDate(lLcAttrHist.getActiveExpiryDate(), 
          -1 * lLCPPVer.getWarningBeforeActiveExpiration(), 
          lLCPPVer.getWarningBeforeActiveExpirationType());
      lLcAttrHist.setWarningBeforeActivateExpiryDate(lExpDate);
    }
  }

}
