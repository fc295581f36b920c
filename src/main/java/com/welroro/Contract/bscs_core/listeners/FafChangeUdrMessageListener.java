/*
 * Applies friends-and-family number changes carried by UDR records: a record whose change code
 * equals 1 adds, sets or deletes one number on the contract found by the record's address.
 * udrReceived reads and checks the record's fields, rejecting it permanently with a rollback when
 * a required field is missing or invalid. It then resolves the FaF indicator and the optional
 * numbering plan, and checks the contract through checkContractForFaF. Next it scans the
 * contract's FaF elements for the number, stages pending values and generates a rating request.
 * Failures thrown as exceptions go to the shared handleException followed by a rollback, while the
 * finally block undoes the process initiator and the service accessor set up for the record. The
 * three injected collaborators must be set before any record arrives.
 */
package com.welroro.Contract.bscs_core.listeners;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.FafElement;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Promotions.bscs_core.FafIndicator;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.udr.UDR;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Each call to udrReceived works inside the transaction current on the calling thread; the
 * instance holds no per-record state.
 */
public class FafChangeUdrMessageListener implements com.welroro.dxl.support.IUDRMessageListener {

	/**
	 * What-ID string.
	 */
	public static final String WHAT_ID ="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/listeners/FafChangeUdrMessageListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Shared by all instances; it is also handed to handleException so exception reporting lands
	 * in the same log.
	 */
	protected static final Logger _log = Logger.getLogger("SystemLog");
	
	/**
	 * The attribute containing the Typeconversion utility methods
	 */	
	protected TypeConversionHelper _typeConversionHelper;
	
	/**
	 * The change code is compared with Short.equals, so an attribute holding the value 1 as an
	 * Integer or another boxed type does not match and the record is ignored.
	 */
	private static final Short REQ_FAF_CHANGE					= (short) 1;
	
	/**
	 * Record values are addressed as (field, attribute) pairs; these field ids are combined with
	 * the attribute ids below in getAttributeValue.
	 */
	private static final long FIELD_S_P_NUMBER					= 10L;	
	private static final long FIELD_CONTR_MODIFICATION			= 479L;
	
	private static final long ATTR_CHANGE_CODE					= 835L;
	private static final long ATTR_ADDRESS						= 9L;
	private static final long ATTR_FAF_NUMBER					= 768L;
	private static final long ATTR_FAF_INDICATOR				= 769L;
	private static final long ATTR_RD_ACTION_CODE   			= 197L;
	private static final long ATTR_NUMBERING_PLAN_PKEY			= 487L;
	
	private ContractManager _contractManager = null;		
	private UdrListenerCommonOperations _udrListenerCommonOperations = null;
		
	/**
	 * These texts are passed either to rejectPermanently or as the key of a ComponentException,
	 * depending on where the check fails.
	 */
	private static final String ERR_CONTR_MODIFICATION_RD_ACTION_CODE_MISSING = "CONTR_MODIFICATION.RD_ACTION_CODE is missing";
	private static final String ERR_CONTR_MODIFICATION_RD_ACTION_CODE_INVALID = "CONTR_MODIFICATION.RD_ACTION_CODE is invalid";
	private static final String ERR_CONTR_MODIFICATION_FAF_NUMBER_MISSING = "CONTR_MODIFICATION.FAF_NUMBER is missing";
	private static final String ERR_CONTR_MODIFICATION_FAF_INDICATOR_MISSING = "CONTR_MODIFICATION.FAF_INDICATOR is missing";
	private static final String ERR_CONTR_MODIFICATION_FAF_INDICATOR_INVALID = "CONTR_MODIFICATION.FAF_INDICATOR is invalid";
	private static final String ERR_S_P_NUMBER_NUMBERING_PLAN_PKEY_INVALID =   "S_P_NUMBER.NUMBERING_PLAN_PKEY is invalid";
	private static final String ERR_PENDING_FAF_REQUEST = "Pending Friends and Family request";
	private static final String ERR_PENDING_CONTRACT_REQUEST = "Pending contract request for rate plan";
	private static final String ERR_NOT_CS_CONTRACT = "Contract is not a Charging System contract";
	private static final String ERR_WRONG_CONTRACT_TYPE = "Contract has contract type that does not allow Friends And Family";
	private static final String ERR_PREPAID_CONTRACT_TEMPLATE = "Contract is a prepaid contract template and cannot be modified";
	private static final String ERR_MAX_FAF_NUMBER_REACHED = "Contract has reached maximal size for Friends And Family numbers";
	private static final String ERR_CONTRACT_STATUS_NOT_ACTIVE_OR_ONHOLD = "Contract is not in Active or Onhold status";
	
	/**
	 * Compared through Character.equals, so the codes are case-sensitive: a lowercase 'a' is
	 * rejected as an invalid action code.
	 */
	private static final Character ACTION_CODE_ADD = 'A';
	private static final Character ACTION_CODE_SET = 'S';
	private static final Character ACTION_CODE_DELETE = 'D';
	
	/**
	 * udrReceived dereferences all three injected collaborators without null checks.
	 */
	@Mandatory@Resource
	public void setContractManager(ContractManager pContractManager)
	{
	    _contractManager = pContractManager;
	}
	
	@Mandatory@Resource
	public void setTypeConversionHelper(TypeConversionHelper pTypeConversionHelper)
	{
	   _typeConversionHelper = pTypeConversionHelper;
	}
	
	@Mandatory@Resource
	public void setUdrListenerCommonOperations(UdrListenerCommonOperations pUdrListenerCommonOperations)
	{
	    _udrListenerCommonOperations = pUdrListenerCommonOperations;
	}
	
	/**
	 * Handles one record end to end, ending in a commit, a rollback or a plain return; records
	 * with another change code are left untouched.
	 */
	@Override
	public void udrReceived(UDR pUDR)
	{
		// Read first so that records of other kinds return at once, neither marked processed nor
		// given a service accessor.
		Object changeCode = pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_CHANGE_CODE);
		if (changeCode != null && REQ_FAF_CHANGE.equals(changeCode)) 
		{
			_log.info("Initiating Friends and Family Change process");
			_log.fine("UDR Details"+pUDR.toString());			
			
			// Marked before any validation, so a record that is later rejected or fails still
			// counts as taken by this listener.
			pUDR.setProcessedFlag();
			
			// The accessor obtained here is released in the finally block, whatever path the
			// method leaves by.
			ServiceObjectImpl serviceObject = _udrListenerCommonOperations.initServiceAccessor();
	        TransactionContext tx = TransactionContext.getCurrent();
	        
	    	try
	    	{
	    		// These casts assume the attribute types; a value of another type raises
	    		// ClassCastException, which reaches the catch block and handleException instead of
	    		// rejectPermanently.
	    		String msisdn = (String)pUDR.getAttributeValue(FIELD_S_P_NUMBER,ATTR_ADDRESS);	        
		        String numberingPlanPkey = (String)pUDR.getAttributeValue(FIELD_S_P_NUMBER,ATTR_NUMBERING_PLAN_PKEY);
		        Character fafActionCode = (Character)pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_RD_ACTION_CODE);
		        String fafNumber = (String)pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_FAF_NUMBER);
		        Short fafIndicatorExtKey = (Short)pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_FAF_INDICATOR);
		        
		        // Only the first missing field, in the order address, action code, number, is
		        // reported in the rejection.
		        if (msisdn == null || fafActionCode == null || fafNumber == null)
		        {
		        	String error;
		        	
		        	if (msisdn == null) 
		        	{
		        		_log.info("The received UDR is missing field.member S_P_NUMBER.ADDRESS");
		        		error = "MSISDN is missing";
		        	}
		        	else if (fafActionCode == null)
		        	{
		        		_log.info("The received UDR is missing field.member CONTR_MODIFICATION.RD_ACTION_CODE");
		        		error = ERR_CONTR_MODIFICATION_RD_ACTION_CODE_MISSING;
		        	}
		        	else
		        	{
		        		_log.info("The received UDR is missing field.member CONTR_MODIFICATION.FAF_NUMBER");
		        		error = ERR_CONTR_MODIFICATION_FAF_NUMBER_MISSING;
		        	}
		        	
		        	_udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
		            tx.rollback();
		            return;			        	
		        }
			     
		        // Any code other than 'A', 'S' or 'D' is rejected here, so the later branches only
		        // ever see these three.
		        if (!ACTION_CODE_ADD.equals(fafActionCode) && !ACTION_CODE_SET.equals(fafActionCode) && !ACTION_CODE_DELETE.equals(fafActionCode))
		        {
		        	_log.info("The received UDR contains an invalid value [" + fafActionCode + "] in field.member CONTR_MODIFICATION.RD_ACTION_CODE");
		        	String error = ERR_CONTR_MODIFICATION_RD_ACTION_CODE_INVALID;
		        	_udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
		            tx.rollback();
		            return;			        				        	
		        }
		        
		        // A DELETE may omit the indicator; in that case the delete matches the number
		        // whatever indicator it carries. For ADD and SET the key is non-null from here on.
		        if (fafIndicatorExtKey == null && !ACTION_CODE_DELETE.equals(fafActionCode)) 
		        {
		        	_log.info("The received UDR is missing field.member CONTR_MODIFICATION.FAF_INDICATOR");
		        	String error = ERR_CONTR_MODIFICATION_FAF_INDICATOR_MISSING;
		        	_udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
		            tx.rollback();
		            return;	
		        }
			     			        	
	        	FafIndicator fafIndicator = null; 
	        	
	        	// The indicator is looked up by its EXTERNAL_KEY column; an unknown key throws, so
	        	// fafIndicator is non-null whenever a key was supplied.
	        	if (fafIndicatorExtKey != null)
	        	{
	        		ExpressionBuilder exprBuilder = new ExpressionBuilder();
		            Expression expression = exprBuilder.getField("EXTERNAL_KEY").equal(fafIndicatorExtKey);		                        
		            fafIndicator = (FafIndicator)AbstractFactory.readQueryObject(FafIndicator.class, expression,true);
		            if(fafIndicator == null){	  		            	  
		            	throw new ComponentException(ERR_CONTR_MODIFICATION_FAF_INDICATOR_INVALID,new Object[] {"FaF indicator with external key " + fafIndicatorExtKey + " does not exist."});
		            }		        		
	        	}
	        	     
	        	ResourceRegulation resourceRegulation = null;
   	            // The numbering plan is optional; when absent, the element's existing resource
   	            // regulation is left as it is.
   	            if (numberingPlanPkey != null)
   	            {
   	            	resourceRegulation = (ResourceRegulation)AbstractFactory.getObjectFromPublicKey(ResourceRegulation.class, numberingPlanPkey);
   	            	if (resourceRegulation == null)
   	            	{
   	            		throw new ComponentException(ERR_S_P_NUMBER_NUMBERING_PLAN_PKEY_INVALID,new Object[] {"Numbering plan with public key " + numberingPlanPkey + " does not exist."});
   	            	}
   	            }

   	            
       			// Errors from checkContractForFaF become ComponentExceptions handled in the catch
       			// block, unlike the field checks above, which reject permanently.
       			Contract contract = _contractManager.getContract(msisdn);
       			String error = checkContractForFaF(contract);
       			if (error != null) {
       				throw new ComponentException(error);
       			}
       			
       			// Changes must be made on the update copy, since the elements list below is read
       			// from it and the commit works on it.
       			if (!contract.isCloneForUpdate()) {
       				contract = (Contract) contract.getInstanceForUpdate();
       			}
       			
       			// For ADD and DELETE this same list is modified and written back with
       			// setFafElements.
       			Vector<FafElement> fafElementList = contract.getContractedCompositeProduct().getFafElements();
   	        	boolean hasFoundFafNumber = false;
   	        	// Holds the matching element, or null when no number matched, so a SET of a number
   	        	// the contract does not hold changes none of its elements.
   	        	FafElement currentFafElement = null;
   	        	// The first element whose destination equals the number decides the outcome,
   	        	// because every branch on a match either throws, returns or breaks. Example: the
   	        	// element holds indicator 3; SET with 3 returns unchanged, while SET with 5 breaks
   	        	// out and the element is updated below.
   	        	for (FafElement lFafElement : fafElementList) {
   	        		String currentFaFNumber = lFafElement.getDestination();
   	        		if (fafNumber.equals(currentFaFNumber)) {
   	        			currentFafElement = lFafElement;
   	        			hasFoundFafNumber = true;
   	        			// A match with a pending request fails the whole record, whatever the
   	        			// action code.
   	        			if (lFafElement.isPendingFlag()) { 
   	        				throw new ComponentException(ERR_PENDING_FAF_REQUEST,new Object[] {"Contract " + contract.getIDI() + " has a pending request for FaF number " + fafNumber + ". Record will be rejected temporarily."});
   	        			} else if (ACTION_CODE_ADD.equals(fafActionCode)) {
   	        				_log.info("For action ADD, contract " + contract.getIDI() + " has already the FaF number " + fafNumber + ". Do nothing.");
   	        				// Returns without commit or rollback; the finally block still restores
   	        				// the initiator and disposes the accessor.
   	        				return;
   	        			} else if (ACTION_CODE_SET.equals(fafActionCode)) {
   	        				if (fafIndicatorExtKey.intValue() == lFafElement.getFafIndicator().getExternalKey()) {
   	        					_log.info("For action SET, contract " + contract.getIDI() + " has already the FaF number " + fafNumber + " and FaF indicator " + fafIndicatorExtKey.intValue() + ". Do nothing."); 
   	        					return;
   	        				} 
   	        				break;
   	        			} else if (ACTION_CODE_DELETE.equals(fafActionCode)) {
   	        				// With a key given, DELETE only goes ahead when the element's
   	        				// indicator matches it; example: the element has 4 and the record has
   	        				// 7, so nothing is deleted.
   	        				if (fafIndicatorExtKey != null && fafIndicatorExtKey.intValue() != lFafElement.getFafIndicator().getExternalKey()){
	   	        				_log.info("For action DELETE, contract " + contract.getIDI() + " has the FaF number " + fafNumber + ", but its FaF indicator " + lFafElement.getFafIndicator().getExternalKey() + " is not the same as " + fafIndicatorExtKey.intValue() + ". Do nothing.");
   	        					return;
   	        				}
   	        				break;
   	        			}
   	        		}		        			
   	        	}
   	        	
   	        	// Reached for ADD only when the number was not found, since a match returned
   	        	// earlier. The count includes all elements, pending ones too: with a maximum of N
   	        	// and N elements present, the record fails.
   	        	if (ACTION_CODE_ADD.equals(fafActionCode)) {
   	        		if (contract.getContractedCompositeProduct().getFafElements().size() >= ContractSettings.MAXINDIVIDUALMICROCELLS) {
    	        		throw new ComponentException(ERR_MAX_FAF_NUMBER_REACHED,new Object[] {"Contract " + contract.getIDI() + " has reached maxial size of " + ContractSettings.MAXINDIVIDUALMICROCELLS + " for Friends and Family numbers. Record will be rejected temporarily."});
    	        	}
	   	        		
	   	     		// only contracts in state 2 or 1 (active / on hold) may get new FaF numbers
	   	     		if (contract.getCurrentStatusI().getStateI() != ContractStatusI.Active && contract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold) {
	   	     			throw new ComponentException(ERR_CONTRACT_STATUS_NOT_ACTIVE_OR_ONHOLD,new Object[] {"Contract " + contract.getIDI() + " is not in Active or Onhold status. Record will be rejected temporarily."});
	   	     		}
   	        	}
   	        	
	        	// fafIndicator is non-null here because ADD and SET require the key, and a key
	        	// that does not resolve has already thrown.
	        	if (ACTION_CODE_ADD.equals(fafActionCode) || ACTION_CODE_SET.equals(fafActionCode)) {
	        		fafIndicator.checkForCurrentBusinessUnit();
	        	}
                          		        
   		        // Set before any change so that the staged changes are made under it;
   		        // restoreProcessInitiator in finally undoes it on every path.
   		        _udrListenerCommonOperations.setProcessInitiator();	      
   		        
   		        // Cleared only for a DELETE of a number the contract does not hold, so that case
   		        // ends with no commit.
   		        boolean performCommit = true;
   		        
   		        if (hasFoundFafNumber) 
   		        {
   		        	if (ACTION_CODE_SET.equals(fafActionCode)) 
   		        	{
   		        		_log.log(Level.FINE, "Setting Faf Indicator and Generating Rating Request");
   		        		
   		        		// A SET starts as a parameter change and becomes a number change only when
   		        		// a numbering plan was given and differs from the element's current
   		        		// regulation.
   		        		int lActionId = ContractSettings.MICROCELL_CHANGE_PARAMETERS;
   		        		
   		        		currentFafElement.setPendingFafIndicator(fafIndicator);
   		        		
   	    	            if (resourceRegulation != null && !resourceRegulation.equals(currentFafElement.getResourceRegulation()))
   	    	            {
   	    	                currentFafElement.setPendingResourceRegulation(resourceRegulation);	
   	    	                lActionId = ContractSettings.MICROCELL_CHANGE_NUMBERS;
   	    	            }
   	    	            
	    	            currentFafElement.generateRatingRequest(lActionId);
	    	            
   		        	} else if (ACTION_CODE_DELETE.equals(fafActionCode)) {
   		        		_log.log(Level.FINE, "Deleting Faf Number and Generating Rating Request for " + currentFafElement.getDescription()); 		        		
   		        		
   		        		// When no action details come back, the element is removed from the list
   		        		// and deleted at once; otherwise it stays in the list.
   		        		ActionDetailsI actionDetails = currentFafElement.generateRatingRequest(ContractSettings.MICROCELL_DELETION);
   		        		
   		        		if (actionDetails == null) {
   			        		fafElementList.remove(currentFafElement);
   			        		contract.getContractedCompositeProduct().setFafElements(fafElementList);
   		    	            
   			        		// The delete is applied to an update copy, taken only if the element
   			        		// is not one already.
   			        		if (!currentFafElement.isCloneForUpdate()) {
   			        			currentFafElement = (FafElement) currentFafElement.getInstanceForUpdate();
   			        		}
   			        		currentFafElement.delete();
   		    	        }
   		        	}
   		        	
   		        } else if (ACTION_CODE_ADD.equals(fafActionCode)) {   		        	
	   		        // A new element carries destination, indicator and optional regulation as
	   		        // pending values, and it is added to the contract's list before its rating
	   		        // request is generated.
	   		        FafElement lFafElement = (FafElement) AbstractFactory.createObject(FafElement.class);
	   	            lFafElement.setContract(contract);
	   	            lFafElement.setCustomer(contract.getContractHolderI());
	   	            
	   	            if (resourceRegulation != null)
	   	            {
	   	                lFafElement.setPendingResourceRegulation(resourceRegulation);	
	   	            }
	   	            
	   	            lFafElement.setPendingDestination(fafNumber);
	   	            lFafElement.setPendingFafIndicator(fafIndicator);

	   	            _log.log(Level.FINE, "Adding Faf Number and Generating Rating Request for FaF element id: " + lFafElement.getIDI());
		        	fafElementList.add(lFafElement);
		        	contract.getContractedCompositeProduct().setFafElements(fafElementList);

		        	lFafElement.generateRatingRequest(ContractSettings.MICROCELL_ADDITION);
	            	
	        	} else if (ACTION_CODE_SET.equals(fafActionCode)) {
	        		if (currentFafElement != null)
		        	{
		        		if (resourceRegulation != null && !resourceRegulation.equals(currentFafElement.getResourceRegulation()))
		        		{
		        			currentFafElement.setPendingResourceRegulation(resourceRegulation);	
		        		}
		        		
		        		currentFafElement.setPendingDestination(fafNumber);
		        		currentFafElement.generateRatingRequest(ContractSettings.MICROCELL_CHANGE_NUMBERS);
		        	}
	            	
	        	} else if (ACTION_CODE_DELETE.equals(fafActionCode)) {
	        		// The transaction is neither committed nor rolled back here; the finally block
	        		// still runs.
	        		_log.info("For action DELETE, contract " + contract.getIDI() + " does not have the FaF number " + fafNumber + ". Do nothing.");
   		        	performCommit = false;
   		        	
	        	}   		        
   		        
	    	    if (performCommit) 
   		        {
	    	    	tx.commit();
   		        }
	    	
	        } 
   		    catch (Exception e) 
   		    { 		    	
	    	    // handleException decides how the failure is reported for the record; the rollback
	    	    // then discards any staged changes.
	    	    _udrListenerCommonOperations.handleException(e, pUDR, _log);
	            tx.rollback();
	        }
   		    finally 
   		    {
	            // Runs after both the commit and the rollback paths, and also after the early
	            // returns inside the try.
	            _udrListenerCommonOperations.restoreProcessInitiator();
	            _udrListenerCommonOperations.disposeServiceAccessor(serviceObject);
	        }
		}
	}
	
	/**
	 * Applies the checks in a fixed order and returns the message of the first one that fails, or
	 * null when the contract may take FaF changes.
	 */
	private String checkContractForFaF(Contract pContract) {
		if (pContract.getContractedCompositeProduct().getPendingCompositeProductI() != null) {
			_log.info("Contract " + pContract.getIDI() + " has a pending request for rate plan. Record will be rejected temporarily.");
			return ERR_PENDING_CONTRACT_REQUEST;
		}
		
		if (!pContract.isChargingSystemContract()) {
			_log.info("Contract " + pContract.getIDI() + " is not a Charging System Contract. Record will be rejected temporarily.");
        	return ERR_NOT_CS_CONTRACT;
		}
			  
        ContractType conType = pContract.getContractType();
        // The literal is compared first, so a null short name counts as a mismatch instead of
        // raising NullPointerException.
        if (!"NOS".equals(conType.getShortName())) {
        	_log.info("Contract " + pContract.getIDI() + " has a contract type that does not allow Friends And Family. Record will be rejected temporarily.");
        	return ERR_WRONG_CONTRACT_TYPE; 
        }
        
        if (pContract.isPrepaidContractTemplateI()) {
        	_log.info("Contract " + pContract.getIDI() + " is a prepaid contract template aand cannot be modified. Record will be rejected temporarily.");
        	return ERR_PREPAID_CONTRACT_TEMPLATE; 
		}
        
        // A null result tells udrReceived to go on with the change.
        return null;
	}
}
