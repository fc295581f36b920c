package com.welroro.inservices.PrepaidContract;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Lifecycle.LifecycleManager;
import com.welroro.Lifecycle.LifecycleTransaction;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.inservices.ReferenceData.IvrLanguage;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.ReferenceDataAdministrator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * <p>
 * Description: In general class represents administrator of the contract for
 * a contract for an IN (pre/post paid) product. For example handles all
 * the LC events.
 * </p>
 */
public class PrepaidContractAdministrator extends AbstractDomainObject
  implements Singleton
{
  /**
   * Used by cvn to automatically get version # of this file.
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/PrepaidContractAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Error code: prepaid profile is not allowed for mixed contracts.
   */
  protected final static String RC_PROFILE_IS_NOT_ALLOWED_FOR_MIXED_CONTRACTS =
    "IN.id0038";

  /**
   * Error code: prepaid profile is mandatory.
   */
  public final static String RC_PROFILE_IS_MANDATORY = "IN.id0039";

  /**
   * Used in order to avoid re-entering the lifecycle machine while a
   * lifecycle event is being handled.
   */
  protected static final ThreadLocal<Boolean> _reentrant =
    new ThreadLocal<Boolean>();

  /**
   * Active expiry date override name.
   */
  protected final static String CDF_ACTIVE_EXP_DATE = "ACTIVE_EXP_DATE";

  /**
   * Passive expiry date override name.
   */
  protected final static String CDF_PASSIVE_EXP_DATE = "PASSIVE_EXP_DATE";

  /**
   * Inactive expiry date override name.
   */
  protected final static String CDF_INACTIVE_EXP_DATE = "INACTIVE_EXP_DATE";

  /**
   * Clearance expiry date override name.
   */
  protected final static String CDF_CLEARANCE_EXP_DATE =
    "CLEARANCE_EXP_DATE";

  /**
   * Manager taking care about lifecycle events.
   */
  protected LifecycleManager _lcManagerAdmin;

  /**
   * Singleton instance.
   */
  protected static volatile PrepaidContractAdministrator _instance;

  /**
   * Returns instance of singleton.
   * 
   * @return PrepaidContractAdministrator - singleton instance.
   */
  public static PrepaidContractAdministrator getInstance()
  {
    // This null check runs without a lock. Creation goes through the synchronized newInstance,
    // which checks again, so callers that race here still receive one shared instance.
    if (_instance == null)
    {
      _instance = newInstance();
    }

    return _instance;
  }

  /**
   * @return a new singleton instance.
   * @throws ComponentException in case of component error.
   */
  private static synchronized PrepaidContractAdministrator newInstance()
    throws ComponentException
  {
    // Checked again under the class lock, so two threads that both saw null above do not create
    // two instances.
    if (_instance == null)
    {
      _instance = (PrepaidContractAdministrator)AbstractFactory
          .createSingleton(PrepaidContractAdministrator.class.getName(),
                           PrepaidContractAdministrator.class);
      // When the factory yields no object, the administrator is constructed directly, so
      // getInstance never returns null.
      if (_instance == null)
      {
        _instance = new PrepaidContractAdministrator();
      }
    }
    return _instance;
  }

  /**
   * Returns lifecycle manager from internal reference or assigns the instance
   * of singleton.
   * 
   * @return LifecycleManager - the manager of lifecycle events.
   */
  public LifecycleManager getLCManager()
  {
    // The lifecycle manager is bound on first use and reused after that.
    if (_lcManagerAdmin == null)
    {
      _lcManagerAdmin = LifecycleManager.getInstance();
    }
    return _lcManagerAdmin;
  }

  /**
   * Performs actions needed to handle contract activation.
   * 
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                    objects, needed for the domain logic
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void handleContractActivation(long pEventDate,
                                       AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    handleContractActivation(pEventDate, true, pkObjects);
  }

  /**
   * Performs actions needed to handle bulk contract activation.
   * 
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                    objects, needed for the domain logic
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void handleBulkContractActivation(long pEventDate,
                                       AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    handleContractActivation(pEventDate, false, pkObjects);
  }

  /**
   * Performs actions needed to handle contract activation.
   * 
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                    objects, needed for the domain logic 
   * @param pIsProvisioning - true in case of provisioning ops.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  protected void handleContractActivation(
    long pEventDate,
    boolean pIsProvisioning,
    AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    // Activation is handled only when the first parameter is a Contract. Any other first object
    // ends the call with no effect.
    if (!(pkObjects[0] instanceof Contract))
    {
      return;
    }
    
    Contract lContract = (Contract)pkObjects[0];
    // A clone for update is taken because the lifecycle event below modifies the profile.
    ContractedPrepaidProfile lCpp = getClonedContractedPrepaidProfile(lContract);
    // A charging-system or IN contract that is not mixed must already have a profile when the
    // setting makes it mandatory. Mixed contracts are exempt from this rule.
    if (((lContract.isChargingSystemContract())
        || (lContract.isINContract()))
        && !lContract.isMixedContract() 
        && (lCpp == null) 
        && PrepaidContractSettings.PROFILE_IS_MANDATORY)
    {
      throw new ValidationException(RC_PROFILE_IS_MANDATORY);
    }

    if (lCpp != null)
    {
      // Eligibility is checked before any history entry is created, so a rejected contract leaves
      // no new lifecycle row.
      checkIsEligibleForLCPP(lContract);
      // False keeps the framework's default lifecycle transaction. pIsProvisioning is passed
      // through, so bulk activation reaches the lifecycle manager with false.
      boolean lStartTransaction = false;
      // Default single lifecycle transaction object.
      triggerLifecycleManager("INS", lCpp, pEventDate, null,
                              lStartTransaction, pIsProvisioning);
    }
  }

  /**
   * Handles Contract Deactivation event.
   * 
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                    objects, needed for the domain logic.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void handleContractDeactivation(long pEventDate,
                                         AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    // The first parameter must be a Contract; it is cast without a check.
    Contract lContract = (Contract)pkObjects[0];
    ContractedPrepaidProfile lCpp = getClonedContractedPrepaidProfile(lContract);

    if (lCpp != null)
    {
      // triggerLifecycleManager sets this flag on the current thread while the lifecycle manager
      // handles an event. A deactivation raised from inside that handling returns here instead of
      // triggering DIS a second time.
      if (_reentrant.get() != null)
      {
        return;
      }
      // DIS is handled in a new lifecycle transaction.
      triggerLifecycleManager("DIS", lCpp, pEventDate, null, true);
    }
  }
    
  /**
   * Handles Contract Take-Over Deactivation.
   * Appends a new PLA hist entry copied from the current one.
   * 
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                    objects, needed for the domain logic.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void handleContractTakeoverDeactivation(long pEventDate,
                                         AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    Contract lContract = (Contract)pkObjects[0];
    ContractedPrepaidProfile lCpp = getClonedContractedPrepaidProfile(lContract);

    if (lCpp != null)
    {
      // Takeover copies the current entry directly instead of calling triggerLifecycleManager. It
      // therefore runs no eligibility check, does not change the PROCESS value and does not set
      // the reentrancy flag.
      PrepaidLifecycleAttributeHistory lCrtHistEntry = 
        lCpp.getCurrentPrepaidLCAttrHistoryEntry();

      // With no current history entry, nothing is appended.
      if (lCrtHistEntry != null)
      {
        PrepaidLifecycleAttributeHistory lNewHistEntry = 
          (PrepaidLifecycleAttributeHistory)AbstractFactory.createObject(
                                        PrepaidLifecycleAttributeHistory.class);
        lNewHistEntry.setContractedPrepaidProfile(lCpp);
        lNewHistEntry.setLifecycleState(lCrtHistEntry.getLifecycleState());
        lNewHistEntry.setLifecycleEvent(lCrtHistEntry.getLifecycleEvent());
        lNewHistEntry.setActiveExpiryDate(lCrtHistEntry.getActiveExpiryDate());
        lNewHistEntry.setPassiveExpiryDate(
                                         lCrtHistEntry.getPassiveExpiryDate());
        lNewHistEntry.setInactiveExpiryDate(
                                         lCrtHistEntry.getInactiveExpiryDate());
        lNewHistEntry.setClearanceExpiryDate(
                                        lCrtHistEntry.getClearanceExpiryDate());
        lNewHistEntry.setWarningBeforeActivateExpiryDate(
                        lCrtHistEntry.getWarningBeforeActivateExpiryDate());
        lNewHistEntry.setWarningBeforePassiveExpiryDate(
                        lCrtHistEntry.getWarningBeforePassiveExpiryDate());
        try
        {
          // When the lifecycle manager reports false for DIS, the copied entry is deleted again.
          if (!LifecycleManager.handleEventNoAction("DIS", lNewHistEntry,
                                                    pEventDate))
          {
            lNewHistEntry.delete();
          }
          // Changing valid from date to the event date.
          lNewHistEntry.setValidFromDate(new Date(pEventDate));
        }
        catch (ComponentException ex)
        {
          // The copied entry is removed before the exception is rethrown, so a failed event leaves
          // no extra history row on the profile.
          lNewHistEntry.delete();
          throw ex;
        }
        catch (SystemException ex)
        {
          lNewHistEntry.delete();
          throw ex;
        }
      }
    }
  }

  /**
   * Handles service activation.
   * 
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all 
   *                    objects, needed for the domain logic.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void handleServiceActivation(long pEventDate,
                                      AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    Contract lContract;
    // There are two call shapes. A service parameter change passes the parameter value node first
    // and the contracted product element second; otherwise the contract is first.
    if (pkObjects[0] instanceof ParameterValueNode)
    {
      ContractedProductElement cpe = (ContractedProductElement)pkObjects[1];
      lContract = cpe.getCustomerContract();
    }
    else
    {
      lContract = (Contract)pkObjects[0];
    }
    
    // The returned profile is not used. The call only loads the profile, or refreshes it when it
    // is cached and not new.
    getContractedPrepaidProfile(lContract);

    // IN mixed contracts are rejected unless the setting allows profiles for them, whether or not
    // a profile exists.
    if (((lContract.isINContract()))
          && (lContract.isMixedContract()) 
          && !PrepaidContractSettings.PROFILE_IS_ALLOWED_FOR_MIXED_CONTRACTS)
    {
      throw new ValidationException(RC_PROFILE_IS_NOT_ALLOWED_FOR_MIXED_CONTRACTS);
    }
  }

  /**
   * Handles service deactivation.
   * 
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                    objects, needed for the domain logic.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void handleServiceDeactivation(long pEventDate,
                                        AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
  }

  /**
   * Handles service parameter change.
   * 
   * @param pEventDate the date of the event.
   * @param pkObjects parameter array - used to pass on to the method all
   *                  objects, needed for the domain logic.
   */
  public void handleServiceParameterChange(long pEventDate,
                                           AbstractDomainObjectI... pkObjects)
  {
  }

  /**
   * Handles tariff options add.
   * 
   * @param pEventDate the date of the event.
   * @param pkObjects parameter array - used to pass on to the method all
   *                  objects, needed for the domain logic.
   */
  public void handleTariffOptionsAdd(long pEventDate,
                                     AbstractDomainObjectI... pkObjects)
  {
  }

  /**
   * Handles Prepaid Service Attributes Add event/set.
   * 
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                  objects, needed for the domain logic.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void handlePrepaidServiceAttributesAddSet(long pEventDate,
                                                   AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    Contract lContract = (Contract)pkObjects[0];
    getContractedPrepaidProfile(lContract);

    if ((lContract.isINContract())
        && (lContract.isMixedContract()) 
        && !PrepaidContractSettings.PROFILE_IS_ALLOWED_FOR_MIXED_CONTRACTS)
    {
      throw new ValidationException(RC_PROFILE_IS_NOT_ALLOWED_FOR_MIXED_CONTRACTS);
    }
  }

  /**
   * Handles Rate Plan Change event.
   * 
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                    objects, needed for the domain logic.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void handleRatePlanChange(long pEventDate,
                                   AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    Contract lContract = (Contract)pkObjects[0];
    ContractedPrepaidProfile lCpp = getClonedContractedPrepaidProfile(lContract);

    if (lCpp != null)
    {
      // The composite product of the new rate plan is read from the fourth parameter.
      CompositeProduct lCp = (CompositeProduct)pkObjects[3];
      List<PrepaidProfile> lPrepaidProfiles = ReferenceDataAdministrator
          .getInstance()
          .getPrepaidProfiles(lCp);
  
      // When the new product offers no prepaid profiles, the profile is removed. The RMV event is
      // stamped with the current server time rather than pEventDate. It is triggered before the
      // profile is marked deleted, so the history entry is written while the profile is still
      // live.
      if (lPrepaidProfiles == null || lPrepaidProfiles.size() == 0)
      {
        long pCrtTime = ServerTime.getCurrentTimeAsLong();
        triggerLifecycleManager("RMV", lCpp, pCrtTime, (SVLObject)null, true);
        lCpp.setDeleted(true);
      }
    }
  }

  /**
   * Handles Balance Credit event.
   * 
   * @param pEventDate the date of the event.
   * @param pkObjects parameter array - used to pass on to the method all
   *                  objects, needed for the domain logic.
   * @exception ComponentException in case of component error.
   * @exception ValidationException in business error case. 
   */
  public void handleBalanceCredit(long pEventDate,
                                  AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    // Only handled when the balance is passed on as a
    // ContractedProductElement.
    if (!(pkObjects[1] instanceof ContractedProductElement))
    {
      return;
    }
    // The first parameter must be a Contract; it is cast without a check.
    Contract lContract = (Contract)pkObjects[0];
    // Try to load contracted prepaid profile.
    ContractedPrepaidProfile lCpp = getClonedContractedPrepaidProfile(lContract);

    if (lCpp != null)
    {
      // Must check for money wallet -- not any other.
      if (pkObjects[1] instanceof ContractedProductElementI)
      {
        ContractedProductElement balance =
            (ContractedProductElement)pkObjects[1];
        // Only a credit on a money wallet triggers REF events. Other balances are ignored.
        if (CMSFacade.isMoneyWalletService(balance))
        {
          // One server timestamp is taken for the whole loop, so every profile gets the same event
          // time; pEventDate is not used.
          long pCrtTime = ServerTime.getCurrentTimeAsLong();
          // The list holds the wallet owner's profile and the profiles of contracts monitoring the
          // wallet. Each one gets its own REF event in a new transaction.
          List<ContractedPrepaidProfile> lContractPrepaidProfileList =
              getContractedPrepaidProfiles(balance);
          Iterator<ContractedPrepaidProfile> lContractPrepaidProfileIter =
              lContractPrepaidProfileList.iterator();
          while (lContractPrepaidProfileIter.hasNext())
          {
            ContractedPrepaidProfile lCurrContractPrepaidProfile =
                lContractPrepaidProfileIter.next();
            triggerLifecycleManager("REF", lCurrContractPrepaidProfile,
                                    pCrtTime, (SVLObject)null, true);
          }
        }
      }
    }
  }
  
  /**
   * EN: Handles Move of Contract To IN Platform event.
   *
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                  objects, needed for the domain logic.
   */
  public void handleMoveToINPlatform(long pEventDate,
                                   AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    CMSFacade lFacade = CMSFacade.getInstance();
    Contract lContract = (Contract)pkObjects[0];
    // Charging-system contracts skip the money wallet checks entirely.
    if(!lContract.isChargingSystemContract())
    {
      List<ContractedProductElement> lActMonMWs =
        lFacade.getActiveMonitoringMoneyWallets(lContract);
      // In state 1 the check applies only when a pending status exists. The contract then needs
      // either an own money wallet or an active monitoring one.
      if (lContract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold)
      {
        if (lContract.getPendingStatusI() == null)
        {
          return;
        }
        List<ContractedProductElement> lOwnMWs = lFacade
            .getOwnMoneyWallets(lContract);
        if (lOwnMWs.isEmpty() && lActMonMWs.isEmpty() &&
            (!lContract.isChargingSystemContract() || lContract.isINContract()))
        {
          throw new ValidationException("IN.id0015", new Object[]{
              new Long(lContract.getIDI()), lContract.getPublicKey()});
        }
      }
      else
        if (lContract.getCurrentStatusI().getStateI() == ContractStatusI.Active)
        {
          // In state 2 only active monitoring wallets count; own wallets do not satisfy this
          // check.
          if (lActMonMWs.isEmpty())
          {
            throw new ValidationException("IN.id0015", new Object[]{
                new Long(lContract.getIDI()), lContract.getPublicKey()});
          }
        }
    }
  }
  
  /**
   * EN: Handles Move of Contract From IN Platform event.
   *
   * @param pEventDate - the date of the event.
   * @param pkObjects - parameter array - used to pass on to the method all
   *                  objects, needed for the domain logic.
   */
  public void handleMoveFromINPlatform(long pEventDate,
                                     AbstractDomainObjectI... pkObjects)
    throws ValidationException
  {
    Contract lContract = (Contract)pkObjects[0];
    ContractedPrepaidProfile lCpp = getContractedPrepaidProfile(lContract);
    // Leaving the IN platform is rejected unless a pending status in state 4 exists. The rule
    // applies only to contracts that have a profile and are not charging-system contracts.
    if(lCpp != null && !lContract.isChargingSystemContract())
    {
      ContractStatusI lPendingStatus = lContract.getPendingStatusI();
      if (lPendingStatus == null ||
          (lPendingStatus.getStateI() != ContractStatusI.Deactive && 
              (!lContract.isChargingSystemContract() || lContract.isINContract())))
      {
        throw new ValidationException("IN.id0016", new Object[]{
            new Long(lContract.getIDI()), lContract.getPublicKey()});
      }
    }
  }
  
  /**
   * Returns prepaid profile for contract.
   * 
   * @param pContract - the contract to fetch profile for.
   * @return ContractedPrepaidProfile or null if this contract has no cpp.
   */
  public ContractedPrepaidProfile getContractedPrepaidProfile(Contract pContract)
  {
    // Profiles are looked up by contract id, so one contract maps to at most one cached profile.
    long lCoId = pContract.getIDI();
    ContractedPrepaidProfile lCpp =
      (ContractedPrepaidProfile)AbstractFactory
          .getCachedObjectFromID(ContractedPrepaidProfile.class,
                                 new Serializable[]{new Long(lCoId)});

    // A cached profile that is not new is refreshed, so a deleted flag set elsewhere is seen. A
    // profile still new in this unit of work is returned without the deleted check.
    if (lCpp != null)
    {
      if (!lCpp.isNew())
      {
        lCpp.refreshObject();
        if (lCpp.getIsDeleted())
        {
          return null;
        }
      }
      return lCpp;
    }

    // A new contract has no stored profile, so the query is skipped.
    if (pContract.isNew())
    {
      return null;
    }
    ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
    Expression lExpression = (lExpressionBuilder).getField("CO_ID")
        .equal(lCoId);
    // Only rows with a null DELETED_IND count here. Soft-deleted rows are ignored by this method
    // but are reused by createContractedPrepaidProfile.
    lExpression = lExpression.and(lExpressionBuilder.getField("DELETED_IND").isNull());
    return (ContractedPrepaidProfile)AbstractFactory
        .readQueryObject(ContractedPrepaidProfile.class, lExpression);
  }
  
  /**
   * Returns prepaid profile for contract clone for update.
   * 
   * @param pContract - the contract to fetch profile for.
   * @return ContractedPrepaidProfile or null if this contract has no cpp.
   */
  public ContractedPrepaidProfile getClonedContractedPrepaidProfile(Contract pContract)
  {
    ContractedPrepaidProfile lCpp = getContractedPrepaidProfile(pContract);
    // A profile that is already a clone for update is returned as it is, not cloned again.
    if (lCpp != null && !lCpp.isCloneForUpdate())
    {
      lCpp = (ContractedPrepaidProfile)lCpp.getInstanceForUpdate();
    }
    return lCpp;
  }

  /**
   * Returns prepaid profile for contract. If contract has deleted prepaid 
   * profile that method returns it and don't set deleted indicator to false.
   * This method must be used only to view prepaid profile. 
   * 
   * @param pContract - the contract to fetch profile for.
   * @return ContractedPrepaidProfile or null if this contract has no cpp.
   * @throws ComponentException if the error is of serious or critical 
   *                            severity. 
   */
  public ContractedPrepaidProfile getContractedPrepaidProfileForHistoryOnly(
    ContractI pContract) throws ComponentException
  {
    // Unlike getContractedPrepaidProfile, this query has no deleted filter, so a soft-deleted
    // profile is returned too.
    long lCoId = pContract.getIDI();
    ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
    Expression lExpression = (lExpressionBuilder).getField("CO_ID")
        .equal(lCoId);
    return (ContractedPrepaidProfile)AbstractFactory
        .readQueryObject(ContractedPrepaidProfile.class, lExpression, true);
  }

  /**
   * Creates prepaid profile for contract.
   * 
   * @param pContract - the contract clone to create prepaid profile on.
   * @param pProfile - reference to prepaid profile.
   * @param pLang - ivr language.
   * @return ContractedPrepaidProfile - the guaranteed asset.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public ContractedPrepaidProfile createContractedPrepaidProfile(
    Contract pContract, PrepaidProfile pProfile, IvrLanguage pLang)
    throws ComponentException, ValidationException
  {
    ContractedPrepaidProfile lCpp = getContractedPrepaidProfile(pContract);
    // A contract that already has a live profile is rejected with IN.id0020, carrying the contract
    // id and public key.
    if (lCpp != null)
    {
      throw new ValidationException("IN.id0020", new Object[]{
        new Long(pContract.getIDI()), pContract.getPublicKey()});
    }
    
    OrgNodeI contractHolder = pContract.getContractHolderI();
    // The holder must exist. A customer holder must have the Subscriber role. A business partner
    // holder must have ServiceProvider or NetworkProvider together with Pre-activeSubscriber. Any
    // other holder, including a null one, ends in IN.id0037.
    if(contractHolder != null && 
        (!contractHolder.isCustomer() || contractHolder.hasRole("Subscriber"))
         && (!contractHolder.isBusinessPartner()
             || ((contractHolder.hasRole("ServiceProvider")|| contractHolder
                  .hasRole("NetworkProvider")) && 
                 contractHolder.hasRole("Pre-activeSubscriber"))))
    {
      // For a stored contract, a soft-deleted profile is reused instead of creating a second row
      // for the same contract id.
      if (!pContract.isNew())
      {
        ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        Expression lExpression = lExpressionBuilder.get("_contract").get(
            "_id").equal(pContract.getIDI());
        lExpression = lExpression.and(lExpressionBuilder.get("_isDeleted")
            .equal(true));
        lCpp = (ContractedPrepaidProfile)AbstractFactory.readQueryObject(
                                         ContractedPrepaidProfile.class, lExpression);
      }
      if (lCpp != null)
        lCpp = (ContractedPrepaidProfile)lCpp.getInstanceForUpdate();
      else
      {
        lCpp = (ContractedPrepaidProfile)AbstractFactory
            .createObject(ContractedPrepaidProfile.class);
        lCpp.setContract(pContract);
      }
      lCpp.setPrepaidProfile(pProfile);
      lCpp.setIvrLanguage(pLang);
      // The barring date is reset to this fixed value every time, including on a reused profile.
      lCpp.setIvrBarringDate(NullConversion.NULL_DATE_MILLIS);
      // Clearing the flag makes a reused profile count as live again.
      lCpp.setDeleted(false);
      return lCpp;
    }
    throw new ComponentException("IN.id0037");
  }
  
  /**
   * Triggers new lifecycle event on particular contracted prepaid profile.
   * 
   * @param pLCEventName - the lifecycle event id to be triggered.
   * @param pCpp - the contracted prepaid profile to apply the event to.
   * @param pTimestamp - timestamp on which the event is triggered.
   * @param pParameters - collection of parameter/value pairs to be passed on to
   *                      lifecycle event, pLCEventName.
   * @param pStartTransaction - if a new lifecycle transaction should be started 
   *                           or the default one -- handled by the framework --
   *                           should be used.
   * @return LifecycleTransaction - the lifecycle transaction, which was used or
   *                                started for the event handling. Can be null.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public LifecycleTransaction triggerLifecycleManager(String pLCEventName,
                                                      ContractedPrepaidProfile pCpp, 
                                                      long pTimestamp,
                                                      SVLObject pParameters,
                                                      boolean pStartTransaction)
    throws ComponentException, ValidationException
  {
    // The public overload always passes true for provisioning.
    return triggerLifecycleManager(pLCEventName, pCpp, pTimestamp, pParameters,
                                   pStartTransaction, true);
  }

  /**
   * Triggers new lifecycle event on particular contracted prepaid profile.
   * 
   * @param pLCEventName - the lifecycle event id to be triggered.
   * @param pCpp - the contracted prepaid profile to apply the event to.
   * @param pTimestamp - timestamp on which the event is triggered.
   * @param pParameters - collection of parameter/value pairs to be passed on to
   *                      lifecycle event, pLCEventName.
   * @param pStartTransaction - if a new lifecycle transaction should be started 
   *                           or the default one -- handled by the framework --
   *                           should be used.
   * @param pIsProvisioning - true in case of provisioning ops.
   * @return LifecycleTransaction - the lifecycle transaction, which was used or
   *                                started for the event handling. Can be null.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  protected LifecycleTransaction triggerLifecycleManager(
                                                      String pLCEventName,
                                                      ContractedPrepaidProfile pCpp, 
                                                      long pTimestamp,
                                                      SVLObject pParameters,
                                                      boolean pStartTransaction,
                                                      boolean pIsProvisioning)
    throws ComponentException, ValidationException
  {
    if (_log.isLoggable(Level.FINEST))
    {
      _log.finest("Triggered lifecycle for contract "
                  + pCpp.getContract().getIDI() + " with event "
                  + pLCEventName);
    }
    
    // The previous PROCESS value is saved so the outer finally can put it back, which also
    // restores the label of an enclosing call.
    String tempProcess = (String)ServiceContext.getFactoryContext().
                                                             getMap().get("PROCESS");
    
    ServiceContext.getFactoryContext().
                   getMap().put("PROCESS", "Prepaid life cycle");
    try
    {
      ContractedPrepaidProfile lCpp = pCpp;
      // Enablement is checked before cloning and before the history entry is created. A disabled
      // technology aborts with IN.id0021 and leaves no new row.
      checkShouldTriggerLifecycle(lCpp.getContract());

      if (!lCpp.isCloneForUpdate())
      {
        lCpp = (ContractedPrepaidProfile)pCpp.getInstanceForUpdate();
      }
      PrepaidLifecycleAttributeHistory lCrtHistEntry = 
        lCpp.getCurrentPrepaidLCAttrHistoryEntry();
      PrepaidLifecycleAttributeHistory lNewHistEntry = 
        (PrepaidLifecycleAttributeHistory)AbstractFactory.createObject(
                                       PrepaidLifecycleAttributeHistory.class);
      lNewHistEntry.setContractedPrepaidProfile(lCpp);
      // The first entry of a profile starts in the initial state of the lifecycle definition.
      // Expiry date overrides are applied only when a current entry exists.
      if(lCrtHistEntry == null)
      {
        lNewHistEntry.setLifecycleState(
            lNewHistEntry.getLifecycleDefinition().getLifecycleInitialState());
      }
      else
      {
        lNewHistEntry.setLifecycleState(lCrtHistEntry.getLifecycleState());
        lNewHistEntry.setLifecycleEvent(lCrtHistEntry.getLifecycleEvent());
        lNewHistEntry.setActiveExpiryDate(lCrtHistEntry.getActiveExpiryDate());
        lNewHistEntry.setPassiveExpiryDate(
                                          lCrtHistEntry.getPassiveExpiryDate());
        lNewHistEntry.setInactiveExpiryDate(
                                          lCrtHistEntry.getInactiveExpiryDate());
        lNewHistEntry.setClearanceExpiryDate(
                                         lCrtHistEntry.getClearanceExpiryDate());
        lNewHistEntry.setWarningBeforeActivateExpiryDate(
                         lCrtHistEntry.getWarningBeforeActivateExpiryDate());
        lNewHistEntry.setWarningBeforePassiveExpiryDate(
                         lCrtHistEntry.getWarningBeforePassiveExpiryDate());
        // Now: set the new values of expiration dates.
        if (lCpp.getContract().isChargingSystemContract() && 
            pParameters != null)
        {
          // Check if expiration date change is allowed:
          if (pParameters.isAttributeSet(CDF_ACTIVE_EXP_DATE) ||
              pParameters.isAttributeSet(CDF_PASSIVE_EXP_DATE) ||
              pParameters.isAttributeSet(CDF_INACTIVE_EXP_DATE) ||
              pParameters.isAttributeSet(CDF_CLEARANCE_EXP_DATE))
          {
            // Only 1 pending row allowed so that the dates are 
            // allways related to the last created line.
            if (lCpp.hasPendingPrepaidLCAttrHistoryEntry())
            {
              throw new ComponentException("IN.id0018", 
                new Object[]{
                  new Long(lCpp.getContract().getIDI()),
                  lCpp.getContract().getPublicKey()
                });
            }
            // The current entry is non-null in this branch, so its state name can be read.
            String lLifeCycleStateName = 
              lCrtHistEntry.getLifecycleState().getName();
            // Exp date overwrite is not allowed in the "NP" and "D" states.
            if ("NP".equals(lLifeCycleStateName) ||
                "D".equals(lLifeCycleStateName))
            {
              throw new ComponentException("IN.id0029");
            }
          }
          // Each override is applied on its own. Only the dates that are set replace the copied
          // values; the rest keep their previous values.
          if (pParameters.isAttributeSet(CDF_ACTIVE_EXP_DATE))
          {
            Date lOvwActExpDate = pParameters.getDateTimeValue(
                                   CDF_ACTIVE_EXP_DATE).getDateTime();
            // Changed value reflected in the history object.
            lNewHistEntry.setActiveExpiryDate(lOvwActExpDate);
          }
          if (pParameters.isAttributeSet(CDF_PASSIVE_EXP_DATE))
          {
            Date lOvwPassiveExpDate = pParameters.getDateTimeValue(
                                   CDF_PASSIVE_EXP_DATE).getDateTime();
            // Changed value reflected in the history object.
            lNewHistEntry.setPassiveExpiryDate(lOvwPassiveExpDate);
          }
          if (pParameters.isAttributeSet(CDF_INACTIVE_EXP_DATE))
          {
            Date lOvwInactiveExpDate = pParameters.getDateTimeValue(
                                   CDF_INACTIVE_EXP_DATE).getDateTime();
            // Changed value reflected in the history object.
            lNewHistEntry.setInactiveExpiryDate(lOvwInactiveExpDate);
          }
          if (pParameters.isAttributeSet(CDF_CLEARANCE_EXP_DATE))
          {
            Date lOvwClearanceExpDate = pParameters.getDateTimeValue(
                                   CDF_CLEARANCE_EXP_DATE).getDateTime();
            // Changed value reflected in the history object.
            lNewHistEntry.setClearanceExpiryDate(lOvwClearanceExpDate);
          }
        }
      }
      // Default single lifecycle transaction object.
      LifecycleTransaction lLCTransact = null;
      try
      {
        // The flag is set only around handleEvent, so deactivation callbacks from inside the event
        // are suppressed. The finally block clears it even when the event throws.
        _reentrant.set(java.lang.Boolean.TRUE);
        lLCTransact =
          LifecycleManager.handleEvent(pLCEventName, lNewHistEntry, pTimestamp,
                                       pParameters, pStartTransaction,
                                       pIsProvisioning);
      }
      catch (ComponentException e)
      {
        // The unused history entry is deleted before the exception is rethrown.
        lNewHistEntry.delete();
        throw e;
      }
      catch (SystemException e)
      {
        lNewHistEntry.delete();
        throw e;
      }
      finally
      {
        _reentrant.set(null);
      }
  
      // A null transaction means the event was not applied, so the new entry is discarded.
      if (lLCTransact != null)
      {
        // For transaction status 8, a contract lifecycle change provisioning task is registered.
        // It uses the current server time and the user priority for ChangeMobileSubscription, and
        // the profile is registered as a task generation listener.
        if (lLCTransact.getTransactionStatus() == LifecycleManager.TRANSACTION_STATUS_SUCCESSFULL)
        {
          short vPriority = ContractAdministrator.getInstance()
              .getCommonDomainAdministrator()
              .getUserPriorityI(GMDActionI.ChangeMobileSubscription);
          lCpp.getContract().getContractTaskHandler().registerAction(
            TaskManagementSettings.CONTRACT_LIFE_CYCLE_CHANGE,
            new AbstractDomainObjectI[]{lCpp.getContract()},
            ServerTime.getCurrentTimeAsLong(), vPriority, TaskTypeI.Provisioning,
            "N", "Y");
          lCpp.getContract().getContractTaskHandler().
                                     registerContractTaskGenerationListener(lCpp);
        }
        // The entry is attached to the profile only after the event was handled.
        lCpp.addPrepaidLCAttrHistoryEntry(lNewHistEntry);
        // A dummy transaction is hidden from callers by returning null, while the history entry is
        // kept.
        if (lLCTransact.isDummyLifecycleTransaction())
        {
          lLCTransact = null;
        }
      }
      else
      {
        lNewHistEntry.delete();
      }
  
      return lLCTransact;
    }
    finally
    {
      // PROCESS is restored on every exit path, including exceptions.
      ServiceContext.getFactoryContext().
                     getMap().put("PROCESS", tempProcess);
    }
  }

  /**
   * Adds month to a date.
   * 
   * @param pDate - the date to add month to.
   * @param pMonths - number of months to be added.
   * @return Date - the reconstructed date with months added.
   */
  protected static Date addMonths(Date pDate, int pMonths)
  {
    // Calendar uses the default time zone. Adding months clamps to the end of the month, so 31
    // January plus one month gives 28 February, or 29 February in a leap year. Negative values
    // subtract.
    Calendar lCalendar = Calendar.getInstance();

    lCalendar.setTime(pDate);
    lCalendar.add(Calendar.MONTH, pMonths);
    return lCalendar.getTime();
  }

  /**
   * Adds days to a date.
   * 
   * @param pDate - the date to add days to.
   * @param pDays - number of days to be added.
   * @return Date - the reconstructed date with days added.
   */
  protected static Date addDays(Date pDate, int pDays)
  {
    Calendar lCalendar = Calendar.getInstance();

    lCalendar.setTime(pDate);
    // Adding to DAY_OF_YEAR rolls into the next year, so 30 December plus 5 days gives 4 January.
    lCalendar.add(Calendar.DAY_OF_YEAR, pDays);
    return lCalendar.getTime();
  }

  /**
   * Increases date by specified number of periods.
   * Period length is determined by period type.
   * Supported period types:
   * 'D' - days
   * 'M' - months
   * 
   * @param pDate - date that is to be increased.
   * @param pPeriods - number of periods.
   * @param pPeriodType - period type.
   * @return Date - new increased date.
   */
  public static Date increaseDate(Date pDate, int pPeriods, char pPeriodType)
  {
    // The period type is case-sensitive. Any type other than 'D' or 'M' returns DATE_NULL_VALUE
    // rather than pDate.
    Date lResult = NullConversion.DATE_NULL_VALUE;
    switch (pPeriodType)
    {   
      case 'D': // Day.
        lResult = addDays(pDate, pPeriods);
        break;
      case 'M': // Month.
        lResult = addMonths(pDate, pPeriods);
        break;
      default: // Undefined value.
    }
    return lResult;
  }

  /** 
   * Checks if the framework is set-up so that the specified contract and its 
   * services are allowed to trigger prepaid lc events and if the contract has 
   * money wallet service. Put here some validations before handling lifecycle 
   * events.
   *   
   * @param pContract - the contract to be checked.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void checkIsEligibleForLCPP(Contract pContract)
    throws ComponentException, ValidationException
  {
    int lCoStatus = pContract.getCurrentStatusI().getStateI();
    // 0 means there is no pending status.
    int lPendingCoStatus = 0;

    ContractStatusI pendingCoStatus = pContract.getPendingStatusI();
    if (pendingCoStatus != null)
    {
      lPendingCoStatus = pendingCoStatus.getStateI();
    }

    // The technology prefix is the key for the prepaid lifecycle setting, the same as in
    // checkShouldTriggerLifecycle.
    String lMktName =
      pContract.getContractedCompositeProductI().getTechnologyI()
          .getPrefixI();
    if (!PrepaidContractSettings.isPrepaidLifecycleEnabled(lMktName))
    {
      throw new ValidationException("IN.id0021", new Object[]{lMktName});
    }
    // Only contract states 1 and 2 are eligible.
    if ((lCoStatus != ContractStatusI.Active)
        && (lCoStatus != ContractStatusI.Onhold))
    {
      throw new ValidationException("IN.id0022", new Object[]{
        new Long(pContract.getIDI()), pContract.getPublicKey()});
    }
    // Money wallets are checked when the current or the pending state is 2, except on
    // charging-system contracts.
    if ((lCoStatus == ContractStatusI.Active) ||
        (lPendingCoStatus == ContractStatusI.Active))
    {
      // Do not check for monitoring money wallet on charging system contract.
      if (!pContract.isChargingSystemContract())
      {
        checkMoneyWalletService(pContract, lCoStatus, lPendingCoStatus);
      }
    }
  }

  /** 
   * Checks if the framework is set-up so that the specified contract and its 
   * services are allowed to trigger prepaid lc events.
   * 
   * @param pContract - the contract to be checked.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  protected void checkShouldTriggerLifecycle(Contract pContract)
    throws ComponentException, ValidationException
  {
    String lMktName =
      pContract.getContractedCompositeProductI().getTechnologyI()
          .getPrefixI();
    if (!PrepaidContractSettings.isPrepaidLifecycleEnabled(lMktName))
    {
      throw new ValidationException("IN.id0021", new Object[]{lMktName});
    }
  }

  /**
   * Checks if prepaid money wallet services are configured correctly for the
   * contract.
   * 
   * @param pContract - the contract to be checked.
   * @param lCoStatus - the current status of contract.
   * @param lPendingCoStatus - the pending status of contract if there are any.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException in case the money wallet service is not
   *                             correctly configured.
   */
  private void checkMoneyWalletService(Contract pContract, long lCoStatus,
                                       long lPendingCoStatus)
    throws ComponentException, ValidationException
  {
    CMSFacade lFacade = CMSFacade.getInstance();
    List<ContractedProductElement> lActMonMWs =
      lFacade.getActiveMonitoringMoneyWallets(pContract);
    // One active monitoring wallet is enough to pass. Without one, an own wallet is required. Even
    // with own wallets, a contract currently in state 2 fails with IN.id0040.
    if (lActMonMWs.isEmpty())
    {
      List<ContractedProductElement> lOwnMWs = lFacade
          .getOwnMoneyWallets(pContract);
      if (lOwnMWs.isEmpty() && (!pContract.isChargingSystemContract() || pContract.isINContract()))
      {
        throw new ValidationException("IN.id0015", new Object[]{
          new Long(pContract.getIDI()), pContract.getPublicKey()});
      }
      if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Active &&
          (!pContract.isChargingSystemContract() || pContract.isINContract()))
      {
        throw new ValidationException("IN.id0040", new Object[]{
          new Long(pContract.getIDI()), pContract.getPublicKey()});
      }
    }
  }

  /**
   * Returns list of contracted prepaid profiles from
   * a money wallet service.
   * 
   * The profiles are collected from the customer contract of the money wallet
   * and from the other contracts monitoring it. Contracts without prepaid
   * profiles are skipped.
   * 
   * @param pMoneyWallet - the contracted product element entry for
   *                           the money wallet.
   * @return List - of contracted prepaid profiles. 
   *                It could be empty.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public List<ContractedPrepaidProfile> getContractedPrepaidProfiles(
    ContractedProductElement pMoneyWallet)
    throws ValidationException, ComponentException
  {
    // The wallet owner's profile comes first in the result.
    Contract contract = pMoneyWallet.getCustomerContract();
    ArrayList<ContractedPrepaidProfile> collectedPrepaidProfiles =
      new ArrayList<ContractedPrepaidProfile>();
    // Adding contract cpp.
    ContractedPrepaidProfile prof =
      getClonedContractedPrepaidProfile(contract);
    if (prof != null)
    {
      collectedPrepaidProfiles.add(prof);
    }
    // Adding other contract which monitor the money wallet.
    ArrayList<Contract> collectedContracts = new ArrayList<Contract>();
    // The owner is pre-seeded here, so its copy appended to the list below is skipped in the loop.
    collectedContracts.add(contract);
    List<Contract> otherContractList = CMSFacade.getInstance()
        .getOtherMonitoredPrepaidContracts(pMoneyWallet);
    otherContractList.add(contract);
    Iterator<Contract> otherContractIter = otherContractList.iterator();
    while (otherContractIter.hasNext())
    {
      Contract otherContract = otherContractIter.next();
      // Skip entry if the contract is already processed.
      if (collectedContracts.contains(otherContract))
      {
        continue;
      }
      // Store contract in order to avoid conracts duplication in next
      // iterations.
      collectedContracts.add(otherContract);
      // Adding contracts prepaid profile.
      ContractedPrepaidProfile prepaidProfile =
        getClonedContractedPrepaidProfile(otherContract);
      if (prepaidProfile != null)
      {
        collectedPrepaidProfiles.add(prepaidProfile);
      }
    }
    return collectedPrepaidProfiles;
  }

  /**
   * Handles contract deletion by deleting the contracted prepaid profile and
   * its lifecycle attribute history.
   *
   * @param pkObjects parameter array - used to pass on to the method all
   *                  objects, needed for the domain logic.
   * @throws ComponentException if the error is of serious or critical severity.
   * @throws ValidationException on component errors of low or medium severity.
   */
  public void handleContractDeletion(AbstractDomainObjectI... pkObjects)
    throws ComponentException, ValidationException
  {
    Contract lContract = (Contract)pkObjects[0];
    ContractedPrepaidProfile lCpp = getClonedContractedPrepaidProfile(lContract);
    if (lCpp != null)
    {
      List<PrepaidLifecycleAttributeHistory> attributeHistory =
        lCpp.getPrepaidLifecycleAttributeHistory();
      // History entries are deleted before the profile. These are real deletes, not the soft
      // deleted flag.
      for (PrepaidLifecycleAttributeHistory history : attributeHistory)
      {
        history.delete();
      }
      lCpp.delete();
    }
  }

  /**
   * Returns default ivr language from database.
   * 
   * @return IvrLanguage - the resulting object.
   * @throws ComponentException if the error is of serious or critical severity.
   */
  public IvrLanguage getDefaultIvrLanguage()
    throws ComponentException
  {
    // The default IVR language is taken from the contract administrator.
    return ContractAdministrator.getInstance().getDefaultIvrLanguage();
  }

}
