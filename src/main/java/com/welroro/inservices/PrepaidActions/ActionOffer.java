package com.welroro.inservices.PrepaidActions;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.services.ContractBundlePurchaseService;
import com.welroro.Lifecycle.Action;
import com.welroro.Lifecycle.LifecycleActionSetActions;
import com.welroro.Lifecycle.LifecycleManaged;
import com.welroro.Lifecycle.LifecycleTransaction;
import com.welroro.Lifecycle.LifecycleTransactionAction;
import com.welroro.Lifecycle.LifecycleTransactionActionRequests;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductAutoAssignment;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.Request;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommandTraceWriter;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.persistence.IFWPrimaryKeyFactory;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.commondomain.bscs_core.ScheduledJob;
import com.welroro.cms.commondomain.bscs_core.ScheduledJobType;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.persistence.internal.sessions.UnitOfWorkImpl;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Lifecycle action that purchases the charging system bundles auto-assigned to the
 * contract's rate plan. If a provisioning request of the current lifecycle transaction
 * is found, the purchases are merged with it via scheduled jobs of type OAS; otherwise
 * the bundles are purchased directly.
 */
@Component
@Scope("prototype")
public class ActionOffer extends AbstractDomainObject implements Action, TransientObject
{

	/** What-String with version information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidActions/ActionOffer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Predefined String for commandList contract reference */
	protected static final String CDF_CO_ID = "pContract";
	/** Predefined String for commandList bundle reference */
	protected static final String CDF_SNCODE = "pService";
	/** Predefined String for commandList charging flag */
	protected static final String CDF_CHARGING = "pCharging";
	
	/** Predefined String for buildCommandList purchase*/
	protected static final String CONTRACT_BUNDLE_PURCHASE = "CONTRACT_BUNDLE.PURCHASE";
	/**
	 * Used both for direct purchases and inside the scheduled job command input, so both paths
	 * purchase with the same charging flag.
	 */
	protected static final boolean CHARGING_FALSE = false;
	
	/**
	 * Static reference to Exchange-Format Factory.
	 */		
	protected static final ExchangeFormatFactory xfactory = ExchangeFormatFactory.instance();
	
	/**
	 * Set through the injected setter. The direct purchase path in execute depends on it.
	 */
	private ContractBundlePurchaseService _contractBundlePurchaseService;
	
	/**
	 * One writer is shared by all instances. Its StreamResult target is not read here; only the
	 * string returned by writeSVLObjectToString is used.
	 */
	private static final XMLCommandTraceWriter XML_WRITER = new XMLCommandTraceWriter(new StreamResult(new StringWriter()),
			"yyyy.MM.dd HH:mm:ss z");
	
	static {
		// The output format is set once at class load, before any instance can serialize a command
		// list.
		XML_WRITER.setOutputFormat(XMLCommandTraceWriter.getDefaultOutputFormat());
	}
         
    /**
     * Source of the new transaction ids drawn from "MAX_TRANSACTION_ID" in
     * getLastProvisioningRequest.
     */
    private IFWPrimaryKeyFactory _pkFactory;
    
    @Resource(name="primaryKeyFactory")
	@Mandatory
    public void setPrimaryKeyFactory(IFWPrimaryKeyFactory pPkFactory) 
    {
    	_pkFactory = pPkFactory;   	
    }

	@Resource
	@Mandatory
	public void setContractBundlePurchaseService (ContractBundlePurchaseService pContractBundlePurchaseService){
		_contractBundlePurchaseService = pContractBundlePurchaseService;
	}
    
	/**
	 * Returns null on every path. The effect is either the direct bundle purchases or the
	 * scheduled jobs merged with a provisioning request.
	 */
	@Override
	public List<Object> execute(LifecycleManaged pInterface, long pTimestamp, SVLObject pParameters) throws ComponentException, ValidationException
	{
		PrepaidLifecycleAttributeHistory lPrepaidProfileAttrHist= null;
		try {
			lPrepaidProfileAttrHist= (PrepaidLifecycleAttributeHistory)pInterface;
		} catch (ClassCastException e) {
			throw new ComponentException("IN.id0001");
		}

		ArrayList<Object> result = null;
		Contract contract = lPrepaidProfileAttrHist.getContract();
		
		// Let's see if it is a Charging System contract
		if (!contract.isChargingSystemContract()) {
			// A contract that is not a charging system contract returns null and nothing is
			// purchased.
			return result;
		}
		
		// Let's see if there are any relevant rate plan restricted bundles
		List<ContentProduct> contractedContentProducts = getRateplanRestrictedContentProducts(contract);
		// Returning here before the lifecycle transaction is examined means no request gets a new
		// transaction id when there are no bundles.
		if (contractedContentProducts.size() == 0) {
			return result;
		}
			
		// Let's see if there are provisioning requests that we can merge with
		LifecycleTransaction lifecycleTransaction = pInterface.getLifecycleTransaction();
		Request request = null;
		// Without a lifecycle transaction there is nothing to merge with, so bundles are purchased
		// directly.
		if(null != lifecycleTransaction){
			request = getLastProvisioningRequest(contract, lifecycleTransaction);
		}
		
		// Bundle activation
		if (request == null) {
			// No provisioning requests found - Activate services directly ->
			ReferenceDTO dtoContract = new ReferenceDTO();
			dtoContract.setPrivateKey(contract.getIDI());
			
			// One DTO is reused for every bundle. Only its private key changes between
			// purchaseBundle calls.
			ReferenceDTO dtoService = new ReferenceDTO();
			Iterator<ContentProduct> iter = contractedContentProducts.iterator();
			while (iter.hasNext()) {
				ContentProduct cp = iter.next();
				dtoService.setPrivateKey(cp.getIDI());
				_contractBundlePurchaseService.purchaseBundle(dtoContract, dtoService, CHARGING_FALSE);
			}
		} else {
			// Provisioning requests found -> Merge with existing provisioning jobs ->
			createScheduledJob(contract, contractedContentProducts, request);
		}
		
		return result;
	}

	   /**
     * Creates one OAS scheduled job per content product, bound to the transaction of the given request.
     * @param pContract
     * @param pContractedContentProducts
     * @param pRequest
     */
    protected void createScheduledJob(Contract pContract, List<ContentProduct> pContractedContentProducts, Request pRequest) {
        // The job type is looked up once by its public key and shared by all jobs of this call.
        ScheduledJobType jobType = (ScheduledJobType)AbstractFactory.getObjectFromPublicKey(ScheduledJobType.class, "OAS");
        long contractId = pContract.getIDI();
        long customerId = pContract.getContractHolderI().getIDI();
        long buId = pContract.getBusinessUnitId();
        Iterator<ContentProduct> iter = pContractedContentProducts.iterator();
        while (iter.hasNext()) {
        	ContentProduct cp = iter.next();    	

            // One job is created per bundle, each with a single-command list. All jobs carry the
            // transaction id just assigned to the request.
            ScheduledJob job = (ScheduledJob) AbstractFactory.createObject(ScheduledJob.class);
            
            job.setJobType(jobType);
            job.setContractId(contractId);
            job.setCustomerId(customerId);
            job.setBusinessUnitId(buId);
            job.setStatus(ScheduledJob.STATE_ONHOLD);
            // Execution date is the current server time, not pTimestamp.
            job.setExecutionDate(ServerTime.getCurrentTime());
            job.setTransactionId(pRequest.getTransactionId());
            String commandListAsString = buildCommandListAsString(contractId, cp.getIDI());
            job.setCommandListAsString(commandListAsString);
        }
    }
    
    
    /**
     * @param pContractId
     * @param pSncode
     * @return formated SVL string
     */
    protected String buildCommandListAsString(long pContractId, long pSncode) {
        String result;
        SVLObject commandList = buildCommandList(pContractId, pSncode);
        // Every instance shares the static writer, so serialization holds its lock.
        synchronized (XML_WRITER)
        {
            result = XML_WRITER.writeSVLObjectToString(commandList);
        }
        return result;
    }
    
    /**
     * @param pContractId
     * @param pSncode
     * @return command list
     */
    protected SVLObject buildCommandList(long pContractId, long pSncode) {
        // Result shape: COMMAND_LIST = [ {COMMAND_NAME = CONTRACT_BUNDLE.PURCHASE, COMMAND_INPUT =
        // {pContract, pService, pCharging = false}} ]. For example, contract 42 and bundle 7 give
        // the references pContract 42 and pService 7.
        SVLObject commandInput = xfactory.createSVLObject();
        commandInput.setValue(CDF_CO_ID, xfactory.createSVLObject());
        commandInput.getSVLObject(CDF_CO_ID).setValue("privateKey", pContractId);
        // The bundle's own id is sent as the service reference.
        commandInput.setValue(CDF_SNCODE, xfactory.createSVLObject());
        commandInput.getSVLObject(CDF_SNCODE).setValue("privateKey", pSncode);
        commandInput.setValue(CDF_CHARGING, CHARGING_FALSE);
        
        SVLObject command = xfactory.createSVLObject();
        command.setValue("COMMAND_NAME", CONTRACT_BUNDLE_PURCHASE);
        command.setValue("COMMAND_INPUT", commandInput);
        
        SVLObjectList commandList = xfactory.createSVLObjectList();
        commandList.add(command);
        
        SVLObject jobInput = xfactory.createSVLObject();
        jobInput.setValue("COMMAND_LIST", commandList);

        return jobInput;
    }
    
    
	/**
	 * Find all charging system bundles auto-assigned to the contract's rate plan
	 * that are currently assignable.
	 * 
	 * @param pContract
	 */
	protected List<ContentProduct> getRateplanRestrictedContentProducts(Contract pContract)
    {
		// Never null. It is empty when no bundle qualifies, and execute treats that as nothing to
		// do.
		List<ContentProduct> contentProducts = new ArrayList<ContentProduct>();
		
		// Get all auto-assigned content products (bundles) of the rate plan
		Timestamp currentTime = ServerTime.getCurrentTime();
		CompositeProductI rateplan = pContract.getContractedCompositeProduct().getCompositeProductI();		
		Vector<ContentProductAutoAssignment> autoBundles = 
			((CompositeProductTemplate) rateplan.getCompositeProductTemplateI()).getContentProductAutoAssignments();
		
		for (ContentProductAutoAssignment assignment : autoBundles) {
			ContentProduct cp = assignment.getContentProduct();
			// Both the auto-assignment and the product must be assignable at the same instant, and
			// the product must be a CS bundle.
			if (assignment.isAssignable(currentTime)
				&& cp.isCSBundle() 
				&& cp.isAssignable(currentTime)) {
				contentProducts.add(cp);
			}
		}
		return contentProducts;
    }
	
	   /**
     * Find last provisioning request created for this transaction by checking the lifecycle
     * transaction action requests.
	 * @param pLifecycleTransaction 
     * 
     */
    protected Request getLastProvisioningRequest(Contract contract, LifecycleTransaction pLifecycleTransaction)
    {        
        // Create and sorted action lookup table
        Vector<LifecycleActionSetActions> actions = pLifecycleTransaction.getLifecycleStateTransitionDefinition().getLifecycleActionSet().getAllLifecycleActionsSetActions();
        // Maps each lifecycle action id to its sequence number in the action set. A repeated
        // action id keeps the last sequence number seen.
        HashMap<Long, Long> actionsSortedByAction = new HashMap<Long, Long>();
        Iterator<LifecycleActionSetActions> iter = actions.iterator();
        while (iter.hasNext()) {
            LifecycleActionSetActions action = iter.next();
            actionsSortedByAction.put(action.getLifecycleAction().getId(), action.getSeqNo());
        }
        
        Request lastRequest = null;
        LifecycleTransactionActionRequests lastLCRequest = null;
        Vector<LifecycleTransactionAction> lcTransactionActionList = pLifecycleTransaction.getAllLifecycleTransactionActions();
        // -1 means no 'G' request has been taken yet.
        long maxSeqNo = -1;

        // Match lifecycle action vs. provisioning action
        Iterator ltaIter = lcTransactionActionList.iterator();
        // Keeps the 'G' request of the action with the highest sequence number. A later action
        // with an equal number does not replace it, because only a strictly higher number wins.
        while (ltaIter.hasNext()) {
            LifecycleTransactionAction lta = (LifecycleTransactionAction)ltaIter.next();
            long ltaActionId = lta.getLifecycleAction().getId();
            Long ltaActionSeqNo = actionsSortedByAction.get(ltaActionId);
            if(null == ltaActionSeqNo)
            {
                continue; // Skip actions not found in the action set
            }
            
            Vector<LifecycleTransactionActionRequests> ltaRequests = lta.getAllLifecycleTransactionActionRequests();
            Iterator ltaRequestIter = ltaRequests.iterator();
            // Do we find a provisioning request?
            while (ltaRequestIter.hasNext()) {
                LifecycleTransactionActionRequests ltaRequest = (LifecycleTransactionActionRequests)(ltaRequestIter.next());
                if(ltaRequest.getRequestType() == 'G')
                {
                    // Use only if at the end of the transaction. Seq no previously found is lower? - Use it
                    if (maxSeqNo >= 0 && maxSeqNo >= ltaActionSeqNo) {
                        // Do nothing
                    } else {
                        lastLCRequest = ltaRequest;
                        if(    ltaRequest.getRequestId() != Long.MIN_VALUE
                            || ltaRequest.getConcurrentRequestId() != Long.MIN_VALUE)
                        {
                            lastLCRequest = ltaRequest;
                        }
                        maxSeqNo = ltaActionSeqNo;
                    }
                    // Only the first 'G' request of each action is considered.
                    break;
                }
            }
        }
        
         // Long.MIN_VALUE marks "no id" for request ids and for the transaction id alike.
         long transactionId = Long.MIN_VALUE;
            // Found provisioning request? Assign a new transaction id to it
        if ((lastLCRequest) != null && (lastLCRequest.getRequestId() != Long.MIN_VALUE)) {
            // The request is searched only among objects registered as new in the current unit of
            // work. If none matches, lastRequest stays null.
            Iterator<AbstractDomainObject> keys = ((UnitOfWorkImpl) TransactionContext.getCurrent().getUnitOfWork()).getNewObjectsCloneToOriginal().keySet().iterator();
            
            while (keys.hasNext()) {
            	AbstractDomainObject ado = keys.next();
                if(ado != null) 
                {
                    // Look for the new request 
                	if (ado instanceof ProvisioningRequest) {
                		ProvisioningRequest request = (ProvisioningRequest)ado;
                		if (request.getIDI() == lastLCRequest.getRequestId()) {
                			lastRequest = request;
                			// A fresh transaction id replaces the request's own, so the scheduled
                			// jobs created afterwards can share it.
                			transactionId = _pkFactory.getNewPKeyValue("MAX_TRANSACTION_ID");
                			request.setTransactionId(transactionId);
                			break;
                		}
                	}
                }
            }
        }
        // A matching concurrent request receives the same transaction id as the provisioning
        // request found above. If no provisioning request was found, the concurrent request
        // becomes the result and draws its own new id.
        if (lastLCRequest != null && lastLCRequest.getConcurrentRequestId() != Long.MIN_VALUE) {
            Iterator<AbstractDomainObject> keys = ((UnitOfWorkImpl) TransactionContext.getCurrent().getUnitOfWork()).getNewObjectsCloneToOriginal().keySet().iterator();
  
            while (keys.hasNext()) {
            	AbstractDomainObject ado = keys.next();
                if (ado != null) {
                    // Look for the new request 
                	if (ado instanceof ConcurrentRequest) {
                		ConcurrentRequest request = (ConcurrentRequest)ado;
                		if (request.getIDI() == lastLCRequest.getConcurrentRequestId()) {
                			if(lastRequest == null) {
                				// No provisioning request found - use the concurrent request
                				lastRequest = request;
                				transactionId = _pkFactory.getNewPKeyValue("MAX_TRANSACTION_ID");
                			}
                			request.setTransactionId(transactionId);
                			break;
                		}
                	}
                }
            }
        }
        // Null when there is no 'G' request or none of its requests is new in the unit of work. In
        // that case execute purchases the bundles directly.
        return lastRequest;
    }
}
