package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventManagementAdministratorI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.FrameworkExtension.bscs_core.DelayResetSingleton;
import com.welroro.FrameworkExtension.bscs_core.FormattedMessage;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.ccb.common.DelayAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.inl.LocalizationManager;
import com.welroro.ccb.func.inl.XmlResourceException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Calendar;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DirectReadQuery;

/**
 * Singleton that caches the registry settings and tickler states read on first use. The instance
 * is dropped every night at 00:05, so changed settings take effect only after that reset.
 */
public class BusinessPartnerEventManagementAdministrator extends AbstractDomainObject
                                                implements BusinessPartnerEventManagementAdministratorI, Singleton, TransientObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/BusinessPartnerEventManagementAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  
  protected static BusinessPartnerEventManagementAdministrator _instance;

  /**
   * The array _availableEventMessageStates contains all the existing ticklerstatus ,
   * which are read from the database ONCE, when this object is requested for the
   * first time. Later, all calls to that object are just directed to this
   * array. That stops repeating the same queries again and again....
   */
  protected String[] _availableEventMessageStates;

  /**
   * The tickler status 'closed' is read from the domain configuration ONCE. Then it is
   * used from this field, that stops repeating the configuration requests....
   */
  protected String _closedStatus;

  /**
   * The tickler status 'open' is read from the domain configuration ONCE. Then it is
   * used from this field, that stops repeating the configuration requests....
   */
  protected String _openStatus;

  /**
   * The type which is used for system messages. See also {@link #_openStatus}
   */
  protected String _systemType;

  /**
   * Indicates whether the creation of system event messages has been enabled via an entry
   * in the registry under /CMS Settings/BusinessPartnerEventManagement/createSystemEventMessages
   * The entry is lazy initialized.
   */
  protected Boolean _isSystemEventMessageCreationEnabled;
  
  /**
   * Creates a system event message for an NLSSystemEventMessageDefinitionI.
   * The NLS keys are translated and then the translated texts are inserted into
   * the LongDescription of the definition using text formatting.
   */
  public BusinessPartnerEventMessageI createNLSSystemEventMessageI(NLSSystemEventMessageDefinitionI pDefinition)
    throws ComponentException, ValidationException 
  {
    // When creation is disabled in the registry, this returns null and translates nothing. Callers
    // must handle null.
    if (isSystemEventMessageCreationEnabled()) {
      return createSystemEventMessageI(toTranslatedDefinition(pDefinition));
    } else {
      return null;
    }
  }

  /**
   * The BusinessPartnerEventMessage is created based on the system message type determined by 
   * {@link #getSystemType()} and the members of pDefinition 
   * are set on the created BusinessPartnerEventMessage. 
   * The FollowUpUser of the definition, if set, is set as the UserName in the
   * FollowUpActivity of the created event message.
   */
  public BusinessPartnerEventMessageI createSystemEventMessageI(SystemEventMessageDefinitionI pDefinition)
    throws ComponentException, ValidationException 
  {
    if (isSystemEventMessageCreationEnabled()) {
      BusinessPartnerEventMessage eventMessage = newSystemEventMessage();
      fillEventMessageFromDefinition(eventMessage, pDefinition);
      eventMessage.setCreationUser();
      return eventMessage;
    } else {
      return null;
    }
  }

  /**
   * Replaces the LongDescription by the localized text for `pResourceBundleKey` in `pBundle`;
   * if no localized text is available, the LongDescription of the definition is kept.
   */
  public BusinessPartnerEventMessageI createSystemEventMessageI(SystemEventMessageDefinitionI pDefinition,
                                                                  String pResourceBundleKey, String pBundle, Object[] pParameters)
    throws ComponentException, ValidationException
  {
    if (isSystemEventMessageCreationEnabled()) {
      BusinessPartnerEventMessage eventMessage = newSystemEventMessage();
      // The event message is created before localization, so a failed lookup still yields a
      // message.
      try {
        // This overwrites LongDescription on the caller's own definition object. If the text
        // cannot be localized, the exception is logged and the definition's existing
        // LongDescription is used.
        pDefinition.LongDescription =
          LocalizationManager.getLocalizedText(
            pResourceBundleKey, pBundle, pParameters, ServiceContext.getCurrent().getLocale());
      } catch (XmlResourceException e) {
        _log.warning("no localized text available for:'" + pResourceBundleKey + 
          "' in bundle '" + pBundle + "' for locale" + ServiceContext.getCurrent().getLocale() + 
          " because of exception " + e.getMessage());
      }
      fillEventMessageFromDefinition(eventMessage, pDefinition);
      eventMessage.setCreationUser();
      return eventMessage;
    } else {
      return null;
    }
  }

  /**
   * Sets the members of the definition on the event message. The OrgNode is mandatory.
   */
  public void fillEventMessageFromDefinition(BusinessPartnerEventMessage pEventMessage, SystemEventMessageDefinitionI pDefinition)
    throws ComponentException, ValidationException
  {
    OrgNodeI orgNode = pDefinition.OrgNode;
    // The org node is checked first, so a missing one rejects the definition before anything is
    // set on the message.
    if (orgNode == null) {
      throw new ValidationException("BPEM.MissingOrgNode", new Object[]{"The OrgNone has to be set when creating a system event message"});
    }
    pEventMessage.setOrgNodeI(orgNode);
    
    ContractI contract = pDefinition.Contract;
    if (contract != null) {
      pEventMessage.setContractI(contract);
    }

    // set follow up user
    String lUser = pDefinition.FollowUpUser;
    if (lUser != null) {
      // The cast assumes the message already carries a FollowUpActivity.
      FollowUpActivity lActivity = (FollowUpActivity)pEventMessage.getFollowUpActivityI();
      lActivity.setUserName(lUser);
    }
    // change the state...
    pEventMessage.setShortDescription(pDefinition.ShortDescription);
    pEventMessage.setLongDescription(pDefinition.LongDescription);
    pEventMessage.setStatus(pDefinition.Status);
    pEventMessage.setPriority(pDefinition.Priority);
  }

  public AttributeList findEventMessagesI(String pSearcher, String[] pCriteria, Object[] pValues,
                                       String[] pOrder, char[] pOrderDirection)
    throws ComponentException, ValidationException
  {
    // The searcher is looked up by name twice: once to run the query and once for its default
    // output columns.
    return EventMessageSearcher.getInstance(pSearcher).findDistinct(pCriteria, pValues,
      EventMessageSearcher.getInstance(pSearcher).getDefaultOutput(), pOrder, pOrderDirection, true);
  }

  public String[] getAvailableEventMessageStatesI()
	    	    throws ComponentException
  {
    // The states are read once per singleton instance and are refreshed only by the nightly reset.
    // An empty table yields an empty array, which still counts as cached.
    if (_availableEventMessageStates == null) {
      // read only once and cached afterwards
      setAvailableEventMessageStates();
    }
    return _availableEventMessageStates;
  }

  public String getClosedStatus() {

    if (_closedStatus == null) {
      setClosedStatus();
    }

    return _closedStatus;
  }

  /**
   * generates a query expression that can be used for finding event messages for a given customer code
   */
  private Expression getEventMessageExpression(String pCustomerCode) 
		  throws ComponentException, ValidationException
  {
	// The customer code must match exactly, so '*' or '?' is rejected instead of being passed on
	// as a pattern.
	boolean isCustomerCodeWithWildcards = (pCustomerCode != null)
	    && ((pCustomerCode.indexOf('*') >= 0) || (pCustomerCode.indexOf('?') >= 0));
    if (isCustomerCodeWithWildcards) {
      throw new ValidationException("CommonDomain.Search.IllegalWildCardQuery", new Object[]{"customer code"});
    }
    Expression expression = null;
    if (!NullConversion.isNull(pCustomerCode)) {
      ExpressionBuilder exprBuilder = new ExpressionBuilder();
      // An unknown customer code throws CommonDomain.Search.NoResult from getOrgNodeForCode.
      expression = exprBuilder.get("CustomerID").equal(getOrgNodeIdForCode(pCustomerCode));
    }
    // This is reached when NullConversion treats the code as null, because then no criterion
    // exists.
    if (expression == null) {
      throw new ValidationException("CommonDomain.Search.MissingCriteria");
    }
    return expression;
  }

  /**
   * fetches the customer's event messages for a given customer code
   */
  public Vector<BusinessPartnerEventMessageI> getEventMessagesI(String pCustomerCode, String pUserName, long pFromDate, long pToDate, int pPriority, String pStatus, String pCode, String pShortDescription, String pXCoordinate, String pYCoordinate, boolean pUseDistributionList)
    throws ComponentException, ValidationException
  {
    // The result is filtered by the customer ID resolved from the code.
    Expression expression = getEventMessageExpression(pCustomerCode);
    return (Vector<BusinessPartnerEventMessageI>)AbstractFactory.readQueryObjects(BusinessPartnerEventMessage.class, expression);
  }

  public BusinessPartnerEventMessageTemplate getEventMessageTemplate(String pType)
  throws ComponentException
{
	  return readEventMessageTemplate(pType);
}

  /**
   * Created lazily. After resetSingleton, the next call builds a new instance with empty caches.
   */
  public static synchronized BusinessPartnerEventManagementAdministrator getInstance() {

    if (_instance == null) {
      _instance = newInstance();
    }
    return _instance;
  }

  /*
   * open state definition of a tickler
   */
  public String getOpenStatus() 
  {
    if( _openStatus == null )
    {
      setOpenStatus();
    }
    
    return _openStatus;
  }

  /**
   * Returns the organization node for the specified code.
   */
  private OrgNodeI getOrgNodeForCode(String pCustomerCode)
          throws ComponentException, ValidationException
  {
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression expression = builder.get("_custCode").equal(pCustomerCode);
    OrgNodeI result =  (OrgNodeI)AbstractFactory.readQueryObject(OrgNode.class, expression);
    if (result == null) {
      // no customer was found for specified code
      throw new ValidationException("CommonDomain.Search.NoResult");
    }
    return result;
  }

  /**
   * returns the ID of a customer given his code
   */
  private long getOrgNodeIdForCode(String pCustomerCode)
    throws ComponentException, ValidationException {

    return getOrgNodeForCode(pCustomerCode).getIDI();
  }


  /**
   * Milliseconds from now until 00:05 of the next day.
   */
  private static long getResetDelay() {
    // Returns the milliseconds until 00:05 of the next day. Seconds and milliseconds are not
    // cleared, so at 14:30:20.500 the target is 00:05:20.500 and the delay is 9h35m, which is
    // 34,500,000 ms. A lenient Calendar rolls DATE past month end, so 31 + 1 becomes the 1st of
    // the next month.
    Calendar lCalendar = Calendar.getInstance();
    long lCurrent = lCalendar.getTimeInMillis();
    int date =  lCalendar.get(Calendar.DATE) + 1;
    lCalendar.set(Calendar.DATE, date);
    lCalendar.set(Calendar.HOUR_OF_DAY, 0);
    lCalendar.set(Calendar.MINUTE, 5);
    return lCalendar.getTimeInMillis() - lCurrent;
  }

  /**
   * The type which is used for system tt, see also {@link #_openStatus} and {@link #_closedStatus}
   */
  public String getSystemType() {
    if( _systemType == null )
    {
      setSystemType();
    }
    
    return _systemType;
  }

  /**
   * Returns true if creation of system event messages has been enabled via registry
   * under /CMS Settings/BusinessPartnerEventManagement/createSystemEventMessages
   */
  private boolean isSystemEventMessageCreationEnabled() {
    if (_isSystemEventMessageCreationEnabled == null) {
      Registry dict = Registry.getInstance();
      RegistryEntry entry = dict.getEntry("/CMS Settings/BusinessPartnerEventManagement/createSystemEventMessages");
      // A missing registry entry means enabled. The value is cached until the singleton is reset.
      _isSystemEventMessageCreationEnabled = (entry != null) ? entry.booleanValue() : true;
    }
    return _isSystemEventMessageCreationEnabled;
  }

  /**
   * Returns true if creation of system event messages has been enabled via registry
   * under /CMS Settings/BusinessPartnerEventManagement/createSystemEventMessages
   * @see #isSystemEventMessageCreationEnabled()
   */
  public boolean isSystemEventMessageCreationEnabledI() {
    return isSystemEventMessageCreationEnabled();
  }

  private static synchronized BusinessPartnerEventManagementAdministrator newInstance() {

    try {
      // If the factory returns no singleton, the class is constructed directly.
      _instance = (BusinessPartnerEventManagementAdministrator)AbstractFactory.createSingleton(BusinessPartnerEventManagementAdministrator.class.getName(),
        BusinessPartnerEventManagementAdministrator.class);
      if (_instance == null) {
        _instance = new BusinessPartnerEventManagementAdministrator();
      }
    } catch (ComponentException e) {
      _log.severe("Unable to create a singleton instance! Tickler handling is not working correctly!");
    }

    // Each new instance schedules its own reset for the next 00:05.
    DelayAction.getInstance().addObject(new DelayResetSingleton(_instance.getClass(), "resetSingleton"), getResetDelay());
    return _instance;
  }

  protected BusinessPartnerEventMessage newSystemEventMessage() 
    throws ComponentException, ValidationException
  {
    BusinessPartnerEventMessage eventMessage = (BusinessPartnerEventMessage)AbstractFactory.createObject(BusinessPartnerEventMessage.class);
    // The system type comes from the registry and defaults to "SYSTEM".
    eventMessage.setTypeI(getSystemType());
    return eventMessage;
  }

  protected BusinessPartnerEventMessageTemplate readEventMessageTemplate(String pType)
          throws ComponentException
  {
	  ExpressionBuilder builder = new ExpressionBuilder();
	    Expression expression = builder.get("_type").equal(pType);
	    // Gives null when no template has this type, as readQueryObject does for a query with no
	    // match.
	    return (BusinessPartnerEventMessageTemplate)AbstractFactory.readQueryObject(BusinessPartnerEventMessageTemplate.class, expression);
  }

  public static synchronized void resetSingleton() {
    if (_instance != null) {
      // the new instance is created on the next call of getInstance
      _instance = null;
    }
  }

  /*
   * Reads all available tickler states from the database.
   */
  public void setAvailableEventMessageStates()
  {
	  // Ordered by status name, so callers get the states sorted.
	  String sqlString = "select tickler_status from tickler_status order by tickler_status";
	    DirectReadQuery lQuery = new DirectReadQuery();
	    lQuery.setSQLString(sqlString);
	    java.util.Vector <String> rows = (java.util.Vector<String>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);
	    _availableEventMessageStates = rows.toArray(new String[rows.size()]);
  }

  /**
   * initializes the tickler status 'closed' from the domain configuration
   */
  private void setClosedStatus() 
  {
    Registry dict = Registry.getInstance();
    RegistryEntry entry = dict.getEntry("/CMS Settings/BusinessPartnerEventManagement/closedStatus");
    // Defaults to "CLOSED" when the registry has no entry.
    _closedStatus = (entry != null) ? entry.getValue() : "CLOSED";
  }

  /**
   * initializes the tickler status 'open' from the domain configuration
   *
   */
  private void setOpenStatus() 
  {
    Registry dict = Registry.getInstance();
    RegistryEntry entry = dict.getEntry("/CMS Settings/BusinessPartnerEventManagement/openStatus");
    // Defaults to "OPEN" when the registry has no entry.
    _openStatus = (entry != null) ? entry.getValue() : "OPEN";
  }

  /**
   * initializes the type used for system ticklers from the domain configuration
   *
   */
  private void setSystemType() 
  {
    Registry dict = Registry.getInstance();
    RegistryEntry entry = dict.getEntry("/CMS Settings/BusinessPartnerEventManagement/systemType");
    // Defaults to "SYSTEM" when the registry has no entry.
    _systemType = (entry != null) ? entry.getValue() : "SYSTEM";
  }
  
  /**
   * Translates the text keys for the later construction of the long description. 
   * The passed NLSSystemEventMessageDefinitionI contains a LongDescription mask and keys for the translation.
   * The keys of the nls (nationalize language support) text are translated and the created
   * SystemEventMessageDefinitionI (which is used by {@link #createSystemEventMessageI(SystemEventMessageDefinitionI)})
   * holds the translated text in the LongDescription and all other properties found 
   * in the NLSSystemEventMessageDefinitionI.
   */
  public SystemEventMessageDefinitionI toTranslatedDefinition(NLSSystemEventMessageDefinitionI pDefinition) {
    // A new definition is built, so the caller's NLS definition is never changed.
    SystemEventMessageDefinitionI definition = new SystemEventMessageDefinitionI();
    // Without NLS keys, the mask is copied unchanged and any placeholders remain in the text.
    if (pDefinition.NLSKeys != null) {
      String[] translations = translate(pDefinition.NLSKeys);

      // use mask props and insert the nls keys sequential from first place of mask
      String translatedLongDescription = new FormattedMessage(pDefinition.LongDescription).format(translations);
      definition.LongDescription = translatedLongDescription;
    } else {
      definition.LongDescription = pDefinition.LongDescription;
    }

    definition.OrgNode = pDefinition.OrgNode;
    definition.Contract = pDefinition.Contract;
    definition.ShortDescription = pDefinition.ShortDescription;
    definition.Status = pDefinition.Status;
    definition.Priority = pDefinition.Priority;
    definition.FollowUpUser = pDefinition.FollowUpUser;
    
    return definition;
  }

  public String[] translate(String... pNLSKeys) {
    NLSAdministrator NLSadm = NLSAdministrator.getInstance();
    return NLSadm.translate(pNLSKeys);
  }
}
