/*
 * Collects the provisioning actions registered against one contract in an in-memory action list,
 * then turns them into tasks and stamps each generated task onto the domain objects it affects.
 * Callers register work through the registerAction, registerChildrenAction and
 * registerParentAction overloads. These consult a static action coverage map loaded from the
 * registry, filter by contract state and HLR support, allocate parent request ids, and add entries
 * through addActionToActionList, which drops covered actions and merges attribute actions.
 * generateTasks runs after registration: it notifies listeners, hands the list to the task
 * management administrator, dispatches each action through postTaskGeneration by action id, and
 * then resets the list and the pending plugin event.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Contract.bscs_core.external.CPEAttrHistoryI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractTaskHandlerI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Contract.bscs_core.external.SPHistoryI;
import com.welroro.FrameworkExtension.bscs_core.PluginAdministrator;
import com.welroro.FrameworkExtension.bscs_core.PluginEvent;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestHandler;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestStatus;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestBase;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.ProvisioningRequestI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Transient handler bound to one contract through setContract. It accumulates ActionDetailsI
 * entries between registration and generateTasks. A main contract's handler can push child actions
 * into the handlers of its related contracts.
 */
public class ContractTaskHandler extends AbstractDomainObject implements
    ContractTaskHandlerI, TransientObject
{
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractTaskHandler.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Pending actions in registration order, the list that generateTasks hands over. reset replaces
   * it with a Vector, and addActionToActionList recreates it when it is null.
   */
  protected List<ActionDetailsI> _actionList =
      new ArrayList<ActionDetailsI>(3);

  /**
   * Set through setContract. Most methods dereference it without a null check, so it must be
   * assigned before any registration or task generation.
   */
  protected Contract _contract;

  /**
   * Maps an action id to the action ids it covers. A list holding ANY_ACTION covers every action,
   * and an id with no entry covers nothing. The map is static, so every handler instance shares
   * it, and initActionCoverageMap fills it once.
   */
  public static HashMap<Integer, List<Integer>> _actionCoverage;

  /**
   * Stays at Long.MIN_VALUE until setTransactionNo assigns a value.
   */
  private long _transNo = Long.MIN_VALUE;

  /**
   * Wildcard marker that getIntValuesFromCsvString stores when a registry value contains "*".
   * coversAction treats a list that contains it as covering any action.
   */
  protected static final Integer ANY_ACTION = Integer.valueOf(0);

  /**
   * Set by the registerAction and registerChildrenAction overloads that take an IN trigger of "S"
   * or "U", and cleared by reset. While it is non-null, generateTasks registers it with the plugin
   * administrator before generating tasks.
   */
  protected PluginEvent _pluginEvent;

  /**
   * Listeners that notifyBeforeTaskGeneration, notifyAfterTaskGeneration and
   * notifyAfterPostTaskGeneration call in list order. reset does not clear them.
   */
  protected ArrayList<ContractTaskGenerationListener> _taskGenerationListeners =
      new ArrayList<ContractTaskGenerationListener>(1);

  /**
   * NLS keys that createEventMessageForStatusChange uses for deactivation messages. There are four
   * keys, the same count as the %s placeholders it writes into the long description.
   */
  protected static final String[] NLS_DEACTIVATION_KEYS = new String[] { "nlsDeactivation", "nlsProductElement",
      "nlsContractNumber", "nlsRequest" };

  /**
   * Activation counterpart of NLS_DEACTIVATION_KEYS, with the same key count and order apart from
   * the first key.
   */
  protected static final String[] NLS_ACTIVATION_KEYS = new String[] { "nlsActivation", "nlsProductElement", "nlsContractNumber",
      "nlsRequest" };

  private static final int MAX_ACTIONS = 4;

  /**
   * Set through setActivateMultiSIMService. The core registerAction reads it to force a
   * preallocated request id when no parent request is given.
   */
  private transient boolean _activateMultiSIMService = false;

  /**
   * Set through setDeactivateMultiSIMService. The core registerAction reads it to force a
   * preallocated request id, and then reuses the parent request of the listed
   * PRODUCTELEMENT_PORT_DELETION action.
   */
  private transient boolean _deactivateMultiSIMService = false;

  /**
   * The null check here is not synchronized. initActionCoverageMap is synchronized and checks for
   * null again, so the map is built only once even when several handlers are constructed together.
   */
  public ContractTaskHandler() throws ComponentException
  {
    super();
    if (_actionCoverage == null)
      initActionCoverageMap();
  }

  /**
   * Adds an action unless a listed action already covers it. Before adding, it removes every
   * listed action that the new one covers. For PRODUCTELEMENT_ATTR_ADDITION and
   * PRODUCTELEMENT_ATTR_SET it does not add a second entry; it appends the new objects to the
   * listed entry with the same id. postTaskGeneration later stamps the task on every appended
   * attribute history.
   */
  protected void addActionToActionList(ActionDetailsI vNewAction)
  {
    // Refuses the action outright when coverage says a listed action already includes it, so the
    // list is left unchanged.
    if (!checkRegistration(vNewAction.ActionId))
      return;
    int vNewActionID = vNewAction.ActionId;
    int beginpos = -1;
    if (_actionList == null)
    {
      _actionList = new ArrayList<>(3);
    }
    else if (_actionList.size() != 0)
    {
      // A single pass does two things: it drops the entries the new action covers, and it
      // remembers the index of the last surviving entry with the same action id as the merge
      // target.
      for (int i = 0, size = _actionList.size(); i < size; i++)
      {
        if (coversAction(vNewActionID, _actionList.get(i).ActionId))
        {
          // After a removal, the index and the bound are both stepped back. The element that slid
          // into position i is then examined next, and the loop never reads past the shortened
          // list.
          _actionList.remove(i);
          i--;
          size--;
        }
        else if (vNewActionID == _actionList.get(i).ActionId)
          beginpos = i;
      }
    }
    if (_actionList == null)
      _actionList = new ArrayList<ActionDetailsI>(3);
    // Merging happens only for attribute actions, and only when an entry with the same id survived
    // the removal pass. Otherwise the new action is appended at the end.
    if (mergeRequests(vNewActionID) && beginpos != -1)
    {
      ActionDetailsI lActionDetailsI = _actionList.get(beginpos);
      AbstractDomainObjectI[] alreadyRegisteredObjects = lActionDetailsI.PKObjects;
      AbstractDomainObjectI[] requiredForRegistration = vNewAction.PKObjects;
      // The merged array keeps all existing objects and appends the new array from index 1 on. For
      // example, existing [contract, h1] and new [contract, h2] give 2 + 2 - 1 = 3 slots:
      // [contract, h1, h2].
      int finalSize = requiredForRegistration.length + alreadyRegisteredObjects.length - 1;
      AbstractDomainObjectI[] finalArray = new AbstractDomainObjectI[finalSize];

      for (int i = 0; i < alreadyRegisteredObjects.length; i++)
        finalArray[i] = alreadyRegisteredObjects[i];
      for (int i = alreadyRegisteredObjects.length; i < finalSize; i++)
        finalArray[i] = requiredForRegistration[i - alreadyRegisteredObjects.length + 1];
      lActionDetailsI.PKObjects = finalArray;
    }
    else
      _actionList.add(vNewAction);
  }

  public PluginEvent getPluginEvent()
  {
    return _pluginEvent;
  }

  /**
   * True only when the list exists and holds at least one action. generateTasks does nothing in
   * the opposite case.
   */
  public boolean areTaskRegistered()
  {
    return (_actionList != null) && (_actionList.size() > 0);
  }

  /**
   * Returns false as soon as any listed action covers vActionID, scanning from the newest entry.
   * For example, if the registry gives CONTRACT_DEACTIVATION the coverage "*", then every later
   * registration on the same handler is refused until reset.
   */
  protected boolean checkRegistration(int vActionID)
  {
    int vAction;
    ActionDetailsI lActionDetailsI;
    int vSize = _actionList.size();
    boolean retValue = true;

    for (int i = vSize - 1; i >= 0; i--)
    {
      lActionDetailsI = _actionList.get(i);
      vAction = lActionDetailsI.ActionId;
      if (coversAction(vAction, vActionID))
      {
        retValue = false;
        break;
      }
    }

    return retValue;
  }

  /**
   * Finds a listed action that a new registration should reuse instead of adding a new entry. Only
   * four action ids are checked; every other id returns null and leads to a new entry. For
   * parameter changes and microcell changes, a match needs the same action id and an equal object
   * at index 1. For GMD_REQUEST_UPDATE_PURCHASED_BUNDLE, the first listed action is returned,
   * whatever its id, once it has a NewTask.
   */
  protected ActionDetailsI checkObjectRegistration(int vActionID, AbstractDomainObjectI[] pObjects)
  {
    ActionDetailsI lActionDetails;
    int vAction;
    int vSize = _actionList.size();

    if (vActionID == ContractSettings.PRODUCTELEMENT_PARAMETER_CHANGE)
    {
      ContractedProductElement newObject = null;
      ContractedProductElement oldObject = null;

      try
      {
        // If index 1 is not a ContractedProductElement, newObject stays null, so the loop below
        // never finds a match and a separate entry is created.
        newObject = (ContractedProductElement) pObjects[1];
      }
      catch (ClassCastException e)
      {
      }
      for (int i = vSize - 1; i >= 0; i--)
      {
        lActionDetails = _actionList.get(i);
        vAction = lActionDetails.ActionId;
        try
        {
          // Any failure reading index 1 of a listed entry, such as a cast failure or a shorter
          // array, only makes that entry a non-match.
          oldObject = (ContractedProductElement) lActionDetails.PKObjects[1];
        }
        catch (Throwable exc)
        {
          oldObject = null;
        }

        if ((vAction == vActionID) && newObject != null && oldObject != null && oldObject.equals(newObject))
        {
          return _actionList.get(i);
        }
      }
    }
    else if (vActionID == TaskManagementSettings.GMD_REQUEST_UPDATE_PURCHASED_BUNDLE)
    {
      if (vSize > 0)
      {
        // Only the head of the list is checked. A registration is reused only after that head
        // entry has already been given a task.
        ActionDetailsI actionDetails = _actionList.get(0);
        if (actionDetails.NewTask != null)
        {
          return actionDetails;
        }
      }
    }
    else if (vActionID == ContractSettings.MICROCELL_CHANGE_NUMBERS)
    {
      if (vSize > 0)
      {
        // The microcell branches read index 1 of the new objects, so callers pass at least two
        // objects for these action ids.
        AbstractDomainObjectI newObject = pObjects[1];
        for (int i = vSize - 1; i >= 0; i--)
        {
          lActionDetails = _actionList.get(i);
          vAction = lActionDetails.ActionId;
          if (vAction == vActionID)
          {
            AbstractDomainObjectI oldObject = lActionDetails.PKObjects[1];
            if (oldObject.equals(newObject))
              return _actionList.get(i);
          }
        }
      }
    }
    else if (vActionID == ContractSettings.MICROCELL_CHANGE_PARAMETERS)
    {
      if (vSize > 0)
      {
        AbstractDomainObjectI newObject = pObjects[1];
        for (int i = vSize - 1; i >= 0; i--)
        {
          lActionDetails = _actionList.get(i);
          vAction = lActionDetails.ActionId;
          if (vAction == vActionID)
          {
            AbstractDomainObjectI oldObject = lActionDetails.PKObjects[1];
            if (oldObject.equals(newObject))
              return _actionList.get(i);
          }
        }
      }
    }
    return null;
  }

  /**
   * Looks up the coverage list of pCurrentAction. It answers true for a wildcard list or when
   * pAction appears in it. For example, with a list [12, 15] for action 7, coversAction(7, 15) is
   * true and coversAction(7, 3) is false. Ids without a registry entry cover nothing.
   */
  protected boolean coversAction(int pCurrentAction, int pAction)
  {
    boolean retValue = false;
    Integer vAct;
    Integer vCrtAct = Integer.valueOf(pCurrentAction);

    List<Integer> coveredActions = _actionCoverage.get(vCrtAct);
    if (coveredActions != null)
    {
      if (coveredActions.contains(ANY_ACTION))
        retValue = true;
      else
      {
        vAct = Integer.valueOf(pAction);
        if (coveredActions.contains(vAct))
          retValue = true;
      }
    }
    return retValue;
  }

  /**
   * True only when the action's coverage list is the wildcard. An explicit list of ids never
   * counts, however many it holds.
   */
  protected boolean coversAnyAction(int pActionID)
  {
    boolean retValue = false;
    Integer vCrtAct = Integer.valueOf(pActionID);
    List<Integer> coveredActions = _actionCoverage.get(vCrtAct);

    if ((coveredActions != null) && (coveredActions.contains(ANY_ACTION) == true))
      retValue = true;

    return retValue;
  }

  /**
   * Turns the pending actions into tasks. The order is: register the IN plugin event, notify
   * listeners, generate the tasks, notify again, run postTaskGeneration on each action, send the
   * final notification, and reset. postTaskGeneration reads each action's NewTask, which is why it
   * follows the administrator call.
   */
  public void generateTasks() throws ComponentException, ValidationException
  {
    // On this early exit the list is not reset. Actions registered for a contract type without GMD
    // support stay in the list until reset or removeAction clears them.
    if (_actionList == null || _actionList.size() <= 0 || !getContract().getContractType().isGmdSupported())
      return;

    // The IN trigger event is handed to the plugin administrator before any task exists. It is
    // cleared by the reset at the end.
    if (isINTriggerRequestRegistered())
    {
      PluginAdministrator pluginAdmin = PluginAdministrator.getInstance();
      pluginAdmin.registerCMSEvent(getPluginEvent());
    }

    TaskManagementAdministratorI vAdministrator = ContractAdministrator.getInstance().getTaskManagementAdministrator();
    notifyBeforeTaskGeneration();

    // A single action goes through generateTaskI. Several actions are passed together to
    // generateTasksI as an array in registration order.
    if (_actionList.size() == 1)
    {
      ActionDetailsI vAction = _actionList.get(0);

      vAdministrator.generateTaskI(getContractI(), vAction);
      notifyAfterTaskGeneration();
      postTaskGeneration(vAction);
    }
    else
    {
      int vSize = _actionList.size();
      ActionDetailsI[] vActions = new ActionDetailsI[vSize];

      _actionList.toArray(vActions);
      vAdministrator.generateTasksI(getContractI(), vActions);
      notifyAfterTaskGeneration();
      postTaskGeneration(vActions);
    }
    notifyAfterPostTaskGeneration();
    // Clearing the list here means a second call without new registrations returns at the first
    // check.
    this.reset();
  }

  /**
   * Returns a new Vector with every entry for pActionId in registration order, or an empty Vector
   * when there is none. Removing from it does not change the handler's list.
   */
  protected List<ActionDetailsI> getAllActionDetails(int pActionId)
  {
    List<ActionDetailsI> list = new Vector<ActionDetailsI>();
    int vSize = _actionList.size();
    int action = Integer.MIN_VALUE;

    for (int i = 0; i < vSize; i++)
    {
      action = _actionList.get(i).ActionId;

      if (action == pActionId)
      {
        list.add(_actionList.get(i));
      }
    }

    return list;
  }

  /**
   * True for a level contract or a VAS-only composite product. The registration paths store this
   * flag in each ActionDetailsI, and the core registerAction also forces the provisioning flag to
   * "N" when it is true.
   */
  public boolean getBypassFlagValue() throws ComponentException, ValidationException
  {
    return getContractI().isLevelContractI() || getContractI().getContractedCompositeProductI().isVASOnlyI();
  }

  public Contract getContract()
  {
    return _contract;
  }

  /**
   * Casts to the concrete class, so it works only when the contract returns a
   * ContractedCompositeProduct implementation.
   */
  protected ContractedCompositeProduct getContractedCompositeProduct() throws ComponentException, ValidationException
  {
    return (ContractedCompositeProduct) getContractedCompositeProductI();
  }

  protected ContractedCompositeProductI getContractedCompositeProductI() throws ComponentException, ValidationException
  {
    return getContract().getContractedCompositeProductI();
  }

  protected Vector<ContractedProductElement> getContractedProductElements() throws ComponentException, ValidationException
  {
    ContractedCompositeProduct vContractedCompositeProduct;

    vContractedCompositeProduct = getContractedCompositeProduct();

    return vContractedCompositeProduct.getContractedProductElements();
  }

  @Override
  public ContractI getContractI()
  {
    return this.getContract();
  }

  /**
   * Parses a registry coverage value. An empty string returns null, so no map entry is stored. Any
   * "*" token returns the single wildcard [0] and discards numbers read before it. A token that is
   * not a number is logged and makes the whole value null. Separators alone, such as ",", give an
   * empty list, which is stored but covers nothing. For example, "12, 15" gives [12, 15].
   */
  protected static List<Integer> getIntValuesFromCsvString(String pValues)
  {
    if ("".equals(pValues))
      return null;

    StringTokenizer tokenizer = new StringTokenizer(pValues, ",");
    ArrayList<Integer> vResult = new ArrayList<Integer>();

    while (tokenizer.hasMoreTokens())
    {
      // Tokens are trimmed, so spaces around the commas are accepted.
      String vStrValue = tokenizer.nextToken().trim();

      if ("*".equals(vStrValue))
      {
        vResult.clear();
        vResult.add(ANY_ACTION);
        return vResult;
      }

      try
      {
        vResult.add(Integer.valueOf(vStrValue));
      }
      catch (NumberFormatException e)
      {
        _log.config("error reading value: Action coverage :" + vStrValue);
        return null;
      }
    }

    if (vResult.isEmpty())
      return Collections.<Integer> emptyList();

    // The list is trimmed because it is kept in the static map for the lifetime of the class.
    vResult.trimToSize();
    return vResult;
  }

  /**
   * Builds the shared coverage map once per class, under the class lock. Each named action reads
   * "/CMS Settings/Action Coverage/<name>" from the registry. An action whose entry is missing or
   * cannot be parsed gets no map entry and therefore covers nothing.
   */
  protected static synchronized void initActionCoverageMap() throws ComponentException
  {
    if (_actionCoverage != null)
      return;

    // The map is assigned before it is filled. The null check above only stops a second build; it
    // does not signal that loading has finished.
    _actionCoverage = new HashMap<Integer, List<Integer>>();

    initActionCoverage("CONTRACT_ACTIVATION", ContractSettings.CONTRACT_ACTIVATION);
    initActionCoverage("CONTRACT_DEACTIVATION", ContractSettings.CONTRACT_DEACTIVATION);
    initActionCoverage("CONTRACT_REACTIVATION", ContractSettings.CONTRACT_REACTIVATION);
    initActionCoverage("CONTRACT_SUSPENSION", ContractSettings.CONTRACT_SUSPENSION);
    initActionCoverage("CONTRACT_TRANSITION", ContractSettings.CONTRACT_TRANSITION);

    initActionCoverage("PRODUCT_RESOURCE_CHANGE", ContractSettings.PRODUCT_RESOURCE_CHANGE);
    initActionCoverage("CARRIER_CHANGE", ContractSettings.CARRIER_CHANGE);
    initActionCoverage("PRODUCTELEMENT_ADDITION", ContractSettings.PRODUCTELEMENT_ADDITION);
    initActionCoverage("PRODUCTELEMENT_DELETION", ContractSettings.PRODUCTELEMENT_DELETION);
    initActionCoverage("PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE",
        ContractSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE);
    initActionCoverage("PRODUCTELEMENT_STATUS_CHANGE", ContractSettings.PRODUCTELEMENT_STATUS_CHANGE);

    initActionCoverage("PRODUCTELEMENT_PARAMETER_CHANGE", ContractSettings.PRODUCTELEMENT_PARAMETER_CHANGE);
    initActionCoverage("PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE",
        ContractSettings.PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE);

    initActionCoverage("GROUP_MEMBERSHIP_REGISTER", ContractSettings.GROUP_MEMBERSHIP_REGISTER);
    initActionCoverage("GROUP_MEMBERSHIP_DELETION", ContractSettings.GROUP_MEMBERSHIP_DELETION);
    initActionCoverage("GROUP_MEMBERSHIP_CHANGE", ContractSettings.GROUP_MEMBERSHIP_CHANGE);

    initActionCoverage("RATE_PLAN_CHANGE", ContractSettings.RATE_PLAN_CHANGE);

    initActionCoverage("MICROCELL_ADDITION", ContractSettings.MICROCELL_ADDITION);
    initActionCoverage("MICROCELL_DELETION", ContractSettings.MICROCELL_DELETION);
    initActionCoverage("CONTRACT_PARAMETERS_SET", ContractSettings.CONTRACT_PARAMETERS_SET);
    initActionCoverage("GLOBAL_IOT_ADDITION", ContractSettings.GLOBAL_IOT_ADDITION);
    initActionCoverage("INVISIBLE_NUMBER_CHANGE", ContractSettings.INVISIBLE_NUMBER_CHANGE);

    initActionCoverage("GROUP_MAINTAINANCE_CHANGE", ContractSettings.GROUP_MAINTAINANCE_CHANGE);

    initActionCoverage("SL_CHANGE_TRIAL_DATE", ContractSettings.SL_CHANGE_TRIAL_DATE);

    initActionCoverage("SERVICE_PACKAGE_CHANGE", ContractSettings.SERVICE_PACKAGE_CHANGE);
    initActionCoverage("SERVICE_PROFILE_CHANGE", ContractSettings.SERVICE_PROFILE_CHANGE);
    initActionCoverage("MAIN_DN_FLAG_CHANGE", ContractSettings.MAIN_DN_FLAG_CHANGE);
    initActionCoverage("MICROCELL_CHANGE_PARAMETERS", ContractSettings.MICROCELL_CHANGE_PARAMETERS);
    initActionCoverage("MICROCELL_CHANGE_NUMBERS", ContractSettings.MICROCELL_CHANGE_NUMBERS);
    initActionCoverage("PRODUCT_DN_CHANGE", ContractSettings.PRODUCT_DN_CHANGE);
    initActionCoverage("PRODUCT_SM_CHANGE", ContractSettings.PRODUCT_SM_CHANGE);
    initActionCoverage("PRODUCT_PORT_CHANGE", ContractSettings.PRODUCT_PORT_CHANGE);
    initActionCoverage("PORT_SWITCH_CHANGE", ContractSettings.PORT_SWITCH_CHANGE);
    initActionCoverage("PRODUCTELEMENT_PORT_ADDITION", ContractSettings.PRODUCTELEMENT_PORT_ADDITION);
    initActionCoverage("PRODUCTELEMENT_SM_ADDITION", ContractSettings.PRODUCTELEMENT_SM_ADDITION);
    initActionCoverage("PRODUCTELEMENT_DN_ADDITION", ContractSettings.PRODUCTELEMENT_DN_ADDITION);
    initActionCoverage("PRODUCTELEMENT_PORT_DELETION", ContractSettings.PRODUCTELEMENT_PORT_DELETION);
    initActionCoverage("PRODUCTELEMENT_SM_DELETION", ContractSettings.PRODUCTELEMENT_SM_DELETION);
    initActionCoverage("PRODUCTELEMENT_DN_DELETION", ContractSettings.PRODUCTELEMENT_DN_DELETION);

    initActionCoverage("CONTRACT_TAKEOVER_ACTIVATION", TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION);
    initActionCoverage("CONTRACT_TAKEOVER_DEACTIVATION", TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION);
    initActionCoverage("SHARED_ACCOUNT_ASSIGNMENT_CREATE", TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_CREATE);
    initActionCoverage("SHARED_ACCOUNT_ASSIGNMENT_CHANGE", TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_CHANGE);
    initActionCoverage("SHARED_ACCOUNT_ASSIGNMENT_DELETE", TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_DELETE);
    initActionCoverage("SHARED_ACCOUNT_THRESHOLD_CREATE", TaskManagementSettings.SHARED_ACCOUNT_THRESHOLD_CREATE);
    initActionCoverage("SHARED_ACCOUNT_THRESHOLD_CHANGE", TaskManagementSettings.SHARED_ACCOUNT_THRESHOLD_CHANGE);
  }

  /**
   * Reads one registry entry and stores its parsed list under lActionId. A missing entry, or a
   * value that getIntValuesFromCsvString rejects with null, leaves the map unchanged for that id.
   */
  private static void initActionCoverage(String lRegistryEntry, int lActionId)
  {
    RegistryEntry myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Coverage/" + lRegistryEntry);
    if (myEntry != null)
    {
      String vCoveredActionsIDs = myEntry.getValue();
      List<Integer> covActions = getIntValuesFromCsvString(vCoveredActionsIDs);
      if (covActions != null)
      {
        _actionCoverage.put(Integer.valueOf(lActionId), covActions);
      }
    }
  }

  /**
   * Selects the two attribute actions whose repeated registrations addActionToActionList folds
   * into one entry instead of appending another.
   */
  protected boolean mergeRequests(int actionID)
  {
    if (actionID == ContractSettings.PRODUCTELEMENT_ATTR_ADDITION || actionID == ContractSettings.PRODUCTELEMENT_ATTR_SET)
    {
      return true;
    }
    else
      return false;
  }

  /**
   * Runs the single-action dispatch on each element in array order. An empty array does nothing.
   */
  protected void postTaskGeneration(ActionDetailsI... pActionArray) throws ComponentException, ValidationException
  {
    int lSize = pActionArray.length;
    for (int i = 0; i < lSize; i++)
    {
      postTaskGeneration(pActionArray[i]);
    }
  }

  /**
   * Attaches the generated task to the domain objects the action touched, choosing the branch by
   * action id. The position of objects in PKObjects carries meaning: index 0 is normally the
   * contract, index 1 the main affected object, and some actions use indexes 2 and 4 for extra
   * objects. Each branch below relies on the layout its registration path builds.
   */
  protected void postTaskGeneration(ActionDetailsI pAction) throws ComponentException, ValidationException
  {
    TaskI vGeneratedTask = pAction.NewTask;
    int vCurrentActionId = pAction.ActionId;
    // The contract lifecycle actions, both takeover actions and carrier change share the base
    // handling. It covers product elements that need no provisioning, the CUG data of CUG
    // services, and the whole composite product tree. Activation variants then add further
    // objects.
    if (vCurrentActionId == ContractSettings.CONTRACT_ACTIVATION ||
        vCurrentActionId == ContractSettings.CONTRACT_DEACTIVATION ||
        vCurrentActionId == ContractSettings.CONTRACT_SUSPENSION ||
        vCurrentActionId == ContractSettings.CONTRACT_REACTIVATION ||
        vCurrentActionId == ContractSettings.CONTRACT_TRANSITION
        || vCurrentActionId == TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION
        || vCurrentActionId == TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION
        || vCurrentActionId == ContractSettings.CARRIER_CHANGE)
    {
      Vector<ContractedProductElement> vCPEs = getContractedProductElements();

      Iterator<ContractedProductElement> iterI = vCPEs.iterator();
      while (iterI.hasNext())
      {
        ContractedProductElement cpe = iterI.next();

        // A product element that needs no provisioning gets the task on itself and its whole
        // provisionable subtree.
        if (!cpe.isProvisioningRequired())
        {
          setTaskInProvisionableElement(cpe, vGeneratedTask, true);
        }

        NetworkServiceI networkService = cpe.getNetworkService();
        if (networkService != null && networkService.isCUGServiceI())
        {
          // CUG and BSG properties are skipped for a product element that is on hold and has no
          // pending status change. The same rule appears in setTaskInAllParameterValueNodes and in
          // the rate plan branch.
          if (cpe.getStateI() != ContractedProductElementI.Onhold || cpe.getPendingStatusEntryI() != null)
          {
            setTaskForCug(vGeneratedTask, cpe);
          }
        }
      }

      // The composite product gets the task with propagation, so the task reaches every
      // provisionable descendant except DN properties that have a deactivation date.
      setTaskInProvisionableElement(getContractedCompositeProductI(), vGeneratedTask, true);
      // Activation and takeover activation also claim parameter nodes, the pending inter-operator
      // tariff entry and pending attribute histories. Only plain activation adds the status event
      // messages, the FAF request ids and the pending promotion plans.
      if (vCurrentActionId == ContractSettings.CONTRACT_ACTIVATION ||
          vCurrentActionId == TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION)
      {
        setTaskInAllParameterValueNodes(vGeneratedTask);
        setTaskInContractInterOperatorTariffHistory(vGeneratedTask);
        setTaskInCPEAttrHistory(vGeneratedTask, vCPEs);

        if (vCurrentActionId == ContractSettings.CONTRACT_ACTIVATION)
        {
          ContractAdministrator administrator = ContractAdministrator.getInstance();
          administrator.createContractStatusChangedEventMessages(getContract(), vGeneratedTask);

          List<FafElement> fafElementList = getContractedCompositeProduct().getFafElements();
          Iterator<FafElement> fafElementIter = fafElementList.iterator();
          while (fafElementIter.hasNext())
          {
            FafElement fafElement = fafElementIter.next();
            // FAF elements store the request id, not the task object. Null entries in the list are
            // skipped.
            if (fafElement != null)
              fafElement.setRequest(pAction.NewTask.getIDI());
          }

          Vector<ContractedPromotionPlan> promotionPlanList = getContract().getContractedPromotionPlans();
          if (promotionPlanList != null)
          {
            for (ContractedPromotionPlan contractedPromotionPlan : promotionPlanList)
            {
              // Only promotion plans with a pending plan get the request. The cast requires the
              // generated task to be a ProvisioningRequestI.
              if (contractedPromotionPlan.getPendingPromotionPlan() != null)
              {
                // set request for pending contracted promotion plans
                contractedPromotionPlan.setRequest((ProvisioningRequestI) pAction.NewTask);
              }
            }
          }

        }

      }
      else if (vCurrentActionId != ContractSettings.CARRIER_CHANGE)
      {
        // The remaining lifecycle actions (deactivation, suspension, reactivation, transition and
        // takeover deactivation) claim parameter nodes and raise status event messages. Carrier
        // change does neither.
        setTaskInAllParameterValueNodes(vGeneratedTask);
        ContractAdministrator administrator = ContractAdministrator.getInstance();
        administrator.createContractStatusChangedEventMessages(getContract(), vGeneratedTask);
      }
    }
    else
    {
      // Resource changes. For port changes, the object type at index 1 selects the sub-branch. The
      // other actions here go to the generic resource-properties branch or to the
      // contracted-resource branch.
      if (vCurrentActionId == ContractSettings.PRODUCT_DN_CHANGE ||
          vCurrentActionId == ContractSettings.PRODUCT_PORT_CHANGE ||
          vCurrentActionId == ContractSettings.PRODUCT_SM_CHANGE ||
          vCurrentActionId == ContractSettings.MAIN_DN_FLAG_CHANGE ||
          vCurrentActionId == ContractSettings.PORT_SWITCH_CHANGE)
      {
        // A port change on a resource-properties object stamps the old (predecessor) and new
        // properties only when the HLR reports that the storage medium owns the port. The debit
        // request at index 4 is stamped in both cases.
        if (pAction.ActionId == ContractSettings.PRODUCT_PORT_CHANGE &&
            pAction.PKObjects[1] instanceof ContractedResourcesPropertiesI)
        {
          if (((ContractedResourcesPropertiesI) pAction.PKObjects[1]).getHLRI().getPortOwnerI() == HLRI.StorageMediumOwnsPort)
          {
            ContractedResourceI vContractedResource = (ContractedResourceI) pAction.PKObjects[1];

            vContractedResource.getPredecessorI().setTaskI(vGeneratedTask);
            vContractedResource.setTaskI(vGeneratedTask);
          }
          setTaskForDebitRequest(pAction, vGeneratedTask);
        }
        else if (pAction.ActionId == ContractSettings.PRODUCT_PORT_CHANGE &&
            pAction.PKObjects[1] instanceof ContractedPortPropertiesI)
        {
          ContractedPortPropertiesI vContractedPortResource = (ContractedPortPropertiesI) pAction.PKObjects[1];
          vContractedPortResource.getPredecessorI().setTaskI(vGeneratedTask);
          vContractedPortResource.setTaskI(vGeneratedTask);
        }
        else if (pAction.ActionId == ContractSettings.PORT_SWITCH_CHANGE
            && pAction.PKObjects[1] instanceof ContractedResourcesPropertiesI)
        {
          // A port switch stamps the whole composite product tree. When a fifth object is a
          // contracted resource, only that resource's predecessor also gets the task. Otherwise
          // the predecessor of every DN property of every product element gets it.
          setTaskInProvisionableElement(this.getContractedCompositeProductI(), vGeneratedTask, true);
          if (pAction.PKObjects.length == 5 && pAction.PKObjects[4] instanceof ContractedResourceI)
          {
            ContractedResourceI vContractedResource = (ContractedResourceI) pAction.PKObjects[4];
            vContractedResource.getPredecessorI().setTaskI(vGeneratedTask);
          }
          else
          {
            Vector<ProvisionableElementI> provisChildren = this.getContractedCompositeProductI().getProvisionableChildrenI();
            for (int i = 0; i < provisChildren.size(); i++)
            {
              if (provisChildren.get(i) instanceof ContractedProductElement)
              {
                ContractedProductElement cpe = (ContractedProductElement) provisChildren.get(i);
                Vector<ContractedDNPropertiesI> currContractedProps = cpe.getContractedDNPropertiesI();
                for (int j = 0; j < currContractedProps.size(); j++)
                {
                  // The cast requires every DN property here to be a ContractedDNProperties. A DN
                  // property without a predecessor is skipped.
                  ContractedResourceI dnProps = ((ContractedDNProperties) currContractedProps.get(j)).getPredecessorI();
                  if (null != dnProps)
                  {
                    dnProps.setTaskI(vGeneratedTask);
                  }
                }
              }
            }
          }
        }
        else if (pAction.PKObjects[1] instanceof ContractedResourcesPropertiesI)
        {
          // Any other action with a resource-properties object at index 1 stamps the composite
          // product tree.
          this
              .setTaskInProvisionableElement(getContractedCompositeProductI(), vGeneratedTask, true);
        }
        else
        {
          // From here on, index 1 must be a ContractedResourceI. A DN change stamps the old and
          // new resources and the debit request. A main DN flag change stamps the old resource at
          // index 2 and the new one only when an old resource is present.
          ContractedResourceI vContractedResource = (ContractedResourceI) pAction.PKObjects[1];
          if (vCurrentActionId == ContractSettings.PRODUCT_DN_CHANGE)
          {
            vContractedResource.getPredecessorI().setTaskI(vGeneratedTask);
            vContractedResource.setTaskI(vGeneratedTask);
            setTaskForDebitRequest(pAction, vGeneratedTask);
          }
          else if (vCurrentActionId == ContractSettings.MAIN_DN_FLAG_CHANGE)
          {
            ContractedResourceI lOldContractedResource = (ContractedResourceI) pAction.PKObjects[2];
            if (lOldContractedResource != null)
            {
              lOldContractedResource.setTaskI(vGeneratedTask);
              vContractedResource.setTaskI(vGeneratedTask);
            }

          }

          // For directory numbers, the number blocks of both the new resource and its predecessor
          // store the request id. A block that is null is skipped.
          if (vContractedResource instanceof ContractedDNProperties)
          {
            // Set the requestId for the block related to that resource
            ContractedDNProperties dnProperties = (ContractedDNProperties) vContractedResource;
            ResourceI resource = dnProperties.getDirectoryNumberBlockI();
            if (resource != null)
            {
              DirectoryNumberBlockI block = (DirectoryNumberBlockI) resource;
              block.setRequestI(vGeneratedTask.getIDI());
            }
            // Set the requestId for the block of the predecessor resource as well
            resource = ((ContractedDNProperties) vContractedResource.getPredecessorI()).getDirectoryNumberBlockI();
            if (resource != null)
            {
              DirectoryNumberBlockI block = (DirectoryNumberBlockI) resource;
              block.setRequestI(vGeneratedTask.getIDI());
            }
          }
        }
      }
      else if (vCurrentActionId == TaskManagementSettings.CONTRACT_RATING_OPTION_CHANGE)
      {
        // The generated task must be a ProvisioningRequest. Each rating option version from index
        // 1 on is linked to the request's base record rather than to the task.
        ProvisioningRequest request = (ProvisioningRequest) vGeneratedTask;
        ProvisioningRequestBase requestBase = (ProvisioningRequestBase) request.getRequest();
        for (int i = 1; i < pAction.PKObjects.length; i++)
        {
          if (pAction.PKObjects[i] instanceof ContractedRatingOptionVersion)
          {
            ContractedRatingOptionVersion option = (ContractedRatingOptionVersion) pAction.PKObjects[i];
            option.setProvisioningRequestBase(requestBase);
          }
        }
      }
      else if (vCurrentActionId == ContractSettings.PRODUCTELEMENT_ADDITION ||
          (vCurrentActionId == ContractSettings.PRODUCTELEMENT_DELETION && !(pAction.PKObjects[1] instanceof CompositeProduct)) ||
          vCurrentActionId == ContractSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE)
      {
        // Index 1 must be a ContractedProductElement. The type at index 0 picks between two paths.
        // A parameter-node registration stamps the element and only the matching status history
        // children. Any other registration stamps the whole subtree and the concurrent requests.
        ContractedProductElement vContractedProductElement = (ContractedProductElement) pAction.PKObjects[1];

        if (pAction.PKObjects[0] instanceof ParameterValueNodeI)
        {

          vContractedProductElement.setTaskI(vGeneratedTask);

          Vector<ProvisionableElementI> vChildren = vContractedProductElement.getProvisionableChildrenI();
          Iterator<ProvisionableElementI> vIter = vChildren.iterator();
          while (vIter.hasNext())
          {
            // Every provisionable child is cast to CPEStatusHistoryI on this path. Active children
            // are claimed only by additions, and deactive children only by deletions.
            CPEStatusHistoryI vChild = (CPEStatusHistoryI) vIter.next();
            if (vChild.getStateI() == ContractedProductElementI.Active && vCurrentActionId == ContractSettings.PRODUCTELEMENT_ADDITION)
            {
              vChild.setTaskI(vGeneratedTask);
              setTaskInAllParameterValueNodes(vContractedProductElement, vGeneratedTask);
            }
            else if (vChild.getStateI() == ContractedProductElementI.Deactive &&
                (vCurrentActionId == ContractSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE ||
                    vCurrentActionId == ContractSettings.PRODUCTELEMENT_DELETION))
            {
              vChild.setTaskI(vGeneratedTask);
            }
          }
        }
        else
        {

          setTaskInProvisionableElement(vContractedProductElement, vGeneratedTask, true);
          setTaskInAllParameterValueNodes(vContractedProductElement, vGeneratedTask);

          // With concurrent request handling enabled, index 0 is cast to Contract. An executed
          // concurrent request matches when it has the same product element template and action id
          // and no provisioning request yet; it then receives this task's id.
          if (TaskManagementSettings.isConcurrentRequestHandlingEnabled())
          {
            Contract contract = (Contract) pAction.PKObjects[0];
            ConcurrentRequestHandler handler = contract.getConcurrentRequestHandler();

            if (handler.getConcurrentRequests() != null)
            {
              for (ConcurrentRequest req : handler.getConcurrentRequests())
              {
                ProductElementTemplateI prodElemTempl = req.getProductElementTemplate();
                if (prodElemTempl != null &&
                    prodElemTempl.equals(vContractedProductElement.getProductElementI().getProductElementTemplateI()) &&
                    vCurrentActionId == req.getAction().getIDI() &&
                    req.getConcurrentRequestStatus() == ConcurrentRequestStatus.EXECUTED &&
                    NullConversion.isNull(req.getProvisioningRequestId()))
                {
                  req.setProvisioningRequestId(vGeneratedTask.getIDI());
                }
              }
            }
          }
        }

        // An addition also claims the element's pending attribute history entry, if there is one.
        if (vCurrentActionId == ContractSettings.PRODUCTELEMENT_ADDITION)
        {
          CPEAttrHistoryI cpeAttrHist = vContractedProductElement.getPendingAttrHistoryEntryI();
          if (cpeAttrHist != null)
          {
            cpeAttrHist.setTaskI(vGeneratedTask);
          }
        }

        ParameterValueNode paramValueNode = null;
        NetworkServiceI netServiceI = vContractedProductElement.getNetworkService();
        // For a CUG service, every CUG and BSG property of the element and all their current
        // parameter nodes get the task. Each node is cast to ParameterValueNode.
        if (netServiceI != null && netServiceI.isCUGServiceI())
        {
          Vector<ContractedCUGPropertiesI> vCUGpropsI = vContractedProductElement.getContractedCUGPropertiesI();
          if (!vCUGpropsI.isEmpty())
          {
            Iterator<ContractedCUGPropertiesI> iterI = vCUGpropsI.iterator();
            while (iterI.hasNext())
            {
              ContractedCUGPropertiesI contrCUGpropsI = iterI.next();
              contrCUGpropsI.setTaskI(vGeneratedTask);

              Vector<ParameterValueNodeI> vParamValueNodesI = contrCUGpropsI.getCurrentParameterValueNodesI();
              Iterator<ParameterValueNodeI> iter2I = vParamValueNodesI.iterator();
              while (iter2I.hasNext())
              {
                paramValueNode = (ParameterValueNode) iter2I.next();
                paramValueNode.setTaskI(vGeneratedTask);
              }
            }
          }

          Vector<ContractedBSGPropertiesI> vBSGpropsI = vContractedProductElement.getContractedBSGPropertiesI();
          if (!vBSGpropsI.isEmpty())
          {
            Iterator<ContractedBSGPropertiesI> iterI = vBSGpropsI.iterator();
            while (iterI.hasNext())
            {
              ContractedBSGPropertiesI contrBSGpropsI = iterI.next();
              contrBSGpropsI.setTaskI(vGeneratedTask);

              Vector<ParameterValueNodeI> vParamValueNodesI = contrBSGpropsI.getCurrentParameterValueNodesI();
              Iterator<ParameterValueNodeI> iter2I = vParamValueNodesI.iterator();
              while (iter2I.hasNext())
              {
                paramValueNode = (ParameterValueNode) iter2I.next();
                paramValueNode.setTaskI(vGeneratedTask);
              }
            }
          }
        }

        // An event message is raised for every addition and deletion that reaches this branch,
        // whichever path was taken above.
        createEventMessageForStatusChange(vContractedProductElement, vGeneratedTask);

      }
      else if (vCurrentActionId == ContractSettings.PRODUCTELEMENT_PARAMETER_CHANGE)
      {

        // The action is passed along so that setTaskInAllParameterValueNodes can re-link nodes at
        // indexes 2 and 3 to a takeover task. Contract PAM schemes under the element are then
        // stamped.
        ContractedProductElement vContractedProductElement = (ContractedProductElement) pAction.PKObjects[1];

        setTaskInAllParameterValueNodes(vContractedProductElement, vGeneratedTask, pAction);
        setTaskInPamSchemes(vContractedProductElement, vGeneratedTask);
      }
      else if (vCurrentActionId == ContractSettings.PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE ||
          vCurrentActionId == ContractSettings.PRODUCTELEMENT_DN_ADDITION ||
          vCurrentActionId == ContractSettings.PRODUCTELEMENT_DN_DELETION ||
          vCurrentActionId == ContractSettings.PRODUCTELEMENT_PORT_ADDITION ||
          vCurrentActionId == ContractSettings.PRODUCTELEMENT_PORT_DELETION)
      {
        // Resource property changes and DN or port additions and deletions stamp only the single
        // contracted resource at index 1.
        ContractedResourceI vConProp = (ContractedResourceI) pAction.PKObjects[1];
        vConProp.setTaskI(vGeneratedTask);
      }
      else if (vCurrentActionId == ContractSettings.PRODUCTELEMENT_STATUS_CHANGE)
      {
        // A status change stamps the element's current parameter nodes and their subtrees, but not
        // the element itself.
        ContractedProductElementI vContractedProductElementI = (ContractedProductElementI) pAction.PKObjects[1];
        setTaskInAllParameterValueNodes(vContractedProductElementI, vGeneratedTask);
      }
      else if (vCurrentActionId == ContractSettings.MICROCELL_DELETION)
      {
        // Index 0 is skipped. Each FAF element from index 1 on is marked pending and receives the
        // request id. Any other object is deleted through its own delete().
        int listSize = pAction.PKObjects.length;
        for (int i = 1;i < listSize;i++)
        {
          AbstractDomainObject ado = (AbstractDomainObject) pAction.PKObjects[i];
          if (ado instanceof FafElement)
          {
            FafElement fafElement = (FafElement) ado;
            fafElement.setPendingFlag(true);
            fafElement.setRequest(pAction.NewTask.getIDI());
          }
          else
            ado.delete();
        }
      }
      else if (vCurrentActionId == ContractSettings.MICROCELL_ADDITION ||
          vCurrentActionId == ContractSettings.MICROCELL_CHANGE_NUMBERS ||
          vCurrentActionId == ContractSettings.MICROCELL_CHANGE_PARAMETERS ||
          vCurrentActionId == 20)
      {
        // Microcell additions and changes mark microcells as pending. FAF elements are marked
        // pending and receive the request id. Objects of other types are left untouched.
        int listSize = pAction.PKObjects.length;
        for (int i = 1;i < listSize;i++)
        {
          if (pAction.PKObjects[i] instanceof IndividualMicroCells)
          {
            IndividualMicroCells iMC = (IndividualMicroCells) pAction.PKObjects[i];
            if (iMC != null)
              iMC.setIsPendingI(true);
          }
          else if (pAction.PKObjects[i] instanceof FafElement)
          {
            FafElement fafElement = (FafElement) pAction.PKObjects[i];
            if (fafElement != null)
            {
              fafElement.setPendingFlag(true);
              fafElement.setRequest(pAction.NewTask.getIDI());
            }
          }
        }
      }
      else if (vCurrentActionId == ContractSettings.SERVICE_PACKAGE_CHANGE)
      {
        // A service package change stamps the SP history children of every product element, then
        // the PAM scheme children of every product element.
        setTaskInChangedServicePackage(vGeneratedTask);

        for (ContractedProductElement cpe : getContractedProductElements())
        {
          setTaskInPamSchemes(cpe, vGeneratedTask);
        }
      }
      else if (vCurrentActionId == ContractSettings.RATE_PLAN_CHANGE)
      {
        // A rate plan change stamps only the composite product, without propagation, plus the SP
        // histories. For each deleted product element whose SP code still resolves in the
        // composite product and which is not marked for deletion, the CUG data is stamped under
        // the on-hold rule.
        setTaskInProvisionableElement(this.getContractedCompositeProductI(), vGeneratedTask, false);
        setTaskInChangedServicePackage(vGeneratedTask);

        Vector<ContractedProductElement> lDeletedConProductElements = this
            .getContractedCompositeProduct().getDeletedContractedProductElements();
        for (ContractedProductElement cpe : lDeletedConProductElements)
        {
          long spCode = cpe.getLastSPEntry().getSPCodeI();
          CompositeProductI lCompositeProduct = this.getContractedCompositeProduct().getCompositeProductI();
          SimpleProductI lSimpleProduct = lCompositeProduct.getSimpleProductFromIDI(spCode);
          if (lSimpleProduct == null)
          {
            continue;
          }
          else
          {
            if (cpe.isMarkedForDeletionI())
            {
              continue;
            }
          }

          NetworkServiceI networkService = cpe.getNetworkService();
          if (networkService != null && networkService.isCUGServiceI())
          {
            if (cpe.getStateI() != ContractedProductElementI.Onhold || cpe.getPendingStatusEntryI() != null)
            {
              setTaskForCug(vGeneratedTask, cpe);
            }
          }
        }
      }
      else if (vCurrentActionId == TaskManagementSettings.SERVICE_CLASS_CHANGE)
      {
        // A five-object action with a contract at index 4 stamps that contract's schemes whose
        // class or schedule changed. Otherwise it stamps the schemes whose request id equals this
        // task's id.
        if (pAction.PKObjects.length == 5 && pAction.PKObjects[4] instanceof Contract)
          setTaskInPamSchemes((Contract) pAction.PKObjects[4], vGeneratedTask);
        else
          setTaskInPamSchemes(vGeneratedTask);
      }
      else if (vCurrentActionId == TaskManagementSettings.PAM_SCHEME_CHANGE ||
          (vCurrentActionId == ContractSettings.PRODUCTELEMENT_DELETION && pAction.PKObjects[1] instanceof CompositeProduct))
      {
        // Exactly two objects with a composite product at index 1 stamps only the changed schemes.
        // Otherwise the PAM scheme children of every product element are stamped.
        if (pAction.PKObjects.length == 2 && pAction.PKObjects[1] instanceof CompositeProduct)
          setTaskInChangedPamSchemes(vGeneratedTask);
        else
          setTaskInPamSchemesForAllServices(vGeneratedTask);
      }
      else if (vCurrentActionId == ContractSettings.SERVICE_PROFILE_CHANGE)
      {
        setTaskForProfileChange(this.getContractedCompositeProductI(), vGeneratedTask);
      }
      else if (vCurrentActionId == ContractSettings.GROUP_MEMBERSHIP_CHANGE)
      {
        // For a membership change, index 1 must be a ContractedCUGProperties. Its owning element,
        // all the element's CUG and BSG properties and their current parameter nodes get the task.
        ContractedCUGProperties contrCUGprops = (ContractedCUGProperties) pAction.PKObjects[1];
        ContractedProductElementI vContractedProductElement = contrCUGprops.getContractedProductElementI();

        vContractedProductElement.setTaskI(vGeneratedTask);

        Vector<ContractedCUGPropertiesI> vCUGpropsI = vContractedProductElement.getContractedCUGPropertiesI();

        if (!vCUGpropsI.isEmpty())
        {
          Iterator<ContractedCUGPropertiesI> iterI = vCUGpropsI.iterator();
          while (iterI.hasNext())
          {
            ContractedCUGPropertiesI contrCUGpropsI = iterI.next();
            contrCUGpropsI.setTaskI(vGeneratedTask);

            Vector<ParameterValueNodeI> vParamValueNodesI = contrCUGpropsI.getCurrentParameterValueNodesI();
            Iterator<ParameterValueNodeI> iter2I = vParamValueNodesI.iterator();
            while (iter2I.hasNext())
            {
              ParameterValueNode paramValueNode = (ParameterValueNode) iter2I.next();
              paramValueNode.setTaskI(vGeneratedTask);
            }
          }
        }

        Vector<ContractedBSGPropertiesI> vBSGpropsI = vContractedProductElement.getContractedBSGPropertiesI();
        if (!vBSGpropsI.isEmpty())
        {
          Iterator<ContractedBSGPropertiesI> iterI = vBSGpropsI.iterator();
          while (iterI.hasNext())
          {
            ContractedBSGPropertiesI contrBSGpropsI = iterI.next();
            contrBSGpropsI.setTaskI(vGeneratedTask);

            Vector<ParameterValueNodeI> vParamValueNodesI = contrBSGpropsI.getCurrentParameterValueNodesI();
            Iterator<ParameterValueNodeI> iter2I = vParamValueNodesI.iterator();
            while (iter2I.hasNext())
            {
              ParameterValueNode paramValueNode = (ParameterValueNode) iter2I.next();
              paramValueNode.setTaskI(vGeneratedTask);
            }
          }
        }

      }
      else if (vCurrentActionId == ContractSettings.GROUP_MEMBERSHIP_DELETION ||
          vCurrentActionId == ContractSettings.GROUP_MEMBERSHIP_REGISTER)
      {
        // For a registration or deletion, only the CUG properties entry equal to the registered
        // one is stamped. The registered entry's parameter nodes and every BSG property with its
        // nodes are stamped as well.
        ContractedCUGPropertiesI contrCUGpropsI = (ContractedCUGPropertiesI) pAction.PKObjects[1];
        ContractedCUGProperties contrCUGprops = (ContractedCUGProperties) contrCUGpropsI;
        ContractedProductElementI vContractedProductElement = contrCUGprops.getContractedProductElementI();

        vContractedProductElement.setTaskI(vGeneratedTask);

        ContractedBSGPropertiesI contrBSGpropsI = null;
        ParameterValueNode paramValueNode = null;
        ContractedCUGPropertiesI contrCUGpropsCandidateI = null;
        Vector<ContractedCUGPropertiesI> vCUGpropsI = vContractedProductElement.getContractedCUGPropertiesI();

        if (!vCUGpropsI.isEmpty())
        {
          Iterator<ContractedCUGPropertiesI> iterI = vCUGpropsI.iterator();
          while (iterI.hasNext())
          {
            contrCUGpropsCandidateI = iterI.next();
            if (contrCUGpropsCandidateI.equals(contrCUGpropsI))
            {
              contrCUGpropsCandidateI.setTaskI(vGeneratedTask);
            }

            Vector<ParameterValueNodeI> vParamValueNodesI = contrCUGpropsI.getCurrentParameterValueNodesI();
            Iterator<ParameterValueNodeI> iter2I = vParamValueNodesI.iterator();
            while (iter2I.hasNext())
            {
              paramValueNode = (ParameterValueNode) iter2I.next();
              paramValueNode.setTaskI(vGeneratedTask);
            }
          }
        }

        Vector<ContractedBSGPropertiesI> vBSGpropsI = vContractedProductElement.getContractedBSGPropertiesI();
        if (!vBSGpropsI.isEmpty())
        {
          Iterator<ContractedBSGPropertiesI> iterI = vBSGpropsI.iterator();
          while (iterI.hasNext())
          {
            contrBSGpropsI = iterI.next();
            contrBSGpropsI.setTaskI(vGeneratedTask);

            Vector<ParameterValueNodeI> vParamValueNodesI = contrBSGpropsI.getCurrentParameterValueNodesI();
            Iterator<ParameterValueNodeI> iter2I = vParamValueNodesI.iterator();
            while (iter2I.hasNext())
            {
              paramValueNode = (ParameterValueNode) iter2I.next();
              paramValueNode.setTaskI(vGeneratedTask);
            }
          }
        }

      }
      else if (vCurrentActionId == ContractSettings.GLOBAL_IOT_ADDITION)
      {
        // Index 1 must be the ContractInterOperatorTariffHistory entry that the addition created.
        ContractInterOperatorTariffHistory tariffOptions = (ContractInterOperatorTariffHistory) pAction.PKObjects[1];
        tariffOptions.setTaskI(vGeneratedTask);
      }
      else if (vCurrentActionId == ContractSettings.PRODUCTELEMENT_ATTR_ADDITION ||
          vCurrentActionId == ContractSettings.PRODUCTELEMENT_ATTR_SET)
      {
        // PRODUCTELEMENT_ATTR_SET with null at index 1 stamps the pending attribute history of
        // every product element. Otherwise each object from index 1 on, including those appended
        // by the merge in addActionToActionList, must be a CPEAttrHistory and is stamped.
        AbstractDomainObjectI[] theRegisteredObjects = pAction.PKObjects;
        // No product element given: set the task in all pending attribute history entries
        if (vCurrentActionId == ContractSettings.PRODUCTELEMENT_ATTR_SET && theRegisteredObjects[1] == null)
        {
          ContractedCompositeProduct coCompProd = (ContractedCompositeProduct) ((Contract) theRegisteredObjects[0])
              .getContractedCompositeProductI();
          List<ContractedProductElement> coCompProdList = coCompProd.getContractedProductElements();
          Iterator<ContractedProductElement> coCompProdIter = coCompProdList.iterator();
          while (coCompProdIter.hasNext())
          {
            ContractedProductElement coProdElem = coCompProdIter.next();
            CPEAttrHistoryI cpeAttrHist = coProdElem.getPendingAttrHistoryEntryI();
            if (cpeAttrHist != null)
            {
              cpeAttrHist.setTaskI(vGeneratedTask);
            }
          }

        }
        else
        {
          int size = theRegisteredObjects.length;

          for (int objIdx = 1; objIdx < size; objIdx++)
          {
            CPEAttrHistory attrHist = (CPEAttrHistory) pAction.PKObjects[objIdx];
            attrHist.setTaskI(vGeneratedTask);
          }
        }
      }
      else if (vCurrentActionId == TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION ||
          vCurrentActionId == TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION)
      {
        vGeneratedTask = pAction.NewTask;
        if (vCurrentActionId == TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION)
        {
          setTaskInContractInterOperatorTariffHistory(vGeneratedTask);
        }
        getContract().getContractedCompositeProduct().setTaskI(vGeneratedTask);
        Vector<ContractedProductElement> vCPEs = getContractedProductElements();
        Iterator<ContractedProductElement> iterI = vCPEs.iterator();
        while (iterI.hasNext())
        {
          ContractedProductElement cpe = iterI.next();
          if (vCurrentActionId == TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION)
          {
            if (cpe.getRequestedStateI() == ContractedProductElementI.Undefined)
            {
              continue;
            }
            setTaskInProvisionableElement(cpe, vGeneratedTask, true);
            setTaskInAllParameterValueNodes(cpe, vGeneratedTask);
            CPEAttrHistoryI cpeAttrHist = cpe.getPendingAttrHistoryEntryI();
            if (cpeAttrHist != null)
            {
              cpeAttrHist.setTaskI(vGeneratedTask);
            }
          }
          else
          {
            setTaskInProvisionableElement(cpe, vGeneratedTask, true);
          }

          NetworkServiceI networkService = cpe.getNetworkService();
          if (networkService != null && networkService.isCUGServiceI())
          {
            setTaskForCug(vGeneratedTask, cpe);
          }
        }
        Iterator<ContractedResourcesPropertiesI> lIter = this.getContract().getContractedCompositeProduct()
            .getContractedResourcesPropertiesI()
            .iterator();
        while (lIter.hasNext())
        {
          lIter.next().setTaskI(vGeneratedTask);
        }

      } // end contract take over handling
      else if (vCurrentActionId == TaskManagementSettings.SET_PROMOTION_PLAN_DATES)
      {
        ((ContractedPromotionPlan) pAction.PKObjects[1]).setRequest((ProvisioningRequestI) pAction.NewTask);
      }

    }
  }

  /**
   * Stamps the pending attribute history entry of each given product element. Elements without a
   * pending entry are skipped.
   */
  protected void setTaskInCPEAttrHistory(TaskI vGeneratedTask, Vector<ContractedProductElement> vCPEs)
  {
    Iterator<ContractedProductElement> lIter = vCPEs.iterator();
    CPEAttrHistoryI cpeAttrHist = null;
    while (lIter.hasNext())
    {
      ContractedProductElement cpe = lIter.next();
      cpeAttrHist = cpe.getPendingAttrHistoryEntryI();
      if (cpeAttrHist != null)
      {
        cpeAttrHist.setTaskI(vGeneratedTask);
      }
    }
  }

  /**
   * Only the pending tariff options entry of the composite product is stamped. Nothing happens
   * when there is none.
   */
  protected void setTaskInContractInterOperatorTariffHistory(TaskI vGeneratedTask)
  {
    ContractedCompositeProduct ccp = getContractedCompositeProduct();
    ContractInterOperatorTariffHistory pendingTariffOpt = ccp.getPendingTariffOptionsEntry();

    if (pendingTariffOpt != null)
    {
      pendingTariffOpt.setTaskI(vGeneratedTask);
    }
  }

  /**
   * Returns the PreallocatedRequestId of the last listed rate plan change or takeover activation
   * action, or -1 when there is none. Only registerParentAction fills PreallocatedRequestId in
   * this class. setTaskInAllParameterValueNodes uses a value other than -1 as the parent request
   * of parameter-change tasks.
   */
  public long getRateplanChangeRequestWithServiceClassChange()
  {
    long rpChangeRequest = -1;
    boolean serviceClassChangeRequest = false;
    for (ActionDetailsI action : _actionList)
    {
      if (action.ActionId == TaskManagementSettings.SERVICE_CLASS_CHANGE)
        serviceClassChangeRequest = true;
      else if (action.ActionId == TaskManagementSettings.RATE_PLAN_CHANGE
          || action.ActionId == TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION)
        rpChangeRequest = action.PreallocatedRequestId;
    }
    if (!serviceClassChangeRequest && rpChangeRequest == -1)
      return -1;
    return rpChangeRequest;
  }

  /**
   * Stamps every BSG property and every CUG property of the element, each with its current
   * parameter nodes. Every node must be a ParameterValueNode. An element with no such properties
   * is left unchanged.
   */
  private void setTaskForCug(TaskI vGeneratedTask, ContractedProductElementI cpe) throws ComponentException, ValidationException
  {
    Vector<ContractedBSGPropertiesI> vBSGprops = cpe.getContractedBSGPropertiesI();
    if (!vBSGprops.isEmpty())
    {
      Iterator<ContractedBSGPropertiesI> iter2 = vBSGprops.iterator();
      while (iter2.hasNext())
      {
        ContractedBSGPropertiesI contrBSGprops = iter2.next();
        contrBSGprops.setTaskI(vGeneratedTask);

        Vector<ParameterValueNodeI> vParamValueNodes = contrBSGprops.getCurrentParameterValueNodesI();
        Iterator<ParameterValueNodeI> iter3 = vParamValueNodes.iterator();
        while (iter3.hasNext())
        {
          ParameterValueNode paramValueNode = (ParameterValueNode) iter3.next();
          paramValueNode.setTaskI(vGeneratedTask);
        }
      }
    }

    ContractedCUGPropertiesI contrCUGprops = null;
    Vector<ContractedCUGPropertiesI> vCUGProps = cpe.getContractedCUGPropertiesI();
    if (!vCUGProps.isEmpty())
    {
      Iterator<ContractedCUGPropertiesI> iter4 = vCUGProps.iterator();
      while (iter4.hasNext())
      {
        contrCUGprops = iter4.next();
        contrCUGprops.setTaskI(vGeneratedTask);

        Vector<ParameterValueNodeI> vParamValueNodes = contrCUGprops.getCurrentParameterValueNodesI();
        Iterator<ParameterValueNodeI> iter5 = vParamValueNodes.iterator();
        while (iter5.hasNext())
        {
          ParameterValueNode paramValueNode = (ParameterValueNode) iter5.next();
          paramValueNode.setTaskI(vGeneratedTask);
        }
      }
    }
  }

  /**
   * Works like setTaskInProvisionableElement but calls setTaskI directly. A PAM scheme therefore
   * gets the task even when it already holds a service class change task. DN properties with a
   * deactivation date are skipped together with their subtrees.
   */
  protected void setTaskInProvisionableElementForProfileChange(ProvisionableElementI pProvisionable, TaskI pTask,
      boolean pPropagate) throws ComponentException, ValidationException
  {

    pProvisionable.setTaskI(pTask);

    if (pPropagate)
    {
      Vector<ProvisionableElementI> vChildren = pProvisionable.getProvisionableChildrenI();
      if (vChildren != null)
      {
        Iterator<ProvisionableElementI> vIter = vChildren.iterator();
        while (vIter.hasNext())
        {
          ProvisionableElementI vChild = vIter.next();
          if (vChild instanceof ContractedDNPropertiesI)
          {
            ContractedDNPropertiesI locProps = (ContractedDNPropertiesI) vChild;
            if (!NullConversion.isNull(locProps.getDeactivationDateI()))
            {
              continue;
            }
          }
          setTaskInProvisionableElementForProfileChange(vChild, pTask, pPropagate);
        }
      }
    }
  }

  protected void setTaskForProfileChange(ContractedCompositeProductI pContractedCompositeProduct, TaskI pTask)
      throws ComponentException, ValidationException
  {
    // The composite product itself is stamped without propagation. Only network-service product
    // elements allowed for profiles are then stamped, each with its subtree.
    pContractedCompositeProduct.setTaskI(pTask);

    Vector<ContractedProductElement> vCPEs = getContractedProductElements();
    int lSize = vCPEs.size();
    for (int i = 0;i < lSize;i++)
    {
      ContractedProductElement cpe = vCPEs.get(i);
      if (cpe.isNetworkService() && cpe.getNetworkService().isAllowedForProfilesI())
      {
        setTaskInProvisionableElementForProfileChange(cpe, pTask, true);
      }
    }
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag) throws ComponentException,
      ValidationException
  {
    // Passes 0 as the action it depends on. The core method treats 0 like Long.MIN_VALUE, so it
    // may preallocate a request id when there are pending changes.
    return registerAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag, 0l);
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag, Instance pInstance,
      Timestamp pEffectiveDate, String pRequestCode) throws ComponentException, ValidationException
  {
    return registerAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag, pInstance, pEffectiveDate,
        pRequestCode, Integer.MIN_VALUE);
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag, Instance pInstance,
      Timestamp pEffectiveDate, String pRequestCode, int pForceInitiator) throws ComponentException, ValidationException
  {
    // Runs the core registration first, then attaches instance, effective date, request code and
    // force initiator. A refused registration stays null.
    ActionDetailsI action = registerAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag, 0l);
    return registerInstance(action, pInstance, pEffectiveDate, pRequestCode, pForceInitiator);
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag, String inTrigger) throws ComponentException,
      ValidationException
  {

    // Works like the core registration, then records the IN trigger. "S" creates an IN_IN_PLATFORM
    // event and "U" an OUT_IN_PLATFORM event. Other values only set INTrigger.
    ActionDetailsI action = registerAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag, 0l);
    if (action != null)
    {
      action.INTrigger = inTrigger;

      if ("S".equals(inTrigger) || "U".equals(inTrigger))
      {
        int lEvId = Integer.MIN_VALUE;
        if ("S".equals(inTrigger))
          lEvId = PluginEvent.IN_IN_PLATFORM;
        if ("U".equals(inTrigger))
          lEvId = PluginEvent.OUT_IN_PLATFORM;
        // Replaces any event kept from an earlier registration. generateTasks registers only the
        // latest one.
        _pluginEvent = new PluginEvent(lEvId, pTimestamp, pObjects);
      }
    }
    return action;
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag, long pParentRequest,
      String inTrigger) throws ComponentException, ValidationException
  {
    // Same IN trigger handling as the overload above, but the caller supplies the parent request.
    ActionDetailsI action = registerAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag,
        pParentRequest);
    if (action != null)
    {
      action.INTrigger = inTrigger;

      if ("S".equals(inTrigger) || "U".equals(inTrigger))
      {
        int lEvId = Integer.MIN_VALUE;
        if ("S".equals(inTrigger))
          lEvId = PluginEvent.IN_IN_PLATFORM;
        if ("U".equals(inTrigger))
          lEvId = PluginEvent.OUT_IN_PLATFORM;
        _pluginEvent = new PluginEvent(lEvId, pTimestamp, pObjects);
      }
    }
    return action;
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag, long pParentRequest,
      String inTrigger, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
      throws ComponentException, ValidationException
  {
    return registerAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag, pParentRequest,
        inTrigger, pInstance, pEffectiveDate, pRequestCode, Integer.MIN_VALUE);
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag, long pParentRequest,
      String inTrigger, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode,
      int pForceInitiator)
      throws ComponentException, ValidationException
  {
    // Registers with the IN trigger first, then attaches the instance data. That order keeps the
    // trigger on the same action object.
    ActionDetailsI action = registerAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag,
        pParentRequest, inTrigger);
    return registerInstance(action, pInstance, pEffectiveDate, pRequestCode, pForceInitiator);
  }

  /**
   * Core registration. It refuses covered actions, adjusts the flags to the contract type, and
   * reuses matching entries. It filters non-lifecycle actions by contract state and HLR support,
   * rewrites suspension and reactivation for HLRs without suspension support, and picks or
   * allocates a parent request. Lifecycle actions on main or AL contracts fan out to related
   * contracts. The new entry is then added and a plugin event is raised.
   */
  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp, short pPriority,
      TaskTypeI pTaskType, String provFlag, String ratingFlag, long pDependentOnAction) throws ComponentException, ValidationException
  {
    ActionDetailsI vAction = null;
    int lActionId = pActionId;

    // When coverage refuses the action, vAction stays null but the plugin event at the end is
    // still registered.
    if (this.checkRegistration(lActionId))
    {
      ContractType contractType = getContract().getContractType();
      // Contract types that are not provisioning relevant force the provisioning flag to "N". A
      // contract type that does not use the Technology subsection forces the rating flag to "N".
      if (!contractType.isProvisioningRelevant())
      {
        provFlag = "N";
      }
      if (!contractType.isSectionSubsectionUsed("Product Section", "Technology"))
      {
        ratingFlag = "N";
      }

      // A match from checkObjectRegistration is returned instead of adding a duplicate entry. Only
      // its flags may be adjusted.
      ActionDetailsI alreadyRegistered = checkObjectRegistration(lActionId, pObjects);
      if (alreadyRegistered == null)
      {
        String inTrigger = "";
        long parent_request = pDependentOnAction;

        // A non-lifecycle action on a contract that is not active is accepted only when the
        // contract is suspended and the HLR supports the action pair. Any other state returns null
        // before the plugin event is raised.
        if (pActionId != ContractSettings.CONTRACT_ACTIVATION &&
            pActionId != ContractSettings.CONTRACT_DEACTIVATION &&
            pActionId != ContractSettings.CONTRACT_REACTIVATION &&
            pActionId != ContractSettings.CONTRACT_SUSPENSION &&
            pActionId != ContractSettings.CONTRACT_TRANSITION &&
            getContract().getCurrentStatusI().getStateI() != ContractStatusI.Active &&
            pActionId != TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION &&
            pActionId != TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION)
        {
          // Only suspended contracts get further actions, if the HLR supports them
          if (getContract().getCurrentStatusI().getStateI() != ContractStatusI.Suspended)
            return null;

          // Throws ComponentException when the topology does not support this action on the
          // contract's HLR.
          checkHLRActionConfiguration(pActionId);
        }

        boolean bypassFlag = getBypassFlagValue();

        // If bypass flag -> no provisioning
        if (bypassFlag)
          provFlag = "N";

        boolean isSuspensionSupported = true;
        // When the HLR lacks suspension support, suspension is stored as deactivation, and
        // reactivation of a contract that is not on hold as activation. The HLR is appended to the
        // objects, so [contract] becomes [contract, hlr]. pActionId keeps the requested id for the
        // checks below and for child registrations.
        HLRI hlrI = getHLR();
        if (hlrI != null)
        {
          isSuspensionSupported = hlrI.isSuspensionSupportedI();
          if (!isSuspensionSupported)
          {
            if (pActionId == ContractSettings.CONTRACT_SUSPENSION)
            {
              lActionId = ContractSettings.CONTRACT_DEACTIVATION;
              pObjects = Arrays.copyOf(pObjects, pObjects.length + 1);
              pObjects[pObjects.length - 1] = hlrI;
            }
            else if (pActionId == ContractSettings.CONTRACT_REACTIVATION &&
                getContract().getCurrentStatusI().getStateI() != ContractStatusI.Onhold)
            {
              lActionId = ContractSettings.CONTRACT_ACTIVATION;
              pObjects = Arrays.copyOf(pObjects, pObjects.length + 1);
              pObjects[pObjects.length - 1] = hlrI;
            }
          }
        }


        // Without a parent request, a new request id is allocated when any product element has a
        // pending attribute history or a multi-SIM flag is set. It is stored negated: an id of 500
        // becomes -500.
        if (parent_request == Long.MIN_VALUE || parent_request == 0)
        { // Pre-allocate a request id if there are pending changes
          boolean hasPendingPaymentChng = false;
          Contract contract;
          // The contract is taken from the product element when index 0 is a parameter node.
          // Otherwise index 0 must be the Contract.
          if ((pObjects[0] instanceof ParameterValueNode) && pObjects.length > 1 && pObjects[1] instanceof ContractedProductElement)
          {
            ContractedProductElement contrProdElem = (ContractedProductElement) pObjects[1];
            contract = (Contract) contrProdElem.getContractI();
          }
          else
          {
            contract = (Contract) pObjects[0];
          }
          ContractedCompositeProduct coCompProd = (ContractedCompositeProduct) contract.getContractedCompositeProductI();
          List<ContractedProductElement> coCompProdList = coCompProd.getContractedProductElements();
          Iterator<ContractedProductElement> coCompProdIter = coCompProdList.iterator();
          while (coCompProdIter.hasNext())
          {
            ContractedProductElement coProdElem = coCompProdIter.next();
            CPEAttrHistoryI cpeAttrHist = coProdElem.getPendingAttrHistoryEntryI();
            if (cpeAttrHist != null)
            {
              hasPendingPaymentChng = true;
            }
          }
          if (hasPendingPaymentChng || hasMultiSIMServiceToActivate() || hasMultiSIMServiceToDeactivate())
          {
            TaskManagementAdministrator tAdmin = TaskManagementAdministrator.getInstance();
            long newRequestId = tAdmin.getNewRequestIdI();
            parent_request = -1 * newRequestId;
          }
        }

        // A lifecycle action on a main contract gets a parent request, allocated here when none
        // exists. Every related contract's handler then receives a child action with that same
        // value. registerChildrenAction turns -500 back into 500.
        if ((getContract().isMainContractI()) &&
            (pActionId == ContractSettings.CONTRACT_DEACTIVATION ||
                pActionId == ContractSettings.CONTRACT_REACTIVATION ||
                pActionId == ContractSettings.CONTRACT_SUSPENSION ||
                pActionId == ContractSettings.CONTRACT_TRANSITION ||
                (pActionId == ContractSettings.CONTRACT_ACTIVATION && !isSuspensionSupported)))
        { // register action for contract and all al-contracts
          if (parent_request == Long.MIN_VALUE || parent_request == 0)
          {
            TaskManagementAdministrator tAdmin = TaskManagementAdministrator.getInstance();
            long newRequestId = tAdmin.getNewRequestIdI();
            parent_request = -1 * newRequestId;
          }

          vAction = new ActionDetailsI(lActionId, pObjects, pTimestamp, pPriority, pTaskType, null, bypassFlag, getContract()
              .isALContractI(), parent_request, ratingFlag, provFlag, inTrigger);

          Vector<ContractI> alContracts = getContract().getCompositeContractSection().getGeneralContractSection().getRelatedContracts();
          Iterator<ContractI> iter = alContracts.iterator();
          while (iter.hasNext())
          {
            Contract alContract = (Contract) iter.next();
            alContract.getContractTaskHandler().registerChildrenAction(pActionId, new AbstractDomainObjectI[] { alContract },
                pTimestamp, pPriority, pTaskType, provFlag, ratingFlag, parent_request);
          }
        }
        else if ((_contract.isALContractI()) &&
            (pActionId == ContractSettings.CONTRACT_DEACTIVATION ||
                pActionId == ContractSettings.CONTRACT_REACTIVATION ||
                pActionId == ContractSettings.CONTRACT_SUSPENSION ||
                pActionId == ContractSettings.CONTRACT_TRANSITION ||
                (pActionId == ContractSettings.CONTRACT_ACTIVATION && !isSuspensionSupported)))
        {
          // A lifecycle action on an AL contract always allocates a new id. It fans out to every
          // contract related to the main contract and to the main contract itself, all through
          // registerChildrenAction.
          TaskManagementAdministrator tAdmin = TaskManagementAdministrator.getInstance();
          long newRequestId = tAdmin.getNewRequestIdI();
          parent_request = -1 * newRequestId;

          vAction = new ActionDetailsI(lActionId, pObjects, pTimestamp, pPriority, pTaskType, null, bypassFlag, this._contract
              .isALContractI(), parent_request, ratingFlag, provFlag, inTrigger);
          Contract mainContract = (Contract) this._contract.getCompositeContractSection().getGeneralContractSection().getMainContract();

          Vector<ContractI> alContracts = mainContract.getCompositeContractSection().getGeneralContractSection().getRelatedContracts();
          Iterator<ContractI> iter = alContracts.iterator();
          while (iter.hasNext())
          {
            Contract alContract = (Contract) iter.next();
            alContract.getContractTaskHandler().registerChildrenAction(pActionId, new AbstractDomainObjectI[] { alContract },
                pTimestamp, pPriority, pTaskType, provFlag, ratingFlag, parent_request);
          }
          // register in the main
          mainContract.getContractTaskHandler().registerChildrenAction(pActionId, new AbstractDomainObjectI[] { mainContract },
              pTimestamp, pPriority, pTaskType, provFlag, ratingFlag, parent_request);
        }
        else
        { // for other cases
          // Deactivating an IN contract gets its own new request id, replacing any parent request
          // chosen above.
          if (pActionId == ContractSettings.CONTRACT_DEACTIVATION && getContract().isINContract())
          {
            // Must create a new request id
            TaskManagementAdministrator tAdmin = TaskManagementAdministrator.getInstance();
            long newRequestId = tAdmin.getNewRequestIdI();
            parent_request = -1 * newRequestId;
          }
          // During multi-SIM deactivation, the action is built by registerChildrenAction, which
          // adds it to the list itself. It takes the parent request of the newest
          // PRODUCTELEMENT_PORT_DELETION action, so such an action must already be listed.
          if (hasMultiSIMServiceToDeactivate())
          {
            ActionDetailsI actionPortDeletion =
                getActionDetails(ContractSettings.PRODUCTELEMENT_PORT_DELETION);
            vAction = registerChildrenAction(pActionId, pObjects,
                pTimestamp, pPriority, pTaskType, provFlag,
                ratingFlag, actionPortDeletion.ParentRequest);
          }
          else
          {
            // This deletion gets a fresh request id in place of any inherited parent.
            if (pActionId == ContractSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE)
            { // Must create a new request id
              TaskManagementAdministrator tAdmin = TaskManagementAdministrator.getInstance();
              long newRequestId = tAdmin.getNewRequestIdI();
              parent_request = -1 * newRequestId;
            }

            vAction = new ActionDetailsI(lActionId, pObjects, pTimestamp, pPriority, pTaskType, null, bypassFlag, this.getContract()
                .isALContractI(), parent_request, ratingFlag, provFlag, inTrigger);
          }
        }
        // The contract is flagged as modified whenever a new entry is built. A reused entry does
        // not set the flag here.
        this.getContract().setModified(true);

        this.addActionToActionList(vAction);
      }
      else
      {
        vAction = alreadyRegistered;

        // Only reused parameter-change entries have their provisioning and rating flags
        // reconsidered.
        if (lActionId == ContractSettings.PRODUCTELEMENT_PARAMETER_CHANGE)
        {
          this.setProvisionginRatingFlag(vAction, provFlag, ratingFlag);
        }

      }
    }
    // Raised for every call that gets past the state check, including calls refused by coverage
    // and reused entries. It carries the requested id and objects, not any rewritten ones.
    PluginAdministrator pluginAdmin = PluginAdministrator.getInstance();
    PluginEvent pluginEvent = new PluginEvent(pActionId, pTimestamp, pObjects);
    pluginAdmin.registerCMSEvent(pluginEvent);

    return vAction;
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provFlag, String ratingFlag, long pDependentOnAction,
      Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
      throws ComponentException, ValidationException
  {
    ActionDetailsI action = registerAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provFlag, ratingFlag,
        pDependentOnAction);
    // Uses the four-argument registerInstance, so the force initiator stays Integer.MIN_VALUE.
    action = registerInstance(action, pInstance, pEffectiveDate, pRequestCode);

    return action;
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI pObject, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag,
      ParameterValueNode pParameterValueNode, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
      throws ComponentException, ValidationException
  {
    return registerAction(pActionId, pObject, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag,
        pParameterValueNode, pInstance, pEffectiveDate, pRequestCode, Integer.MIN_VALUE);
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI pObject, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag,
      ParameterValueNode pParameterValueNode, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode,
      int pForceInitiator)
      throws ComponentException, ValidationException
  {
    // Builds the object array [contract, pObject], so pObject lands at index 1, where
    // postTaskGeneration and checkObjectRegistration look for it.
    ActionDetailsI action = registerAction(pActionId, new AbstractDomainObjectI[] { getContract(), (AbstractDomainObject) pObject },
        pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag, 0l);

    return registerInstance(action, pInstance, pEffectiveDate, pRequestCode, pForceInitiator);
  }

  public ActionDetailsI registerAction(int pActionId, AbstractDomainObjectI pObject, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag,
      Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
      throws ComponentException, ValidationException
  {
    // Same two-element layout as above, without a force initiator.
    ActionDetailsI action = registerAction(pActionId, new AbstractDomainObjectI[] { getContract(), pObject },
        pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag, 0l);

    return registerInstance(action, pInstance, pEffectiveDate, pRequestCode);
  }

  /**
   * Registers an action on behalf of a parent registration, usually from another contract's
   * handler. Unlike registerAction, it does not adjust the flags to the contract type, does not
   * reuse matching entries and does not append the HLR to the objects.
   */
  public ActionDetailsI registerChildrenAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag, long pParentRequest)
      throws ComponentException, ValidationException
  {
    ActionDetailsI vAction = null;

    if (checkRegistration(pActionId))
    {
      int lActionId = pActionId;

      // Same state rule as registerAction: outside the lifecycle actions, only active contracts,
      // or suspended ones whose HLR supports the action, accept it.
      if (pActionId != ContractSettings.CONTRACT_ACTIVATION &&
          pActionId != ContractSettings.CONTRACT_DEACTIVATION &&
          pActionId != ContractSettings.CONTRACT_REACTIVATION &&
          pActionId != ContractSettings.CONTRACT_SUSPENSION &&
          pActionId != TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION &&
          pActionId != TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION &&
          pActionId != ContractSettings.CONTRACT_TRANSITION &&
          getContract().getCurrentStatusI().getStateI() != ContractStatusI.Active)
      {
        // Only suspended contracts get further actions, if the HLR supports them
        if (getContract().getCurrentStatusI().getStateI() != ContractStatusI.Suspended)
          return null;

        checkHLRActionConfiguration(pActionId);
      }
      else if (pActionId == ContractSettings.CONTRACT_SUSPENSION)
      {
        // Suspension becomes deactivation when the HLR lacks suspension support. The object array
        // is left as given.
        HLRI hlrI = getHLR();
        if (hlrI != null)
        {
          if (!hlrI.isSuspensionSupportedI())
          {
            lActionId = ContractSettings.CONTRACT_DEACTIVATION;
          }
        }
      }

      // Make sure child gets correct parent
      long parentRequest = pParentRequest;
      // Negative parent requests are flipped, so a parent allocated as -500 reaches the child as
      // 500. Values that NullConversion treats as null are left as they are.
      if (parentRequest < 0 && !NullConversion.isNull(parentRequest))
      {
        parentRequest = -1 * parentRequest;
      }

      boolean bypassFlag = getBypassFlagValue();

      vAction = new ActionDetailsI(lActionId, pObjects, pTimestamp, pPriority, pTaskType, null, bypassFlag, this._contract
          .isALContractI(), parentRequest, ratingFlag, provisioningFlag, "");

      this.getContract().setModified(true);

      this.addActionToActionList(vAction);
    }

    // The plugin event is raised even when coverage refused the child action.
    PluginAdministrator pluginAdmin = PluginAdministrator.getInstance();
    PluginEvent pluginEvent = new PluginEvent(pActionId, pTimestamp, pObjects);
    pluginAdmin.registerCMSEvent(pluginEvent);

    return vAction;
  }

  /**
   * Reads the HLR of the first resources-properties entry of the composite product. It returns
   * null when there is no composite product or no entry.
   */
  protected HLRI getHLR()
  {
    ContractedCompositeProductI ccpI = getContractedCompositeProductI();
    if (ccpI != null)
    {
      List<ContractedResourcesPropertiesI> crpListI = ccpI.getContractedResourcesPropertiesI();
      if (!crpListI.isEmpty())
      {
        ContractedResourcesPropertiesI crpI = crpListI.get(0);
        return crpI.getHLRI();
      }
    }
    return null;
  }

  public ActionDetailsI registerChildrenAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag, long pParentRequest,
      String inTrigger, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
      throws ComponentException, ValidationException
  {
    return registerChildrenAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag, pParentRequest,
        inTrigger, pInstance, pEffectiveDate, pRequestCode, Integer.MIN_VALUE);
  }

  public ActionDetailsI registerChildrenAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag, long pParentRequest,
      String inTrigger, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode, int pForceInitiator)
      throws ComponentException, ValidationException
  {

    // After registering and attaching the instance data, an IN trigger of "S" or "U" creates the
    // plugin event. Any other trigger sets the provisioning flag to "N", so a child registered
    // with "" is not provisioned.
    ActionDetailsI action = registerChildrenAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag,
        pParentRequest);
    action = registerInstance(action, pInstance, pEffectiveDate, pRequestCode, pForceInitiator);

    if (action != null)
    {
      action.INTrigger = inTrigger;

      if ("S".equals(inTrigger) || "U".equals(inTrigger))
      {
        int lEvId = Integer.MIN_VALUE;
        if ("S".equals(inTrigger))
          lEvId = PluginEvent.IN_IN_PLATFORM;
        if ("U".equals(inTrigger))
          lEvId = PluginEvent.OUT_IN_PLATFORM;
        _pluginEvent = new PluginEvent(lEvId, pTimestamp, pObjects);
      }
      else
      {
        action.ProvisioningFlag = "N";
      }
    }
    return action;
  }

  /**
   * Registers an action that always gets its own preallocated request. For example, an id of 700
   * is stored as ParentRequest -700 and PreallocatedRequestId 700. The flags are adjusted to the
   * contract type first, even when coverage later refuses the action.
   */
  public ActionDetailsI registerParentAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag) throws ComponentException, ValidationException
  {
    ActionDetailsI vAction = null;

    ContractType contractType = getContract().getContractType();
    if (!contractType.isProvisioningRelevant())
    {
      provisioningFlag = "N";
    }
    if (!contractType.isSectionSubsectionUsed("Product Section", "Technology"))
    {
      ratingFlag = "N";
    }

    if (checkRegistration(pActionId))
    {
      if (pActionId != ContractSettings.CONTRACT_ACTIVATION &&
          pActionId != ContractSettings.CONTRACT_DEACTIVATION &&
          pActionId != ContractSettings.CONTRACT_REACTIVATION &&
          pActionId != ContractSettings.CONTRACT_SUSPENSION &&
          pActionId != ContractSettings.CONTRACT_TRANSITION &&
          getContract().getCurrentStatusI().getStateI() != ContractStatusI.Active &&
          pActionId != TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION &&
          pActionId != TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION)
      {

        // Only suspended contracts get further actions, if the HLR supports them

        if (getContract().getCurrentStatusI().getStateI() != ContractStatusI.Suspended)
        {
          // Contracts that are neither active nor suspended return null here, before the plugin
          // event is raised.
          return null;
        }
        checkHLRActionConfiguration(pActionId);
      }
      TaskManagementAdministrator tAdmin = TaskManagementAdministrator.getInstance();
      long lPreallocatedRequestId = tAdmin.getNewRequestIdI();
      long parent_request = -1 * lPreallocatedRequestId;

      boolean bypassFlag = getBypassFlagValue();

      vAction = new ActionDetailsI(pActionId, pObjects, pTimestamp, pPriority, pTaskType, null, bypassFlag, getContract()
          .isALContractI(), parent_request, ratingFlag, provisioningFlag, "");
      vAction.PreallocatedRequestId = lPreallocatedRequestId;

      this.getContract().setModified(true);
      this.addActionToActionList(vAction);
    }
    PluginEvent pluginEvent = new PluginEvent(pActionId, pTimestamp, pObjects);
    PluginAdministrator.getInstance().registerCMSEvent(pluginEvent);

    return vAction;
  }

  protected void checkHLRActionConfiguration(int pActionId)
  {
    // Uses Long.MIN_VALUE as the HLR id when the contract has no HLR. That value is passed to the
    // topology check and into the error message.
    long hlrId = (this.getHLR() == null) ? Long.MIN_VALUE : this.getHLR().getIDI();

    /*
     * ** Test if on this HLR we can perform the action
     */

    TopologyAdministrator topologyAdmin = TopologyAdministrator.getInstance();

    // An unsupported pair throws. Language changes get their own message key; every other action
    // reports the HLR id.
    if (!topologyAdmin.isHLRActionPairSupportedI(hlrId, pActionId))
    {
      if (pActionId == TaskManagementSettings.CONTRACT_LANGUAGE_CHANGE)
        throw new ComponentException("CMS.Contract.IvrNotSupportActionOnSuspendedContracts");

      throw new ComponentException("CMS.Contract.HlrNotSupportActionOnSuspendedContracts",
          new Object[] { Long.valueOf(hlrId) });
    }
  }

  public ActionDetailsI registerParentAction(int pActionId, AbstractDomainObjectI[] pObjects, long pTimestamp,
      short pPriority, TaskTypeI pTaskType, String provisioningFlag, String ratingFlag,
      Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
      throws ComponentException, ValidationException
  {

    ActionDetailsI action = registerParentAction(pActionId, pObjects, pTimestamp, pPriority, pTaskType, provisioningFlag, ratingFlag);
    return registerInstance(action, pInstance, pEffectiveDate, pRequestCode);
  }

  protected ActionDetailsI registerInstance(ActionDetailsI pAction,
      Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
  {
    return registerInstance(pAction, pInstance, pEffectiveDate, pRequestCode, Integer.MIN_VALUE);
  }

  /**
   * Attaches the instance, effective date, request code and force initiator. A null action passes
   * through unchanged, so refused registrations stay null.
   */
  protected ActionDetailsI registerInstance(ActionDetailsI pAction,
      Instance pInstance, Timestamp pEffectiveDate, String pRequestCode, int pForceInitiator)
  {
    if (pAction != null)
    {
      pAction.setInstance(pInstance);
      pAction.setEffectiveDate(pEffectiveDate);
      pAction.setRequestCode(pRequestCode);
      pAction.setForceInitiator(pForceInitiator);
    }

    return pAction;
  }

  /**
   * Removes the first entry with this id whose object equals pADO: index 0 when pADO is a
   * contract, index 1 otherwise. At most one entry is removed, and nothing happens when none
   * matches. Lifecycle and takeover actions cannot be removed and throw ComponentException.
   */
  public void removeAction(int pActionId, AbstractDomainObjectI pADO) throws ComponentException, ValidationException
  {
    if (_actionList == null)
    {
      return;
    }

    if (pActionId != ContractSettings.CONTRACT_ACTIVATION && pActionId != ContractSettings.CONTRACT_DEACTIVATION &&
        pActionId != ContractSettings.CONTRACT_REACTIVATION && pActionId != ContractSettings.CONTRACT_SUSPENSION &&
        pActionId != ContractSettings.CONTRACT_TRANSITION
        && pActionId != TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION
        && pActionId != TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION)
    {
      for (int i = 0;i < _actionList.size();i++)
      {
        ActionDetailsI vAction = _actionList.get(i);
        if (vAction.ActionId == pActionId)
        {
          int index = 1;
          if (pADO instanceof ContractI)
          {
            index = 0;
          }
          if (pADO.equals(vAction.PKObjects[index]))
          {
            _actionList.remove(i);
            return;
          }
        }
      }
    }
    else
    {
      throw new ComponentException("Contract.ActionItemNotRemoveable");
    }
  }

  /**
   * Starts a fresh list and drops the pending plugin event. Listeners, the transaction number and
   * the multi-SIM flags are kept.
   */
  public void reset()
  {
    _actionList = new Vector<ActionDetailsI>(3);
    _pluginEvent = null;
  }

  /**
   * Each flag of the reused action is overwritten only when it is currently "N" and the incoming
   * value is null according to NullConversion. In all other cases it keeps its value.
   */
  private void setProvisionginRatingFlag(ActionDetailsI pToBeAdjusted, String pProvFlag, String pRatingFlag)
  {
    if ("N".equals(pToBeAdjusted.ProvisioningFlag) &&
        NullConversion.isNull(pProvFlag))
    {
      pToBeAdjusted.ProvisioningFlag = pProvFlag;
    }
    if ("N".equals(pToBeAdjusted.RatingFlag) &&
        NullConversion.isNull(pRatingFlag))
    {
      pToBeAdjusted.RatingFlag = pRatingFlag;
    }
  }

  public void setContract(Contract pContract)
  {
    _contract = pContract;
  }

  public void setTaskInAllParameterValueNodes(ContractedProductElementI pContractedProductElement, TaskI pTask)
      throws ComponentException, ValidationException
  {
    // Passes no action, so the takeover re-linking below is skipped.
    setTaskInAllParameterValueNodes(pContractedProductElement, pTask, null);
  }

  /**
   * Stamps the element's current parameter nodes and their subtrees. An element without parameter
   * nodes returns at once, which skips the parent-request and takeover steps as well. For
   * parameter-change tasks, the parent request is first replaced by the rate plan or takeover
   * preallocated id, when one exists.
   */
  public void setTaskInAllParameterValueNodes(ContractedProductElementI pContractedProductElement, TaskI pTask,
      ActionDetailsI pAction) throws ComponentException, ValidationException
  {
    List<ParameterValueNodeI> vProvisionableParameterValueNodes = pContractedProductElement.getCurrentParameterValueNodesI();
    if (vProvisionableParameterValueNodes.isEmpty())
      return;

    if (pTask.getActionIDI() == TaskManagementSettings.PRODUCTELEMENT_PARAMETER_CHANGE)
    {
      long serviceClassParentRequest = getRateplanChangeRequestWithServiceClassChange();
      if (serviceClassParentRequest != -1)
      {
        ((ProvisioningRequest) pTask)._parentRequest = serviceClassParentRequest;
      }
      // Link parameter value nodes to take over request if available
      if (pAction != null && pAction.PKObjects != null && pAction.PKObjects.length > 3
          && pAction.PKObjects[2] instanceof ParameterValueNode
          && pAction.PKObjects[3] instanceof ParameterValueNode)
      {
        // Nodes at indexes 2 and 3 are moved to the takeover activation task only when that action
        // is listed and has a task. The loop below then stamps the current nodes with pTask.
        ActionDetailsI details =
            this.getActionDetails(TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION);
        if (details != null && details.NewTask != null)
        {
          ((ParameterValueNode) pAction.PKObjects[2]).setTaskI(details.NewTask);
          ((ParameterValueNode) pAction.PKObjects[3]).setTaskI(details.NewTask);
        }
      }
    }

    Iterator<ParameterValueNodeI> vIter = vProvisionableParameterValueNodes.iterator();
    while (vIter.hasNext())
    {
      // Each parameter node must also be a ProvisionableElementI, and it is stamped together with
      // its subtree.
      ProvisionableElementI vChild = (ProvisionableElementI) vIter.next();
      vChild.setTaskI(pTask);
      setTaskInProvisionableElement(vChild, pTask, true);
    }
  }

  /**
   * Covers only product elements that need a GMD request, skipping those that are on hold without
   * a pending status change.
   */
  public void setTaskInAllParameterValueNodes(TaskI pTask) throws ComponentException, ValidationException
  {
    ContractedProductElement vContractedProductElement;
    Vector<ContractedProductElement> vContractedProductElements = getContractedProductElements();
    Iterator<ContractedProductElement> vIter = vContractedProductElements.iterator();
    while (vIter.hasNext())
    {
      vContractedProductElement = vIter.next();
      if (vContractedProductElement.isGMDRequestRequired())
      {
        if (vContractedProductElement.getStateI() != ContractedProductElementI.Onhold ||
            vContractedProductElement.getPendingStatusEntryI() != null)
        {
          setTaskInAllParameterValueNodes(vContractedProductElement, pTask);
        }
      }
    }
  }

  /**
   * Of each product element's provisionable children, only SP history entries get the task. Null
   * elements are skipped.
   */
  public void setTaskInChangedServicePackage(TaskI pTask) throws ComponentException, ValidationException
  {
    Vector<ContractedProductElement> vCPEs = getContractedProductElements();
    Iterator<ContractedProductElement> iterI = vCPEs.iterator();
    while (iterI.hasNext())
    {
      ContractedProductElement cpe = iterI.next();
      if (cpe != null)
      {
        Vector<AbstractDomainObjectI> vProvisionableChildrenListI = cpe.getProvisionableChildrenList();
        if (!vProvisionableChildrenListI.isEmpty())
        {
          Iterator<AbstractDomainObjectI> iter2I = vProvisionableChildrenListI.iterator();
          while (iter2I.hasNext())
          {
            AbstractDomainObject ado = (AbstractDomainObject) iter2I.next();
            if (ado instanceof SPHistoryI)
            {
              SPHistoryI spHistI = (SPHistoryI) ado;
              spHistI.setTaskI(pTask);
            }
          }
        }
      }
    }
  }

  /**
   * Returns the live list. Changes through it affect generateTasks, and reset replaces the list
   * rather than clearing this one.
   */
  public List<ActionDetailsI> getActionList()
  {
    return _actionList;
  }

  /**
   * Returns the newest entry for the id, or null. getFirstActionDetails below returns the oldest
   * one.
   */
  public ActionDetailsI getActionDetails(int pActionId)
  {
    int vSize = _actionList.size();
    int action = Integer.MIN_VALUE;
    for (int i = vSize - 1; i >= 0; i--)
    {
      action = _actionList.get(i).ActionId;

      if (action == pActionId)
      {
        return _actionList.get(i);
      }

    }
    return null;
  }

  public ActionDetailsI getFirstActionDetails(int pActionId)
  {
    int vSize = _actionList.size();
    int action = Integer.MIN_VALUE;
    for (int i = 0; i < vSize; i++)
    {
      action = _actionList.get(i).ActionId;

      if (action == pActionId)
      {
        return _actionList.get(i);
      }

    }
    return null;
  }

  public long getTransactionNo()
  {
    return _transNo;
  }

  public void setTransactionNo(long transactionNO)
  {
    this._transNo = transactionNO;
  }

  /**
   * Stamps an element and, when asked, its whole subtree recursively. PAM schemes go through
   * setTaskInPamScheme, so a takeover activation does not replace a service class change task. DN
   * properties with a deactivation date are skipped together with their subtrees.
   */
  public void setTaskInProvisionableElement(ProvisionableElementI pProvisionable, TaskI pTask, boolean pPropagate)
      throws ComponentException, ValidationException
  {
    if (pProvisionable instanceof ContractPamScheme)
      setTaskInPamScheme((ContractPamScheme) pProvisionable, pTask);
    else
      pProvisionable.setTaskI(pTask);

    if (pPropagate)
    {
      Vector<ProvisionableElementI> vChildren = pProvisionable.getProvisionableChildrenI();
      if (vChildren != null)
      {
        Iterator<ProvisionableElementI> vIter = vChildren.iterator();
        while (vIter.hasNext())
        {
          ProvisionableElementI vChild = vIter.next();
          if (vChild instanceof ContractedDNPropertiesI)
          {
            ContractedDNPropertiesI locProps = (ContractedDNPropertiesI) vChild;
            if (!NullConversion.isNull(locProps.getDeactivationDateI()))
            {
              continue;
            }
          }
          setTaskInProvisionableElement(vChild, pTask, pPropagate);
        }
      }
    }
  }

  /**
   * True from an IN trigger registration until the next reset.
   */
  public boolean isINTriggerRequestRegistered()
  {
    if (_pluginEvent == null)
      return false;
    return true;
  }

  /**
   * Returns the live listener list, so adding through it has the same effect as
   * registerContractTaskGenerationListener.
   */
  public List<ContractTaskGenerationListener> getContractTaskGenerationListeners()
  {
    return _taskGenerationListeners;
  }

  public void registerContractTaskGenerationListener(ContractTaskGenerationListener pListener)
  {
    _taskGenerationListeners.add(pListener);
  }

  /**
   * Each listener receives the live action list before the administrator is called, so changes a
   * listener makes to it change the tasks that are generated.
   */
  protected void notifyBeforeTaskGeneration()
  {
    for (int i = 0; i < _taskGenerationListeners.size(); i++)
    {
      ContractTaskGenerationListener crtListener = _taskGenerationListeners.get(i);
      crtListener.beforeTaskGeneration(_actionList);
    }

  }

  /**
   * Runs after task generation and before postTaskGeneration stamps any domain object.
   */
  protected void notifyAfterTaskGeneration()
  {
    for (int i = 0; i < _taskGenerationListeners.size(); i++)
    {
      ContractTaskGenerationListener crtListener = _taskGenerationListeners.get(i);
      crtListener.afterTaskGeneration(_actionList);
    }
  }

  /**
   * Runs after all stamping, just before generateTasks resets the list.
   */
  protected void notifyAfterPostTaskGeneration()
  {
    for (int i = 0; i < _taskGenerationListeners.size(); i++)
    {
      ContractTaskGenerationListener crtListener = _taskGenerationListeners.get(i);
      crtListener.afterPostTaskGeneration(_actionList);
    }
  }

  /**
   * Raises a NOTE event with priority 4 for the product element's contract. The long description
   * holds four %s placeholders followed by the element name, contract key and task id. For
   * example, element "Voice", key "K1" and task 42 give "%s. %s:Voice\r\n%s:K1\r\n%s:42". The NLS
   * keys decide whether the message reads as activation or deactivation.
   */
  public void createEventMessageForStatusChange(ContractedProductElementI pCPE, TaskI pTask) throws ComponentException
  {
    StringBuilder buffer = new StringBuilder();

    NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
    definition.ShortDescription = "CC SRVSTATUS CHANGED";
    definition.OrgNode = pCPE.getContractI().getContractHolderI();
    definition.Status = "NOTE";
    definition.Priority = 4;
    definition.Contract = pCPE.getContractI();

    buffer.append("%s. %s:");
    buffer.append(pCPE.getNameOfProductElementI());
    buffer.append("\r\n%s:");
    buffer.append(pCPE.getContractI().getPublicKeyI());
    buffer.append("\r\n%s:");
    buffer.append(pTask.getIDI());
    definition.LongDescription = buffer.toString();

    if (ContractSettings.PROVISION_CHANGE_SERVICE_PARAMETERS)
    {
      // Iterates over a copy of the children. With this setting on, the last status history that
      // matches the task's action decides the keys, and the keys stay unset when none matches.
      List<ProvisionableElementI> provisionableElements = new ArrayList<>(pCPE.getProvisionableChildrenI());
      for (ProvisionableElementI provisionableElement : provisionableElements)
      {
        if (provisionableElement instanceof CPEStatusHistoryI)
        {
          CPEStatusHistoryI cpeStatusHistory = (CPEStatusHistoryI) provisionableElement;
          if (this.isActivationByProductElementAddition(pTask, cpeStatusHistory))
          {
            definition.NLSKeys = NLS_ACTIVATION_KEYS;
          }
          else if (this.isDeactivationByProductElementDeletion(pTask, cpeStatusHistory))
          {
            definition.NLSKeys = NLS_DEACTIVATION_KEYS;
          }
        }
      }
    }
    else
    {
      // With the setting off, a requested state of Active picks the activation keys, and every
      // other state picks the deactivation keys.
      if (pCPE.getRequestedStateI() == ContractedProductElementI.Active)
      {
        definition.NLSKeys = NLS_ACTIVATION_KEYS;
      }
      else
      {
        definition.NLSKeys = NLS_DEACTIVATION_KEYS;
      }
    }

    BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
  }

  /**
   * Matches a deactive status entry only for the two deletion actions.
   */
  private boolean isDeactivationByProductElementDeletion(TaskI pTask, CPEStatusHistoryI cpeStatusHistory)
  {
    return cpeStatusHistory.getStateI() == ContractedProductElementI.Deactive &&
        (pTask.getActionIDI() == ContractSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE ||
            pTask.getActionIDI() == ContractSettings.PRODUCTELEMENT_DELETION);
  }

  /**
   * Matches an active status entry only for product element additions.
   */
  private boolean isActivationByProductElementAddition(TaskI pTask, CPEStatusHistoryI cpeStatusHistory)
  {
    return cpeStatusHistory.getStateI() == ContractedProductElementI.Active && pTask.getActionIDI() == ContractSettings.PRODUCTELEMENT_ADDITION;
  }

  /**
   * The debit request is expected at index 4 and is stamped only when more than four objects are
   * present and that slot holds one.
   */
  private void setTaskForDebitRequest(ActionDetailsI pAction, TaskI pGeneratedTask)
  {

    // Set task for the debit request, if one is given
    if (pAction.PKObjects.length > 4 && pAction.PKObjects[4] instanceof DebitRequestForServiceI)
    {
      DebitRequestForServiceI DebitRequest = (DebitRequestForServiceI) pAction.PKObjects[4];
      DebitRequest.setTask(pGeneratedTask);
    }

  }

  /**
   * Stamps only the direct PAM scheme children of the element. It calls setTaskI directly, so an
   * existing service class change task is overwritten.
   */
  protected void setTaskInPamSchemes(ContractedProductElement pCpe, TaskI pTask)
  {

    List<ProvisionableElementI> children = pCpe.getProvisionableChildrenI();
    for (ProvisionableElementI obj : children)
    {
      if (obj != null && (obj instanceof ContractPamScheme))
      {
        obj.setTaskI(pTask);
      }
    }
  }

  /**
   * Stamps the contract's schemes whose stored request id equals the task id. The other schemes
   * are left as they are.
   */
  protected void setTaskInPamSchemes(TaskI pTask)
  {
    long requestId = pTask.getIDI();
    List<ContractPamScheme> pamSchemes = _contract.getPamSchemes();
    for (ContractPamScheme pamScheme : pamSchemes)
    {
      if (pamScheme.getRequestId() == requestId)
        pamScheme.setTaskI(pTask);
    }
  }

  /**
   * Stamps schemes whose class or schedule changed, and only when the task itself is a service
   * class change.
   */
  protected void setTaskInPamSchemes(Contract pContract, TaskI pTask)
  {
    List<ContractPamScheme> pamSchemes = pContract.getPamSchemes();
    for (ContractPamScheme pamScheme : pamSchemes)
    {
      if ((pamScheme.isPamClassChanged() || pamScheme.isPamScheduleChanged()) &&
          pTask.getActionIDI() == TaskManagementSettings.SERVICE_CLASS_CHANGE)
        pamScheme.setTaskI(pTask);
    }
  }

  /**
   * A takeover activation does not replace a task that comes from a service class change. Every
   * other combination overwrites the scheme's task.
   */
  protected void setTaskInPamScheme(ContractPamScheme pPamScheme, TaskI pTask)
  {
    if (pTask.getActionIDI() == TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION &&
        pPamScheme.getTaskI() != null &&
        pPamScheme.getTaskI().getActionIDI() == TaskManagementSettings.SERVICE_CLASS_CHANGE)
      return;

    pPamScheme.setTaskI(pTask);
  }

  /**
   * Compares index 1 by identity, so only the exact element instance that was registered for
   * addition matches.
   */
  public boolean isActivationRequestTobeCreated(ContractedProductElement pConProductElement)
  {
    for (ActionDetailsI action : _actionList)
    {
      if (action.ActionId == ContractSettings.PRODUCTELEMENT_ADDITION &&
          action.PKObjects[1] == pConProductElement)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Applies setTaskInPamSchemes to every product element of the composite product.
   */
  private void setTaskInPamSchemesForAllServices(TaskI pTask)
  {
    Vector<ContractedProductElement> vCPEs = getContractedProductElements();
    Iterator<ContractedProductElement> iterI = vCPEs.iterator();
    while (iterI.hasNext())
    {
      ContractedProductElement cpe = iterI.next();
      setTaskInPamSchemes(cpe, pTask);
    }
  }

  /**
   * Stamps every contract PAM scheme that reports a change, whatever its request id.
   */
  private void setTaskInChangedPamSchemes(TaskI pTask)
  {
    List<ContractPamScheme> pamSchemes = this.getContract().getPamSchemes();
    for (ContractPamScheme pamScheme : pamSchemes)
    {
      if (pamScheme.isChanged())
        pamScheme.setTaskI(pTask);
    }
  }

  public boolean hasMultiSIMServiceToActivate()
  {
    return this._activateMultiSIMService;
  }

  /**
   * Setting this makes the core registerAction preallocate a request id when no parent request is
   * given.
   */
  public void setActivateMultiSIMService(boolean pInd)
  {
    this._activateMultiSIMService = pInd;
  }

  public boolean hasMultiSIMServiceToDeactivate()
  {
    return this._deactivateMultiSIMService;
  }

  /**
   * Setting this makes registerAction preallocate a request id and reuse the parent request of the
   * listed port deletion action.
   */
  public void setDeactivateMultiSIMService(boolean pInd)
  {
    this._deactivateMultiSIMService = pInd;
  }
}
