package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.FrameworkExtension.bscs_core.PluginAdministrator;
import com.welroro.FrameworkExtension.bscs_core.PluginEvent;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Collects the actions registered for one customer, drops those covered by an action already
 * queued, and turns the queue into tasks in generateTasks. The coverage and creation maps are
 * static and shared by all instances.
 */
public class CustomerTaskHandler {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CustomerTaskHandler.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	   Description: owning customer
	*/
	protected transient OrgNode _orgNode;
	
	/**
	   Description: Action list
	*/
	private transient Vector<ActionDetailsI> _actionList = new Vector<ActionDetailsI>(3);

	/**
	   Description: List of generated tasks
	*/
	private transient Vector<TaskI> _generatedTasks = new Vector<TaskI>(1);

	/**
	   Description: Action coverage map
	*/
	private static volatile HashMap<Integer,List<Integer>> _actionCoverage;

	/**
	   Description: Action creation map
	*/
	private static HashMap<Integer,Boolean> _actionCreation;

	/**
	 * Loads the static maps on first construction only. This unsynchronized null test just avoids
	 * the lock; initActionCoverageMap tests again under the lock.
	 */
	public CustomerTaskHandler() throws ComponentException{
		if (_actionCoverage==null){
			initActionCoverageMap();
		}
	}

	/**
	   Description: Method for getting the customer
	   @return the active customer
	*/
	public OrgNode getCustomer(){

		return _orgNode;
	}

	/**
	   Description: Method for getting the generated tasks
	   @return List of generated tasks
	*/
	public Vector<TaskI> getGeneratedTasks(){
        return _generatedTasks;	
	}

	/**
	   Sets the customer for which actions need to be registered
	   @param pOrgNode the owning customer
	   @see OrgNode
	*/
	public void setCustomer(OrgNode pOrgNode){

		_orgNode = pOrgNode;
	}

	/**
	   Description: Method for registering an action on the customer 
	   Application may get the TaskType using the method TaskTypeI getTaskTypeWithPriority(TaskType,Priority).
        @param pActionId the action to be registered
        @param pObjects primary keys of the objects affected by this action - first PKO is the customer of the parent request
                      
		@return ActionDetailsI the Action Details object, it can be one of the actions handled by this CTH (e.g. CustomerDataChangeAction)
		@see ActionDetailsI
        @param pActionDate the timestamp of the intended action
        @param pPriority the priority of the action, use priorities defined in TaskManagementSettings (CUSTOMER...)
        @param pBypassFlag override behavior of the Action Handler  (don't throw a "bypassable" exception but pass the task in INITIAL status) 
		@param pTaskType taskType which needs to be processed
		@param pProvFlag Provisioning information
		@param pRatingFlag Rating information
		@throw ComponentException
        @throw ValidationException
	*/
	public ActionDetailsI registerCustomerAction(int pActionId,AbstractDomainObjectI[] pObjects, long pActionDate, short pPriority, TaskTypeI pTaskType, boolean pBypassFlag,
			String pProvFlag,String pRatingFlag) throws ComponentException,ValidationException{

		// The effective date is set to NullConversion.TIMESTAMP_NULL_VALUE.
		return registerCustomerAction(pActionId, pObjects, pActionDate, NullConversion.TIMESTAMP_NULL_VALUE,pPriority, pTaskType, pBypassFlag,pProvFlag,pRatingFlag);
	}

	/**
	   Description: Method for registering an action on the customer 
	   Application may get the TaskType using the method TaskTypeI getTaskTypeWithPriority(TaskType,Priority).
        @param pActionId the action to be registered
        @param pObjects primary keys of the objects affected by this action - first PKO is the customer of the parent request
                      
		@return ActionDetailsI the Action Details object, it can be one of the actions handled by this CTH (e.g. CustomerDataChangeAction)
		@see ActionDetailsI
        @param pActionDate the timestamp of the intended action
        @param pEffectiveDate Timestamp at which the request becomes effective.
        @param pPriority the priority of the action, use priorities defined in TaskManagementSettings (CUSTOMER...)
        @param pBypassFlag override behavior of the Action Handler  (don't throw a "bypassable" exception but pass the task in INITIAL status) 
		@param pTaskType taskType which needs to be processed
		@throw ComponentException
        @throw ValidationException
        
	*/
	public ActionDetailsI registerCustomerAction(int pActionId,AbstractDomainObjectI[] pObjects, long pActionDate, Timestamp pEffectiveDate, short pPriority, TaskTypeI pTaskType,
			boolean pBypassFlag,String pProvFlag, String pRatingFlag) throws ComponentException,ValidationException{
		//Check if it's suspended
		if (_orgNode.getStatusI().getStateI()==OrgNodeStatusI.Interested && pActionId != BusinessPartnerSettings.CUSTOMER_ACTIVATION){
			// When the customer state is 1, only CUSTOMER_ACTIVATION gets through. Any other
			// action returns null here, before the plugin event, so no event is registered for it.
			return null;
		}
		ActionDetailsI lAction = null;
		
		// An action with no creation entry, or an entry set to false, is not queued and the
		// customer is not marked modified. The plugin event below still fires and null is
		// returned.
		if (isEnabled(pActionId)){
			if (pActionId==BusinessPartnerSettings.CUSTOMER_DATA_CHANGE){
				//It's the only action that is generated in multiple instances
				Vector<ContractI> lContracts = getCustomer().getContracts();
				int lSize = lContracts.size();
				
				// Without contracts no data change action is queued, but the customer is still
				// marked modified below.
				if (lSize > 0){
					HashMap<TechnologyI,TechnologyI> lTechnologies = new HashMap<TechnologyI,TechnologyI>();
					
					// The extra slot holds the technology. Each action created in the loop gets
					// its own copy of the array, with its technology in the last slot.
					AbstractDomainObjectI[] lObjects=new AbstractDomainObjectI[pObjects.length+1];
					System.arraycopy(pObjects,0,lObjects,0,pObjects.length);
					for (int i=0;i<lSize; i++){
						ContractI lContract=lContracts.get(i);
						
						TechnologyI lTechnology=lContract.getProductSectionI().getContractedProductI().getTechnologyI();
						//Is the request for this tech already registered?
						if (lTechnologies.put(lTechnology,lTechnology)==null){
							lObjects = lObjects.clone();
							lObjects[pObjects.length]=lTechnology;
							// These per-technology actions carry request id 0L.
							lAction = new ActionDetailsI (pActionId, lObjects, pActionDate, pPriority, pTaskType, null, pBypassFlag, false, 0L,  pRatingFlag, pProvFlag, "",
									pEffectiveDate, null, null);
							addActionToActionList(lAction);
						}
					}
				}
			}
			else{
				// A fresh request id is negated. For example, a new id of 42 is stored as -42.
				long lRequestId=-1L * TaskManagementAdministrator.getInstance().getNewRequestIdI();
				lAction = new ActionDetailsI (pActionId, pObjects, pActionDate, pPriority, pTaskType, null, pBypassFlag, false, lRequestId,
						    pRatingFlag, pProvFlag, "", pEffectiveDate, null, null);
				addActionToActionList(lAction);
			}
			//Trigger the update of the customer to mark objects as 'changed'.
			_orgNode.setModified(true);
			
		}
		/**
        Description: Retrieve current plugins and call cmsEventReceived plugin with the parameters
        Plugin has to be executed also when register child action list is null
        */ 
        PluginAdministrator pluginAdmin = PluginAdministrator.getInstance();
        // Built from the caller's pObjects, not from the array extended with a technology.
        PluginEvent pluginEvent = new PluginEvent(pActionId, pActionDate, pObjects);
        //Register plugin event
        pluginAdmin.registerCMSEvent(pluginEvent);
		// May be null if the action is disabled or there are no contracts. For data change it is
		// only the last of the actions created.
		return lAction;
	}

	/**
	   Description: Method for registering an action on the customer as a "son" request
	   Application may get the TaskType using the method TaskTypeI getTaskTypeWithPriority(TaskType,Priority).
        @param pActionId the action to be registered
        @param pObjects primary keys of the objects affected by this action - first PKO is the customer of the parent request
                      
		@return ActionDetailsI the Action Details object, it can be one of the actions handled by this CTH
		@see ActionDetailsI
        @param pTimestamp the timestamp of the intended action
        @param pPriority the priority of the action, use priorities defined in TaskManagementSettings (CUSTOMER...)
        @param pBypassFlag override behavior of the Action Handler  (don't throw a "bypassable" exception but pass the task in INITIAL status) 
		@param pTaskType taskType which needs to be processed
		@param pProvisioningFlag Provisioning information
		@param pRatingFlag Rating information
		@param pParentRequest request id of the father request
		@throw ComponentException
        @throw ValidationException
	*/
	public ActionDetailsI registerChildrenCustomerAction(int pActionId,AbstractDomainObjectI[] pObjects, long pTimestamp, short pPriority, TaskTypeI pTaskType, boolean pBypassFlag,
			String pProvisioningFlag,String pRatingFlag,long pParentRequest) throws ComponentException,ValidationException{

		// FAMILY_ASSIGNMENT is the only child action allowed. The action id is passed as the
		// message argument. Unlike registerCustomerAction, there is no check on the customer
		// state.
		if (pActionId != BusinessPartnerSettings.FAMILY_ASSIGNMENT){
			throw new ComponentException("CMS.BusinessPartner.CustomerChildRequestNotAllowed",new Object[]{pActionId});		
		}

		ActionDetailsI lAction = null;
		
		if (isEnabled(pActionId)){
			// The parent request id is stored as the request id, and no effective date is passed.
			lAction = new ActionDetailsI (pActionId, pObjects, pTimestamp, pPriority, pTaskType, null, pBypassFlag, false, pParentRequest,  pRatingFlag, pProvisioningFlag, "");
			addActionToActionList(lAction);			
			//Trigger the update of the customer to mark objects as 'changed'.
			_orgNode.setModified(true);			
		}
		
		/**
        Description: Retrieve current plugins and call cmsEventReceived plugin with the parameters
        Plugin has to be executed also when register child action list is null
        */ 
        PluginAdministrator pluginAdmin = PluginAdministrator.getInstance();
        // Fires whether or not the action was enabled.
        PluginEvent pluginEvent = new PluginEvent(pActionId, pTimestamp, pObjects);
        //Register plugin event
        pluginAdmin.registerCMSEvent(pluginEvent);
		return lAction;
	}

	/**
	   Description: Check if this action will cover an already registered action
		@param pCurrentAction The action to be checked
		@return true, if this action is not covered by an already registered action, false otherwise
	*/
	protected boolean checkCoverageRegistration(int pCurrentAction){
		//Iterate in reverse order
		int lSize = _actionList.size();

		// Returns false as soon as any queued action covers the new one. The direction of
		// iteration only decides which match is found first.
		for (int i=lSize-1; i >= 0;i--){
			ActionDetailsI actDet = _actionList.get(i);
			int lAction = actDet.ActionId;
			if (coversAction(lAction,pCurrentAction))
				return false;
		}
        
        return true;
	}

	/**
	 * Parses a comma-separated list of ids. Empty tokens are skipped, so "3,,5" gives [3, 5]. A
	 * "*" token anywhere gives [0], the wildcard that coversAction checks for, so "3,*" gives [0].
	 * Returns null for null input, for any non-integer token ("3,x"), or when no token is left
	 * (",").
	 */
	protected static List<Integer>getIntValuesFromCsvString(String pValues){
		if (NullConversion.isNull(pValues)) return null;
		StringTokenizer lTokenizer = new StringTokenizer(pValues,",");
		List<Integer> lResult = new ArrayList<Integer>();
		String lStrValue=null;
		while (lTokenizer.hasMoreTokens()) {
			try{
				lStrValue = lTokenizer.nextToken().trim();
				// The wildcard discards any values read before it.
				if ("*".equals(lStrValue)){
					lResult.clear();
					lResult.add(0);
					return lResult;
				}
				lResult.add(Integer.valueOf(lStrValue));
			}catch (NumberFormatException e) {
				// One bad token makes the whole entry null, and a null entry covers nothing.
				Logger.getLogger("SystemLog").config("Error reading value: Action coverage : "+lStrValue);
				return null;
			}    
		}
		if (lResult.isEmpty())return null;
		return lResult;
	}

	/**
	   Description: Initalizes the action coverage map
		@throw ComponentException
	*/
	protected synchronized static void initActionCoverageMap() throws ComponentException{
		// This is the second check, made under the class lock, so the maps are loaded only once.
		if (_actionCoverage != null) return;
				
		// Built in locals and published at the end. An action without a registry entry gets no key
		// and covers nothing.
		HashMap<Integer,List<Integer>> lActionCoverage=new HashMap<Integer,List<Integer>>();
		RegistryEntry myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Coverage/CUSTOMER_DATA_CHANGE");		
		Integer lCustomerDataChange = BusinessPartnerSettings.CUSTOMER_DATA_CHANGE;
		if (myEntry != null) {
			String lCoveredActionsIDs = myEntry.getValue();
			List<Integer> lCovActions= getIntValuesFromCsvString(lCoveredActionsIDs);
			// A null list from an unparseable value is stored as is. coversAction treats it like a
			// missing key.
			lActionCoverage.put(lCustomerDataChange,lCovActions);	
		}
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Coverage/CUSTOMER_ACTIVATION");		
		Integer lCustomerAction = BusinessPartnerSettings.CUSTOMER_ACTIVATION;
		if (myEntry != null) {
			String lCoveredActionsIDs = myEntry.getValue();
			List<Integer> lCovActions= getIntValuesFromCsvString(lCoveredActionsIDs);
			lActionCoverage.put(lCustomerAction,lCovActions);	
		}
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Coverage/CUSTOMER_ATTRIBUTE_CHANGE");		
		Integer lCustAttributeChange = BusinessPartnerSettings.CUSTOMER_ATTRIBUTE_CHANGE;
		if (myEntry != null) {
			String lCoveredActionsIDs = myEntry.getValue();
			List<Integer> lCovActions= getIntValuesFromCsvString(lCoveredActionsIDs);
			lActionCoverage.put(lCustAttributeChange,lCovActions);	
		}
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Coverage/FAMILY_ASSIGNMENT");		
		Integer lFamilyAssignment = BusinessPartnerSettings.FAMILY_ASSIGNMENT;
		if (myEntry != null) {
			String lCoveredActionsIDs = myEntry.getValue();
			List<Integer> lCovActions= getIntValuesFromCsvString(lCoveredActionsIDs);
			lActionCoverage.put(lFamilyAssignment,lCovActions);	
		}
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Coverage/TAX_PARAM_CHANGE");		
		Integer lTaxChange = BusinessPartnerSettings.TAX_PARAM_CHANGE;
		if (myEntry != null) {
			String lCoveredActionsIDs = myEntry.getValue();
			List<Integer> lCovActions= getIntValuesFromCsvString(lCoveredActionsIDs);
			lActionCoverage.put(lTaxChange,lCovActions);	
		}
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Coverage/CUSTOMER_BILLCYCLE_CHANGE");		
		Integer lbillCycleChange = TaskManagementSettings.CUSTOMER_BILLCYCLE_CHANGE;
		if (myEntry != null) {
			String lCoveredActionsIDs = myEntry.getValue();
			List<Integer> lCovActions= getIntValuesFromCsvString(lCoveredActionsIDs);
			lActionCoverage.put(lbillCycleChange,lCovActions);	
		}
		// LAC Reporting
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Coverage/CCUSTOMER_LA_STRUCTURE_CHANGE");
		Integer lLAcustStructChange = TaskManagementSettings.CUSTOMER_LA_STRUCTURE_CHANGE;
		if (myEntry != null) {
			String lCoveredActionsIDs = myEntry.getValue();
			List<Integer> lCovActions= getIntValuesFromCsvString(lCoveredActionsIDs);
			lActionCoverage.put(lLAcustStructChange,lCovActions);	
		}
		// Creation flags: only actions with an entry whose value is true are ever queued.
		HashMap<Integer,Boolean> lActionCreation = new HashMap<Integer,Boolean>();
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Creation/CUSTOMER_DATA_CHANGE");
		if (myEntry != null) {
			lActionCreation.put(lCustomerDataChange,myEntry.booleanValue());	
		}
		
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Creation/CUSTOMER_ACTIVATION");
		if (myEntry != null) {
			lActionCreation.put(lCustomerAction,myEntry.booleanValue());	
		}
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Creation/FAMILY_ASSIGNMENT");
		if (myEntry != null) {
			lActionCreation.put(lFamilyAssignment,myEntry.booleanValue());	
		}
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Creation/CUSTOMER_ATTRIBUTE_CHANGE");
		if (myEntry != null) {
			lActionCreation.put(lCustAttributeChange,myEntry.booleanValue());	
		}
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Creation/TAX_PARAM_CHANGE");
		if (myEntry != null) {
			lActionCreation.put(lTaxChange,myEntry.booleanValue());	
		}	
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Creation/CUSTOMER_BILLCYCLE_CHANGE");
		if (myEntry != null) {
			lActionCreation.put(lbillCycleChange,myEntry.booleanValue());	
		}
		//LAC Reporting
		myEntry = Registry.getInstance().getEntry("/CMS Settings/Action Creation/CUSTOMER_LA_STRUCTURE_CHANGE");
		if (myEntry != null) {
			lActionCreation.put(lLAcustStructChange,myEntry.booleanValue());	
		}
		
		
		_actionCreation = lActionCreation;
		_actionCoverage = lActionCoverage;
		
	}
	
	/**
	   Description: Checks weather action creation has been enabled
		@param pCurrentAction The action to be checked
		@return true, if the actio is enabled, false otherwise
       	*/
	protected boolean isEnabled(int pCurrentAction){
		// A missing key means the action is disabled.
		Integer lCrtAct= (Integer)pCurrentAction;
		Boolean lEnabled = _actionCreation.get(lCrtAct);
		if (lEnabled != null){
			return lEnabled.booleanValue();
		}
		return false;
	
	}
	/**
	   Description: Checks weather customer action is already registered
		@param pCustomerAction The action to be checked
		@return true, if the customer action is already registered, false otherwise
       	*/
        public boolean isCustomerActionRegistered(int pCustomerAction){
	    // True if any queued action has this id, no matter how many instances of it there are.
	    if (_actionList.size()>0){
		for (int i=0; i<_actionList.size();i++){
		    ActionDetailsI actDetI = _actionList.get(i);
		    if (pCustomerAction == actDetI.ActionId) 
			return true;
		}    
	    }
	    return false;
        }
	
	/**
	   Description: Check if this action will cover another action
		@param pCurrentAction The action to be checked
		@param pAction The action to be tested aginst
		@return true, if this action covers the action, false otherwise
	*/
	protected boolean coversAction(int pCurrentAction,int pAction) {
		// Coverage is one-way. With "5,7" configured for CUSTOMER_DATA_CHANGE,
		// coversAction(CUSTOMER_DATA_CHANGE, 7) is true, while coversAction(7,
		// CUSTOMER_DATA_CHANGE) is true only if 7's own list names it. An action covers itself
		// only if it is listed.
		boolean lRetValue=false;
        Integer lCrtAct= (Integer)pCurrentAction;
        List<Integer> lCoveredActions = _actionCoverage.get(lCrtAct);
		if (lCoveredActions != null){
			Integer lAct= (Integer)pAction;
			if (lCoveredActions.contains(lAct) || lCoveredActions.contains(0)) lRetValue = true;
		}
        return lRetValue;
	}

	/**
	   Description: Adds an action to the action list, but only if it is not covered by
                    an action alredy registered.
                    If the action to be registered covers an already registered
                    action then the registered action is replaced
		@param pNewAction The new action
       	*/
	protected void addActionToActionList(ActionDetailsI pNewAction){

		// A new action is dropped if a queued action covers it. Otherwise, every queued action it
		// covers is removed before it is added. With queue [A] and B covering A, the queue becomes
		// [B], and registering A again is then ignored.
		if (checkCoverageRegistration(pNewAction.ActionId)){

			int lNewActionId = pNewAction.ActionId;

			if (_actionList.size() != 0){
				int size = _actionList.size();

				for (int i=0; i < size; i++){
					if (coversAction(lNewActionId,_actionList.get(i).ActionId)){
						// Stepping i and size back makes the element shifted into slot i get
						// checked too.
						_actionList.remove(i);
						//because of the remove move by one the coordinate
						i--;
						size--;
					}
				}
			}

			// Appending keeps registration order, which generateTasks passes on.
			_actionList.add(pNewAction);
		}

        
        
	}

	/**
	   Description: Generate tasks
	   @throw ComponentException
       @throw ValidationException
 	 */
	public void generateTasks() throws ComponentException, ValidationException{

	
		// reset clears only the action queue, so _generatedTasks keeps the tasks from earlier
		// calls.
		if (_actionList.size() > 0){

			// For a customer that is not provisioning relevant, the queue is discarded and no task
			// is generated.
			if (getCustomer().isProvisioningRelevant()){

				TaskManagementAdministratorI lAdministratorI = TaskManagementAdministrator.getInstance();

				// A single action goes through generateTaskI. Several actions go in one
				// generateTasksI call. NewTask is read only after generation.
				if (_actionList.size() == 1){
					ActionDetailsI lActionI = _actionList.get(0);
					lAdministratorI.generateTaskI(null,lActionI);
					_generatedTasks.add(lActionI.NewTask);
					postTaskGeneration(lActionI);
				}else{					
					int lSize =_actionList.size();
					ActionDetailsI[] lActionsI = new ActionDetailsI[lSize];
					_actionList.toArray(lActionsI);					
					lAdministratorI.generateTasksI(null,lActionsI);
					for (int i=0; i<lActionsI.length; i++){
						_generatedTasks.add(lActionsI[i].NewTask);
					}					
					// Links the tasks back in reverse queue order.
					postTaskGeneration(lActionsI);
				}

				// Reached only if generation did not throw. After an exception the queue is kept.
				reset();
			}else{
				reset();
			}
		
		}

	}

	/**
	   Description: This method will reset the CTH.
 	 */
	public void reset(){

		_actionList.clear();
	}

	/**
	   Description: Method that will cause the generated task to be set on the appropriate field
					of the family assignment (actually the object that originates the task)
					Must be called also when iterating the list of actions
	 */	
	protected void postTaskGeneration(ActionDetailsI pAction){
		// Only family assignment and activation actions store their task on a FamilyAssignment.
		if (pAction.ActionId==BusinessPartnerSettings.FAMILY_ASSIGNMENT 
				|| pAction.ActionId == BusinessPartnerSettings.CUSTOMER_ACTIVATION){
			FamilyAssignment lFamilyAssignment = null;
			if (pAction.ActionId==BusinessPartnerSettings.FAMILY_ASSIGNMENT){
				// With exactly two key objects the family assignment is at index 1, otherwise at
				// index 2. [customer, assignment] gives 1; three or more objects give 2.
				int pos = pAction.PKObjects.length==2?1:2;
				lFamilyAssignment = (FamilyAssignment)pAction.PKObjects[pos];
			}else{
				// Activation uses the customer's current family assignment.
				lFamilyAssignment = getCustomer().getCurrentFamilyAssignment();
			}
			lFamilyAssignment.setTaskI(pAction.NewTask);
		}

	}

	/**
	   Description: Method that will cause the generated task to be set on the appropriate field
					of the family assignment (actually the object that originates the task)
					Must be called also when iterating the list of actions
	 */
	protected void postTaskGeneration(ActionDetailsI... pActionArray){
		// Walks the array from the last action to the first.
		int lStartIteration=pActionArray.length - 1 ; 
		for (int i=lStartIteration;i>=0;i--){
			postTaskGeneration(pActionArray[i]);
		}

	}

}
