package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.BusinessPartnerEventManagementSystemIOperations;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.EventMessageInfoI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketExceptionI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketInfoI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketInfoIHolder;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketSystemI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketSystemIHelper;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.func.corba.CORBAAdapter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.security.provisioning.UserDetailsManager;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * This system class provides extended functions for business partner event
 * management.
 */
public class BusinessPartnerEventManagementSystem extends AbstractDomainObject implements BusinessPartnerEventManagementSystemIOperations, Singleton, TransientObject {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/BusinessPartnerEventManagementSystem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * Close the cms event message related to the given external trouble ticket
   * id.
   */
  public void closeEventMessageI(String pTroubleTicketId) throws TroubleTicketExceptionI {
    // Any RuntimeException from the lookup, the update or the close is turned into
    // TroubleTicketExceptionI, so callers of this operation only ever see that type. The original
    // exception is not attached.
    try { // runtime failures are reported as trouble ticket exception
      // The close runs in its own nested transaction. It is committed here and destroyed in the
      // finally block whether or not the commit was reached.
      TransactionContext newTx = TransactionContext.getCurrent().createNestedTx();
      try {
        BusinessPartnerEventMessage eventMessage = getEventMessage(pTroubleTicketId);
        // An id with no matching relation gives null. The call then returns normally and commits
        // nothing.
        if (eventMessage != null) {
          // The close is applied to the instance obtained for update, not to the one returned by
          // the relation query.
          eventMessage = (BusinessPartnerEventMessage) eventMessage.getInstanceForUpdate();
          // The user comes from the registry and is null when no user name is configured.
          eventMessage.close(getTroubleTicketUser());
          newTx.commit();
        }
      } finally {
        // Runs on every path, including when no message was found or when close threw.
        newTx.destroy();
      }
    } catch (RuntimeException ex) {
      throw new TroubleTicketExceptionI("CloseEventMessage", "The related event message could not be closed");
    }
  }

  /**
   * Close the trouble ticket related to the given cms event message in the
   * external trouble ticket system.
   *
   * @param pEventMessage The cms event message representation to process.
   *
   * @pre The external trouble ticket system is supported.
   */
  public void closeExternalTroubleTicket(BusinessPartnerEventMessage pEventMessage) throws ComponentException, ValidationException {
    // The registry name is resolved against the naming service on every call. Nothing is cached,
    // so a restarted external system is picked up without a restart here.
    TroubleTicketSystemI troubleTicketSystem = lookupExternalTroubleTicketSystem();
    if (troubleTicketSystem == null) {
      throw new ComponentException("BPEM.ExternalTTS.NotAvailable");
    }
    // The id is read from the stored relation, matched on the message's _id.
    String troubleTicketId = getTroubleTicketId(pEventMessage);
    if (NullConversion.isNull(troubleTicketId)) {
      throw new ValidationException("BPEM.ExternalTTS.TroubleTicketNotFound");
    }
    try {
      troubleTicketSystem.closeTroubleTicketI(troubleTicketId);
    } catch (TroubleTicketExceptionI ex) {
      // The remote operation name is passed as the message argument, so the three external calls
      // can be told apart.
      throw new ComponentException("BPEM.ExternalTTS.Exception", ex, new Object[]{"closeExternalTroubleTicketI"} );
    }
  }

  /**
   * Creates a new event message info object based on the given event message
   * object.
   * @param pEventMessage The cms event message representation to process.
   */
  private EventMessageInfoI createEventMessageInfo(BusinessPartnerEventMessageI pEventMessage) throws ComponentException, ValidationException {
    EventMessageInfoI info = new EventMessageInfoI();
    info.ShortDescription = pEventMessage.getShortDescriptionI();
    info.LongDescription = pEventMessage.getLongDescriptionI();
    // The contract is optional. Without one, ContractId keeps the default of a new
    // EventMessageInfoI.
    ContractI contract = pEventMessage.getContractI();
    if (contract != null) {
      info.ContractId = contract.getIDI();
    }
    // The org node is required here. A message without one fails with NullPointerException.
    info.OrgNodeCode = pEventMessage.getOrgNodeI().getCustCodeI();
    info.Status = pEventMessage.getStatusI();
    info.Priority = pEventMessage.getPriorityI();
    info.XCoordinate = pEventMessage.getXCoordinateI();
    info.YCoordinate = pEventMessage.getYCoordinateI();
    return info;
  }

  /**
   * Create a new trouble ticket in the external trouble ticket system and
   * create the trouble ticket relation.
   * @param pEventMessage The cms event message representation to process.
   */
  public void createExternalTroubleTicket(BusinessPartnerEventMessage pEventMessage) throws ComponentException, ValidationException {
    TroubleTicketSystemI troubleTicketSystem = lookupExternalTroubleTicketSystem();
    if (troubleTicketSystem == null) {
      throw new ComponentException("BPEM.ExternalTTS.NotAvailable");
    }
    // This is checked before any remote call, so no external ticket is created for a message that
    // is not a clone for update.
    if (!pEventMessage.isCloneForUpdate()) {
      throw new ValidationException("BPEM.ExternalTTS.TroubleTicketFromNoneClone");
    }
    EventMessageInfoI eventMessageInfo = createEventMessageInfo(pEventMessage);
    try {
      TroubleTicketInfoIHolder infoHolder = new TroubleTicketInfoIHolder(new TroubleTicketInfoI());
      // The external system fills the holder. Its Id is the only value kept from the reply.
      troubleTicketSystem.createTroubleTicketI(eventMessageInfo, infoHolder);
      String troubleTicketId = infoHolder.value.Id;
      // This has to follow the remote call, because the ticket id exists only once the external
      // system has answered.
      createTroubleTicketRelation(pEventMessage, troubleTicketId);
    } catch (TroubleTicketExceptionI ex) {
      throw new ComponentException("BPEM.ExternalTTS.Exception", ex, new Object[]{"createTroubleTicketI"} );
    }
  }

  /**
   * Create new trouble ticket relation object.
   * @param pEventMessage The comprised cms event message.
   * @param pTroubleTicketId The comprised external trouble ticket id.
   */
  private void createTroubleTicketRelation(BusinessPartnerEventMessage pEventMessage, String pTroubleTicketId) throws ComponentException {
    ExternalTroubleTicketRelation relation = (ExternalTroubleTicketRelation) AbstractFactory.createObject(ExternalTroubleTicketRelation.class);
    // setEventMessage below also fills the customer and tickler ids that getTroubleTicketId
    // searches on.
    relation._troubleTicketId = pTroubleTicketId;
    relation.setEventMessage(pEventMessage);
  }

  /**
   * Search through all trouble ticket relation objects to return the related
   * cms event message.
   * @param pTroubleTicketId The external trouble ticket id.
   * @return The comprised trouble ticket representation. The result may be
   * null.
   */
  private BusinessPartnerEventMessage getEventMessage(String pTroubleTicketId) {
    try {
      ExpressionBuilder builder = new ExpressionBuilder();
      // "_troubleTicketId" is the mapped attribute name of ExternalTroubleTicketRelation. Renaming
      // that field requires changing this string.
      Expression expression = builder.get("_troubleTicketId").equal(pTroubleTicketId);
      ExternalTroubleTicketRelation relation = (ExternalTroubleTicketRelation) AbstractFactory.readQueryObject(ExternalTroubleTicketRelation.class, expression);
      return relation == null ? null : relation.getEventMessage();
    } catch (ComponentException ex) {
      // Query failures are reported as "no message", so closeEventMessageI then does nothing.
      return null;
    } catch (SystemException ex) {
      return null;
    }
  }

  /**
   * Return an instance of this system class.
   * @return An instance of this system class.
   */
  public static BusinessPartnerEventManagementSystem getInstance() {
    if (_instance == null) {
      _instance = newInstance();
    }
    return _instance;
  }

  /**
   * Query the trouble ticket relation objects to return the related external
   * trouble ticket id. Search the trouble ticket related to the given event
   * message.
   * @param pEventMessage The cms event message representation to process.
   * @return The comprised trouble ticket id.
   */
  private String getTroubleTicketId(BusinessPartnerEventMessage pEventMessage) {
    try {
      ExpressionBuilder builder = new ExpressionBuilder();
      // Matches _ticklerId, which setEventMessage copies from the message's _id.
      Expression expression = builder.get("_ticklerId").equal(pEventMessage._id);
      ExternalTroubleTicketRelation relation = (ExternalTroubleTicketRelation) AbstractFactory.readQueryObject(ExternalTroubleTicketRelation.class, expression);
      return relation == null ? "" : relation._troubleTicketId;
    } catch (ComponentException ex) {
      // A failed query gives an empty string instead of an exception. Callers treat that as
      // "ticket not found".
      return "";
    }
  }

  /**
   * Return the registry defined external trouble ticket system name.
   * @return The external trouble ticket system name or an empty string, if no
   * system name was found.
   * @pre An external trouble ticket system is at least supported.
   */
  private String getTroubleTicketSystemName() {
    // Read from the registry once per instance. A missing entry caches "", so later registry
    // changes are not seen by this instance.
    if (_externalTTSName == null ) {
      Registry dict = Registry.getInstance();
      RegistryEntry entry = dict.getEntry("/CMS Settings/BusinessPartnerEventManagement/ExternalTroubleTicketSystemName");
      _externalTTSName = entry != null ? entry.getValue() : "";
    }
    return _externalTTSName;
  }

  /**
   * Return the registry defined user to be used as external trouble ticketing
   * system user.
   * @pre The external trouble ticket system is supported and a related user is
   * set.
   */
  private UserI getTroubleTicketUser() throws ComponentException {
    String userName = getTroubleTicketUserName();
    // A blank user name gives null on every call and is never cached. A loaded user is cached for
    // the life of the instance.
    if (NullConversion.isNull(userName)) {
      return null;
    } else if (_ttsUser == null) {
      _ttsUser = readUser(userName);
    }
    return _ttsUser;
  }

  /**
   * Return the registry defined user name to be used to build external trouble
   * ticketing system user.
   * @pre The external trouble ticket system is supported and a related user is
   * set.
   */
  private String getTroubleTicketUserName() {
    if (_ttsUserName == null) {
      Registry dict = Registry.getInstance();
      RegistryEntry entry = dict.getEntry("/CMS Settings/BusinessPartnerEventManagement/ExternalTroubleTicketSystemUser");
      _ttsUserName = entry != null ? entry.getValue() : "";
    }
    return _ttsUserName;
  }

  /**
   * Return the stored registry setting of an supported external trouble
   * ticketing system.
   */
  public Boolean isExternalTTSSupported() {
    if (_isExternalTTSSupported == null) {
      Registry dict = Registry.getInstance();
      RegistryEntry entry = dict.getEntry("/CMS Settings/BusinessPartnerEventManagement/ExternalTroubleTicketSystemSupported");
      // Supported only when the flag is set and a system name is configured. The result is cached,
      // including false.
      _isExternalTTSSupported = entry != null ? entry.booleanValue()&&!NullConversion.isNull(getTroubleTicketSystemName()) : false;
    }
    return _isExternalTTSSupported;
  }

  /**
   * Search and return the external trouble ticket system connection.
   * @return The external trouble ticket system connection.
   */
  private TroubleTicketSystemI lookupExternalTroubleTicketSystem() {
    return TroubleTicketSystemIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), getTroubleTicketSystemName()));
  }

  /**
   * Create a new instance of this system class.
   * @return A new instance of this system class.
   */
  private static synchronized BusinessPartnerEventManagementSystem newInstance() {
    // Synchronized creation of the shared instance, also assigned here so getInstance returns it
    // afterwards.
    if (_instance == null) {
      _instance = new BusinessPartnerEventManagementSystem();
    }
    return _instance;
  }

  /**
   * Query the external trouble ticket system to return the related trouble
   * ticket.
   * @param pEventMessage The cms event message representation to process.
   * @return The comprised trouble ticket representation.
   * @pre The external trouble ticket system is supported.
   */
  public TroubleTicketInfoI queryExternalTroubleTicket(BusinessPartnerEventMessage pEventMessage) throws ComponentException, ValidationException {
    TroubleTicketSystemI troubleTicketSystem = lookupExternalTroubleTicketSystem();
    if (troubleTicketSystem == null) {
      throw new ComponentException("BPEM.ExternalTTS.NotAvailable");
    }
    String troubleTicketId = getTroubleTicketId(pEventMessage);
    if (NullConversion.isNull(troubleTicketId)) {
      throw new ValidationException("BPEM.ExternalTTS.TroubleTicketNotFound");
    }
    try {
      TroubleTicketInfoIHolder infoHolder = new TroubleTicketInfoIHolder(new TroubleTicketInfoI());
      troubleTicketSystem.queryTroubleTicketI(troubleTicketId, infoHolder);
      return infoHolder.value;
    } catch (TroubleTicketExceptionI ex) {
      throw new ComponentException("BPEM.ExternalTTS.Exception", ex, new Object[]{"queryTroubleTicketI"} );
    }
  }

  /**
   * Find and return the user associated with provided name.
   * @param pUserName The name of the user to load.
   * @return found user associated with provided name
   */
  private UserI readUser(String pUserName) throws ComponentException {
    // The cast requires the configured UserDetailsManager to return UserI instances. Any other
    // UserDetails type fails with ClassCastException.
    return (UserI) ApplicationContextHolder.getApplicationContext().getBean(UserDetailsManager.class).loadUserByUsername(pUserName);
  }

  private static volatile BusinessPartnerEventManagementSystem _instance;
  private Boolean _isExternalTTSSupported;
  private String _externalTTSName;
  private String _ttsUserName;
  private UserI _ttsUser;
}
