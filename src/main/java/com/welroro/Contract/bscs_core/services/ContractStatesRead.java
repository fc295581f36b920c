package com.welroro.Contract.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.StatusManager;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.List;

/**
 * Stateless service class to read contract states and their transitions
 */

public class ContractStatesRead extends DomainService implements DomainServiceAdapter
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractStatesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

  protected static volatile ContractStatesRead _instance;

  protected final static String COMMAND_NAME = "CONTRACT_STATES.READ";
  
  protected static final String CDF_TYPE = "TYPE";
  protected static final String CDF_CONTRACT_TYPE_ID = "CONTRACT_TYPE_ID";
  protected static final String CDF_INITIAL_STATE = "INITIAL_STATE";
  protected static final String CDF_INITIAL_STATUS_REASON = "INITIAL_STATUS_REASON";
  protected static final String CDF_CO_STATUS = "CO_STATUS";
  protected static final String CDF_CO_NEXT_STATUS = "CO_NEXT_STATUS";
  protected static final String CDF_REASON = "REASON";
  
  protected static final String CDF_initial_state_reasons = "initial state reasons";
  protected static final String CDF_contract_states = "contract states";
  protected static final String CDF_next_states = "next states";
  protected static final String CDF_state_transition_reasons = "state transition reasons";
  /**
   * constructor
   */
  public ContractStatesRead()
  {
    super();
    initialize();
  }

  /**
   * read all possible or explicit requested contract state transitions.
   * 
   * @param pContext ServiceContext
   * @param pCommand the name of this command
   * @param pVersion the version of command
   * @param pInput the input parameters, optionally containing the contract type id
   * @param pOutput output object receiving the initial state and all contract states with their transitions
   * @throws ComponentException
   */
  public void execute(ServiceContext pContext,
                      String pCommand,
                      String pVersion,
                      SVLObject pInput,
                      SVLObject pOutput
                      )throws ComponentException 
  {
    // The contract type id is optional; when absent it holds the null value and no lookup is made.
    long lContractTypeId = pInput.getLongValue(CDF_CONTRACT_TYPE_ID); 
    ContractType lContractType = null;
    if (!NullConversion.isNull(lContractTypeId)) {
      // A given id that matches no contract type raises ContractTypeNotFound instead of falling
      // back.
      lContractType =getAbstractDomainObjectIByID(ContractType.class, lContractTypeId, "CMS.Contract.ContractTypeNotFound");
    }
    if (lContractType == null) 
    {
      // Fallback order when no id is given: the type named "NOS", then the customer contract type.
      lContractType = ContractType.getContractTypeByName("NOS");
      if (lContractType == null) 
      {
        lContractType = getCustomerContractType();
      }
    }
    setOutput(pContext, pOutput, lContractType);
  }
  /**
   * return the customer contract type if defined, otherwise the last contract type read
   * @return ContractType
   */
  protected ContractType getCustomerContractType ()
  {
    // Returns the first customer contract type in read order. With none, returns the last type
    // read, or null when no contract type exists at all.
    List<ContractType> lTypes  = AbstractFactory.readAllObjects(ContractType.class);
    ContractType lContractType = null;
    int lSize = lTypes.size();
    for (int i = 0; i < lSize; i++)
    {
      lContractType = lTypes.get(i);
      if (lContractType.isCustomerContractType()) 
      {
        return lContractType;
      }
    }
    _log.warning("No contract type of type customer contract setup in the database");
    return lContractType;
  }
  /**
   * writes the initial state, its reasons and all states of the contract type
   * with their permitted follow states to the output
   * @param pContext ServiceContext
   * @param pOutput output object
   * @param pContractType contract type whose states are read
   */
  protected void setOutput(ServiceContext pContext, SVLObject pOutput, ContractType pContractType) throws ComponentException
  {
    UserI user = pContext.getUser();
    // All states, reasons and transitions come from the status manager of the chosen contract
    // type.
    StatusManager manager = (StatusManager)pContractType.getStatusManager();
    pOutput.setValue(CDF_INITIAL_STATE, manager.getInitialStateI());
    setInitialStateReasons(pOutput, manager.getInitialReasonsI());
    int[] lStates = manager.getAllStatesI();
    SVLObjectList contractStates = xfactory.createSVLObjectList();
    pOutput.setValue(CDF_contract_states, contractStates);
    for (int i = 0; i < lStates.length; i++)
    {
      SVLObject  aState = xfactory.createSVLObject();
      contractStates.add(aState);
      // Every state is listed, including one whose follow states are all filtered out; it gets an
      // empty next-states list.
      aState.setValue(CDF_CO_STATUS, lStates[i]);
      SVLObjectList nextStatesList = xfactory.createSVLObjectList();
      aState.setValue(CDF_next_states, nextStatesList);
      int[] nextStates = manager.getAllFollowStatesI(lStates[i]);
      // Follow states are narrowed to those the calling user may perform, so two users can get
      // different output for the same type.
      nextStates = manager.checkPermissionForTransition(user, lStates[i], nextStates);
      setNextStatesList(nextStatesList, lStates[i], nextStates, manager);
    }
  }
  /**
   * writes the reasons of the initial state to the output
   * @param pOutput output object
   * @param pInitialStateReasons reasons of the initial state
   */
  protected void setInitialStateReasons(SVLObject pOutput,
                                        List<ReasonI> pInitialStateReasons)
  {
    SVLObjectList svlInitStateReasons = xfactory.createSVLObjectList();
    pOutput.setValue(CDF_initial_state_reasons, svlInitStateReasons);
    Iterator<ReasonI> iter = pInitialStateReasons.iterator();
    while (iter.hasNext())
    {
      SVLObject svlReason = xfactory.createSVLObject();
      svlInitStateReasons.add(svlReason);
      // Only the reason id is written, not the reason itself.
      svlReason.setValue(CDF_INITIAL_STATUS_REASON, iter.next().getIDI());
    }

  }
  /**
   * adds each follow state with its transition reasons to the list
   * @param pNextStatesList list receiving the follow states
   * @throws ComponentException
   */
  protected void setNextStatesList(SVLObjectList pNextStatesList,
                                   int pState, int [] pNextStates, StatusManager manager)
    throws ComponentException
  {
    for (int j = 0; j < pNextStates.length; j++)
    {
      SVLObject nextState = xfactory.createSVLObject();
      nextState.setValue(CDF_CO_NEXT_STATUS, pNextStates [j]);
      pNextStatesList.add(nextState);
      SVLObjectList transitionReasonsList = xfactory.createSVLObjectList();
      nextState.setValue(CDF_state_transition_reasons, transitionReasonsList);
      // Reasons are read per pair of current state and follow state, so the same follow state may
      // carry different reasons from different states.
      Iterator reasonsIter = manager.getReasonsForTransitionI(pState, pNextStates [j]).iterator();
      while (reasonsIter.hasNext())
      {
        ReasonI reasonItem = (ReasonI) reasonsIter.next();
        SVLObject reasonsItemCdf = xfactory.createSVLObject();
        reasonsItemCdf.setValue(CDF_REASON, reasonItem.getIDI());
        transitionReasonsList.add(reasonsItemCdf);
      }
    }
  }
  /**
   * registers the command with the framework
   */
  public void initialize()
  {
    // Registered under CMD_2_0 only.
    registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
  }

  /**
   * return single instance of field member
   */
  public static ContractStatesRead getInstance()
  {
    // Created on first call; the constructor registers the command.
    if (_instance == null) 
    {
      _instance = new ContractStatesRead();
    }
    return _instance;
  }
}
