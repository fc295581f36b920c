package com.welroro.inservices.Facade;

import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.FrameworkExtension.bscs_core.Plugin;
import com.welroro.FrameworkExtension.bscs_core.PluginEvent;
import com.welroro.Lifecycle.LifecycleSettings;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.inservices.ReferenceData.ReferenceDataAdministrator;

import java.util.logging.Level;

/**
 * Plugin adapter of the IN function module.<br>
 * Receives CMS events and dispatches them to the prepaid contract administrator.
 */
public class PluginAdapter extends AbstractDomainObject implements Plugin
{
  public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/Facade/PluginAdapter.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

  /**
   * Holds the single adapter handed out by getInstance. It is created on first request, not when
   * the class loads.
   */
  public static PluginAdapter _instance;
  protected transient PrepaidContractAdministrator _prepaidContractAdmin;
  protected transient ReferenceDataAdministrator _referenceDataAdmin;

  /**
   * Singleton.
   */
  private PluginAdapter ()
  {
    // no initialization... lazy initialization
  }

  /**
   * Returns an instance of the PluginAdapter class object.
   * 
   * @return the PluginAdapter instance
   */
  public static synchronized PluginAdapter getInstance()
  {
    // Creates the adapter on the first call only. Later calls return the same object.
    if (_instance == null)
    {
      _instance = newInstance();
    }
    return _instance;
  }

  /**
   * Creates a new PluginAdapter instance.
   * 
   * @return the new PluginAdapter instance
   */
  protected static synchronized PluginAdapter newInstance()
  {
    return new PluginAdapter();
  }

  /**
   * Returns the PrepaidContractAdministrator object that is associated with the
   * Prepaid IN plugin. The administrator object is created if it has not yet
   * been instantiated.
   * 
   * @return The PrepaidContractAdministrator object.
   */
  public PrepaidContractAdministrator getPrepaidContractAdmin()
  {
    // Fetches the administrator here if initialize has not run yet. This way event handling does
    // not depend on when afterDatabaseConnect is called.
    if (_prepaidContractAdmin == null)
    {
      _prepaidContractAdmin = PrepaidContractAdministrator.getInstance();
    }
    return _prepaidContractAdmin;
  }

  /**
   * @return the cached refDataAdmin class
   * 
   */
  public ReferenceDataAdministrator getReferenceDataAdministrator()
  {
    // Same lazy fallback as getPrepaidContractAdmin, for the reference data administrator.
    if (_referenceDataAdmin == null)
    {
      _referenceDataAdmin = ReferenceDataAdministrator.getInstance();
    }
    return _referenceDataAdmin;
  }

  /**
   * Initializes the plug-in. Among other things the PrepaidContractAdministrator
   * and the ReferenceDataAdministrator objects are instantiated.
   */
  public void initialize()
  {
    // generate needed values into registry
    PrepaidContractSettings.initialize(Registry.getInstance());
    // Both settings groups are written to the registry before either administrator is fetched
    // below.
    LifecycleSettings.initialize(Registry.getInstance());
    
    // Assigned eagerly here. The getters above still fetch the administrators if an event arrives
    // before this has run.
    _prepaidContractAdmin = PrepaidContractAdministrator.getInstance();
    _referenceDataAdmin = ReferenceDataAdministrator.getInstance();
    _log.fine("IN Plugin settings OK.");
  }

  /**
   * Handles a CMS event that was published by the CMS event manager. Conforming
   * to the respective event type the appropriate IN specific method is called
   * to process the event further.
   * 
   * @param pCmsEvent
   *        Object that contains all necessary information about the CMS event.
   * @throws ComponentException
   * @throws ValidationException 
   * 
   */
  @Override
  public void registerCMSEvent(PluginEvent pCmsEvent) throws ComponentException, ValidationException 
  {
    // A null event fails here with a NullPointerException. Exactly one handler runs per event id,
    // the first matching branch. An id with no branch is ignored without error.
    int lEventId = pCmsEvent.getEventId();
    if (_log.isLoggable(Level.FINE))
    {
      _log.fine("Event Id: " + pCmsEvent.getEventId()+ " received by the IN plugin.");
    }
    if (lEventId == ContractSettings.CONTRACT_ACTIVATION)
    {
      getPrepaidContractAdmin().handleContractActivation(pCmsEvent.getEventDateTime(), pCmsEvent.getDomainObjects());
    }
    else if (lEventId == ContractSettings.CONTRACT_DEACTIVATION)
    {
      getPrepaidContractAdmin().handleContractDeactivation(
          pCmsEvent.getEventDateTime(), pCmsEvent.getDomainObjects());
    }
    else if (lEventId == ContractSettings.RATE_PLAN_CHANGE)
    {
      getPrepaidContractAdmin().handleRatePlanChange(pCmsEvent.getEventDateTime(), 
          pCmsEvent.getDomainObjects());
    }
    else if (lEventId == ContractSettings.GLOBAL_IOT_ADDITION)
    {
      getPrepaidContractAdmin().handleTariffOptionsAdd(pCmsEvent.getEventDateTime(),
          pCmsEvent.getDomainObjects());
      
    }
    else if (lEventId == PluginEvent.CREDIT_EVENT)
    {
      getPrepaidContractAdmin().handleBalanceCredit(pCmsEvent.getEventDateTime(),
          pCmsEvent.getDomainObjects());
    }
    else if (lEventId == ContractSettings.PRODUCTELEMENT_ADDITION)
    {
      getPrepaidContractAdmin().handleServiceActivation(pCmsEvent.getEventDateTime(), 
          pCmsEvent.getDomainObjects());
    }
    else if (lEventId == ContractSettings.PRODUCTELEMENT_DELETION)
    {
      getPrepaidContractAdmin().handleServiceDeactivation(pCmsEvent.getEventDateTime(),
          pCmsEvent.getDomainObjects());    	
    }
    else if (lEventId == ContractSettings.PRODUCTELEMENT_ATTR_ADDITION)
    {     
      // Attribute addition and attribute set go to the same handler.
      getPrepaidContractAdmin().handlePrepaidServiceAttributesAddSet(pCmsEvent.getEventDateTime(),
          pCmsEvent.getDomainObjects());    	
    }
    else if (lEventId == ContractSettings.PRODUCTELEMENT_ATTR_SET)
    {
      getPrepaidContractAdmin().handlePrepaidServiceAttributesAddSet(pCmsEvent.getEventDateTime(), 
          pCmsEvent.getDomainObjects());
    }
    else if (lEventId == ContractSettings.PRODUCTELEMENT_PARAMETER_CHANGE)
    {
      getPrepaidContractAdmin().handleServiceParameterChange(pCmsEvent.getEventDateTime(), 
          pCmsEvent.getDomainObjects());
    }
    else if (lEventId == PluginEvent.IN_IN_PLATFORM)
    {
      getPrepaidContractAdmin().handleMoveToINPlatform(pCmsEvent.getEventDateTime(),
          pCmsEvent.getDomainObjects());
    }
    else if (lEventId == PluginEvent.OUT_IN_PLATFORM)
    {
      getPrepaidContractAdmin().handleMoveFromINPlatform(pCmsEvent.getEventDateTime(),
          pCmsEvent.getDomainObjects());
    }
    else if (lEventId == PluginEvent.CONTRACT_DELETION)
    {
      // This is the only handler that is not given the event date and time.
      getPrepaidContractAdmin().handleContractDeletion(pCmsEvent.getDomainObjects());
    }
    else if (lEventId == TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION)
    {
      getPrepaidContractAdmin().handleContractTakeoverDeactivation(pCmsEvent.getEventDateTime(), 
          pCmsEvent.getDomainObjects());
    }

  }

  /**
   * @see Plugin#afterServerStart()
   */
  public void afterServerStart()
  {
  }

  /**
   * @see Plugin#afterSoiInitialization()
   */
  public void afterSoiInitialization()
  {
  }

  /**
   * @see Plugin#afterValidationInitialization()
   */
  public void afterValidationInitialization()
  {
  }

  /**
   * @see Plugin#beforeDatabaseConnect()
   */
  public void beforeDatabaseConnect()
  {
  }

  /**
   * @see Plugin#afterDatabaseConnect()
   */
  public void afterDatabaseConnect()
  {
    // Initialization runs only from this hook, after the database connection exists. All other
    // lifecycle hooks do nothing.
    initialize();
  }

  /**
   * @see Plugin#beforeRegistractionInNamingService()
   */
  public void beforeRegistractionInNamingService()
  {
  }

  /**
   * @see Plugin#afterRegistrationInNamingService()
   */
  public void afterRegistrationInNamingService()
  {
  }

}
