package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractDeactivation;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ServiceActivation;
import com.welroro.Contract.bscs_core.ServiceDeactivation;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.FrameworkExtension.bscs_core.HashMapKey;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * Decides for one contract whether a new status-change request is executed, postponed or canceled
 * against that contract's queued requests. process() and reprocess() synchronize on this instance.
 */
public class ConcurrentRequestHandler extends AbstractDomainObject
		implements TransientObject
{
	public static final String WHAT_ID =  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/ConcurrentRequestHandler.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private Contract _contract;
	/**
	 * Null until first loaded; process() and getUnexecutedRequests() load it on demand. It holds
	 * instances cloned for update.
	 */
	protected List<ConcurrentRequest> _concurrentRequests;
	/**
	 * Message key thrown when the contract's record version changes during loading.
	 */
	protected static final String OPTIMISTIC_LOCK_ERROR = "FUNC_FRMWK_SRV.id0403";
	// concurrent request status 1 = executed
	protected static final short[] STATUS_EXECUTED_ARRAY = new short[]{ConcurrentRequestStatus.EXECUTED};
	// concurrent request status 0 = unexecuted
	protected static final short[] STATUS_UNEXECUTED_ARRAY = new short[]{ConcurrentRequestStatus.UNEXECUTED};

	/**
	 * Constructor.
	 */
	public ConcurrentRequestHandler() throws ComponentException
	{
	}

	/**
	 * Returns contract.
	 * @return the associated contract
	 */
	public Contract getContract()
	{
		return _contract;
	}

	/**
	 * Set the contract.
	 * @param pContract a Contract
	 */
	public void setContract(Contract pContract) throws ComponentException
	{
		_contract = pContract;
	}

	/**
	 * Checks, if there is already a request for the same target with the
	 * same action, network command and service. If there is one a
	 * ComponentException is thrown and no more execution is performed.
	 * @param pRequest the request for which we search a redundant request.
	 * @param pRequestsToConsider the requests with which the candidate
	 * must be potentially compared
	 */
	protected void checkForRedundantRequest(ConcurrentRequest pRequest,
			List<ConcurrentRequest> pRequestsToConsider) throws ComponentException
	{
		Iterator<ConcurrentRequest> requestsToConsiderIter = pRequestsToConsider.iterator();
		if(!NullConversion.isNull(pRequest.getTarget()))
		{
			while(requestsToConsiderIter.hasNext())
			{
				ConcurrentRequest anotherRequest = requestsToConsiderIter.next();
				// Requests without a target are never reported as redundant.
				if(pRequest.getTarget().equals(anotherRequest.getTarget())
						&& pRequest.hasSameActionNetworkCommand(anotherRequest))
				{
					// "Same service" here means both templates are null, or pRequest's template
					// equals the other's.
					if(pRequest.getProductElementTemplate() == null
						&& anotherRequest.getProductElementTemplate() == null
						|| pRequest.getProductElementTemplate().equals(anotherRequest.
								getProductElementTemplate()))
					{
						// The message arguments are the contract's public key and its id.
						throw new ComponentException("CMS.ConcurrentRequest.RedundantRequest",
								new Object[]{getContract().getPublicKeyI(),
								new Long(getContract().getIDI())});
					}
				}
			}
		}
	}

	/**
	 * When the given request is a service deactivation of a barring service,
	 * all unexecuted status change requests on that service are canceled
	 * (or executed, if equal to the given request) and the given request
	 * is executed.
	 * @param pRequest the request that should be executed
	 * @param pRequestsToConsider all requests that are to be considered for processing
	 * @return <code>true</code> when pRequest has been handled here,
	 * <code>false</code> otherwise
	 */
	protected boolean cancelRequestsForServiceDeactivation(ConcurrentRequest pRequest,
			List<ConcurrentRequest> pRequestsToConsider)
	{
		// The casts require the contracted product to be a ContractedCompositeProduct whose
		// technology is a Technology.
		if(TaskManagementSettings.isBarringService(
				(Technology)((ContractedCompositeProduct)getContract().getProductSectionI().
						getContractedProductI()).getTechnologyI(),
				pRequest.getProductElementTemplate())
				&& pRequest.getAction() instanceof ServiceDeactivation)
		{
			TaskManagementAdministrator taskMgmntAdmin = TaskManagementAdministrator.
					getInstance();
			ProvisioningRequestAction barringActivationDeactivation =
				taskMgmntAdmin.getGMDAction(ContractSettings.
							PRODUCTELEMENT_STATUS_CHANGE);
			List<ConcurrentRequest> requestsOnBarringService =
				getQueuedRequests(pRequestsToConsider,
						STATUS_UNEXECUTED_ARRAY,
						false,
						new ProvisioningRequestAction[]{
								barringActivationDeactivation},
						new String[]{""}, null,
						false, false,
						pRequest.getProductElementTemplate(), false, false, null, null);
			Iterator<ConcurrentRequest> requestsOnBarringServiceIter =
				requestsOnBarringService.iterator();

			while(requestsOnBarringServiceIter.hasNext())
			{
				ConcurrentRequest request = requestsOnBarringServiceIter.next();
				// When called from process(), pRequest is part of the list and can match here.
				if(request.equals(pRequest))
				{
					request.execute();
				}
				else
				{
					request.cancel();
				}
			}
			// pRequest is executed even if the filter above did not select it.
			pRequest.execute();
			return true;
		}

		return false;
	}

	/**
	 * When the given request is a service activation of a barring service,
	 * all unexecuted status change requests on that service are canceled
	 * (or executed, if equal to the given request) and the given request
	 * is executed.
	 * @param pRequest the request that should be executed
	 * @param pRequestsToConsider all requests that are to be considered for processing
	 * @return <code>true</code> when pRequest has been handled here,
	 * <code>false</code> otherwise
	 */
	protected boolean cancelRequestsForServiceActivation(ConcurrentRequest pRequest,
			List<ConcurrentRequest> pRequestsToConsider)
	{
		if(TaskManagementSettings.isBarringService(
				(Technology)((ContractedCompositeProduct)getContract().getProductSectionI().
						getContractedProductI()).getTechnologyI(),
				pRequest.getProductElementTemplate())
				&& pRequest.getAction() instanceof ServiceActivation)
		{
			TaskManagementAdministrator taskMgmntAdmin = TaskManagementAdministrator.
					getInstance();
			ProvisioningRequestAction barringActivationDeactivation =
				taskMgmntAdmin.getGMDAction(ContractSettings.
							PRODUCTELEMENT_STATUS_CHANGE);
			List<ConcurrentRequest> requestsOnBarringService =
				getQueuedRequests(pRequestsToConsider,
						STATUS_UNEXECUTED_ARRAY,
						false,
						new ProvisioningRequestAction[]{
								barringActivationDeactivation},
						new String[]{""}, null,
						false, false,
						pRequest.getProductElementTemplate(), false, false, null, null);
			Iterator<ConcurrentRequest> requestsOnBarringServiceIter =
				requestsOnBarringService.iterator();

			while(requestsOnBarringServiceIter.hasNext())
			{
				ConcurrentRequest request = requestsOnBarringServiceIter.next();
				if(request.equals(pRequest))
				{
					request.execute();
				}
				else
				{
					request.cancel();
				}
			}
			pRequest.execute();
			return true;
		}

		return false;
	}

	/**
	 * Tries to find an unexecuted request, which has higher priority than the given one.
	 * @param pRequest the candidate to check
	 * @param pRequestsToConsider the requests with which the given request should
	 * be compared
	 * @param pUnexecutedRequests the list of requests that are unexecuted
	 * @return <code>true</code> when there is another unexecuted request that has
	 * a higher precedence. <code>false</code> otherwise
	 */
	protected boolean findUnexecutedRequestWithHigherPriority(
			ConcurrentRequest pRequest,
			List<ConcurrentRequest> pRequestsToConsider,
			List<ConcurrentRequest> pUnexecutedRequests)
	{
		// Sorts the caller's list in place by the natural order of ConcurrentRequest.
		Collections.sort(pRequestsToConsider);
		boolean foundUnexecutedHigherPriority = false;
		Iterator<ConcurrentRequest> iter = pUnexecutedRequests.iterator();
		ConcurrentRequest req = null;
		while(!foundUnexecutedHigherPriority && iter.hasNext())
		{
			req = iter.next();
			// A smaller priority value takes precedence. Example: a pending request at 1 postpones
			// pRequest at 3. pRequest itself is skipped, and the search stops at the first hit.
			foundUnexecutedHigherPriority = !req.equals(pRequest)
				&& req.getAction().getConcurrentRequestPriority() <
				pRequest.getAction().getConcurrentRequestPriority();
		}

		return foundUnexecutedHigherPriority;
	}

	/**
	 * Cancel all unexecuted requests for the given contract (except the given
	 * ContractDeactivation request). Just execute the Contract deactivation request.
	 * Return <code>true</code>. In any other case return <code>false</code>.
	 * @param pRequest
	 * @param pRequestsToConsider the requests with which the given request should
	 * be compared
	 * @return <code>true</code> when pRequest is a ContractDeactivation request,
	 * <code>false</code> otherwise
	 */
	protected boolean cancelRequestsForContractDeactivation(
											ConcurrentRequest pRequest,
											List<ConcurrentRequest> pRequestsToConsider)
	{
		// Unlike the service variants, pRequest is executed only through the loop. That happens
		// only when it is itself among the unexecuted requests.
		if(pRequest.getAction() instanceof ContractDeactivation)
		{
			// All filters are off, so every unexecuted request of the contract is canceled,
			// whatever its action, process or service.
			List<ConcurrentRequest> requestsOnContract = getQueuedRequests(pRequestsToConsider,
																			STATUS_UNEXECUTED_ARRAY,
																			false,
																			null, null, null,
																			false, false,
																			null, false, false, null, null);
			Iterator<ConcurrentRequest> requestsOnContractIter =
									requestsOnContract.iterator();

			while(requestsOnContractIter.hasNext())
			{
				ConcurrentRequest request = requestsOnContractIter.next();
				if(request.equals(pRequest))
				{
					request.execute();
				}
				else
				{
					request.cancel();
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * gets last finished requests
	 * first gets all last finished requests as list. From this list,
	 * filter all requests with same service as pRequest.
	 * @param pRequest
	 * @param pRequestsToConsider
	 * @return List of ConcurrentRequest
	 */
	protected List<ConcurrentRequest> getLastFinishedRequests(
			ConcurrentRequest pRequest,
			List<ConcurrentRequest> pRequestsToConsider)
	{
		List<ConcurrentRequest> lastFinishedRequests =
			getQueuedRequests(pRequestsToConsider, STATUS_EXECUTED_ARRAY, true, null,
					null, null, false, false, pRequest.getProductElementTemplate(), false, false, null, null);
		List<ConcurrentRequest> filteredLastFinishedRequests = new ArrayList<ConcurrentRequest>();
		if(!lastFinishedRequests.isEmpty())
		{
			Iterator<ConcurrentRequest> lastFinishedRequestsIter =
				lastFinishedRequests.iterator();
			ConcurrentRequest request = null;
			while(lastFinishedRequestsIter.hasNext())
			{
				request = lastFinishedRequestsIter.next();
				// getQueuedRequests does not filter on a null template. This check narrows a
				// null-template request to finished requests that also have none.
				if(request.getProductElementTemplate() == pRequest.getProductElementTemplate()
					|| request.getProductElementTemplate() != null
					&& request.getProductElementTemplate().equals(pRequest.getProductElementTemplate()))
				{
					filteredLastFinishedRequests.add(request);
				}
			}
		}

		return filteredLastFinishedRequests;
	}

	/**
	 * @param pRequest
	 * @param pFromSameProcess
	 * @param pLastFinishedRequests
	 * @return ConcurrentRequest
	 */
	protected ConcurrentRequest getLastFinishedRequestFromSameOrDifferentProcess(
			ConcurrentRequest pRequest,
			boolean pFromSameProcess,
			List<ConcurrentRequest> pLastFinishedRequests)
	{
		Iterator<ConcurrentRequest> filteredLastFinishedRequestsIter = pLastFinishedRequests.iterator();
		ConcurrentRequest lastFinishedRequestFromSameProcess = null;
		ConcurrentRequest lastFinishedRequestFromDifferentProcess = null;

		while(filteredLastFinishedRequestsIter.hasNext())
		{
			ConcurrentRequest req = filteredLastFinishedRequestsIter.next();
			// "Same process" means an equal target; two null targets count as equal.
			if(req.getTarget() == pRequest.getTarget()
					|| req.getTarget() != null
					&& req.getTarget().equals(pRequest.getTarget()))
			{
				if(lastFinishedRequestFromSameProcess == null)
				{
					lastFinishedRequestFromSameProcess = req;
				}
				else
				{
					// Later modification date wins. On equal dates the higher seqNo wins, e.g. 5
					// and 7 on one date pick 7.
					if(lastFinishedRequestFromSameProcess.getModificationDate().before(
							req.getModificationDate())
							|| lastFinishedRequestFromSameProcess.getModificationDate().equals(
	  								req.getModificationDate())
							&& lastFinishedRequestFromSameProcess.getSeqNo() < req.getSeqNo())
					{
						lastFinishedRequestFromSameProcess = req;
					}
				}
			}
			else
			{
				if(lastFinishedRequestFromDifferentProcess == null)
				{
					lastFinishedRequestFromDifferentProcess = req;
				}
				else
				{
					if(lastFinishedRequestFromDifferentProcess.getModificationDate().before(
							req.getModificationDate()) ||
							lastFinishedRequestFromDifferentProcess.getModificationDate().equals(
									req.getModificationDate()) &&
							lastFinishedRequestFromDifferentProcess.getSeqNo() < req.getSeqNo())
					{
						lastFinishedRequestFromDifferentProcess = req;
					}

				}
			}
		}
		// Null when no finished request falls into the requested group.
		if(pFromSameProcess)
		{
			return lastFinishedRequestFromSameProcess;
		}
		else
		{
			return lastFinishedRequestFromDifferentProcess;
		}
	}
	/**
	 * @param pRequest
	 * @param pLastFinishedRequests
	 * @return ConcurrentRequest
	 */
	protected ConcurrentRequest getLastFinishedRequestFromSameProcess(
			ConcurrentRequest pRequest,
			List<ConcurrentRequest> pLastFinishedRequests)
	{
		return getLastFinishedRequestFromSameOrDifferentProcess(pRequest, true,
				pLastFinishedRequests);
	}
	/**
	 * @param pRequest
	 * @param pLastFinishedRequests
	 * @return ConcurrentRequest
	 */
	protected ConcurrentRequest getLastFinishedRequestFromDifferentProcess(
			ConcurrentRequest pRequest,
			List<ConcurrentRequest> pLastFinishedRequests)
	{
		return getLastFinishedRequestFromSameOrDifferentProcess(pRequest, false,
				pLastFinishedRequests);
	}


	/**
	 * Process the given new ConcurrentRequest. Check if it should be
	 * executed or the execution would be redundant.
	 * @param pRequest a new or concurrentRequest.
	 * @return <code>true</code> when the given request can be processed immediate,
	 *  <code>false</code> when it must be postponed
	 * @throws ComponentException
	 */
	public synchronized boolean process(ConcurrentRequest pRequest)
		throws ComponentException
			{
		if(_concurrentRequests == null)
		{
			loadQueuedRequests();
		}
		// This snapshot is taken before pRequest is added, so the redundancy check never sees
		// pRequest itself.
		List<ConcurrentRequest> unexecutedRequests = getQueuedRequests(
													_concurrentRequests,
													STATUS_UNEXECUTED_ARRAY,
													false, null,
													null, null,
													false, false,
													null, false, false, null, null);
		List<ConcurrentRequest> requestsToConsider = new ArrayList<ConcurrentRequest>
																	(unexecutedRequests);

		// redundant is checked against all unexecuted concurrent requests
		checkForRedundantRequest(pRequest, requestsToConsider);
		// Added before the priority and status checks, so a postponed or canceled request still
		// stays in the handler list for reprocess(). A redundancy exception leaves the list
		// unchanged.
		_concurrentRequests.add(pRequest);
		requestsToConsider.add(pRequest);
		// Executed requests are reduced to the latest per key, because later decisions only look
		// at the last finished state.
		requestsToConsider.addAll(getQueuedRequests(_concurrentRequests,
														STATUS_EXECUTED_ARRAY,
														true,
														null, null, null,
														false, false,
														null, false, false, null, null));
		requestsToConsider = cloneConcurrentRequests(requestsToConsider);

		if(findUnexecutedRequestWithHigherPriority(pRequest, requestsToConsider,
													unexecutedRequests))
		{
			return false;
		}

		TaskManagementAdministrator taskMgmntAdmin =
															TaskManagementAdministrator.getInstance();
		ProvisioningRequestAction contractDeactivation =
			taskMgmntAdmin.getGMDAction(ContractSettings.CONTRACT_DEACTIVATION);
		ProvisioningRequestAction contractSuspension =
			taskMgmntAdmin.getGMDAction(ContractSettings.CONTRACT_SUSPENSION);
		ConcurrentRequest latestExecutedContractStatusChangeRequest =
			getLatestExecutedContractStatusChangeRequest(requestsToConsider);

		// After a contract deactivation every new request is canceled and reported as not
		// processed.
		if(latestExecutedContractStatusChangeRequest != null
				&& latestExecutedContractStatusChangeRequest.getAction().equals(contractDeactivation))
		{
			pRequest.cancel();
			return false;
		}

		// While the contract is suspended, only actions whose priority value is at most the
		// suspension's may run. Example: suspension at 2 postpones a request at 5.
		if(latestExecutedContractStatusChangeRequest != null
				&& latestExecutedContractStatusChangeRequest.getAction().equals(contractSuspension)
				&& (pRequest.getAction().getConcurrentRequestPriority() >
				contractSuspension.getConcurrentRequestPriority()))
		{
			return false;
		}

			// Check for Service Deactivation
		if(pRequest.getProductElementTemplate() != null)
		{
			ProvisioningRequestAction serviceDeactivation =
				taskMgmntAdmin.getGMDAction(ContractSettings.
						PRODUCTELEMENT_DELETION);

			ConcurrentRequest latestExecutedServiceStatusChange =
							getLatestExecutedServiceStatusChangeRequest(requestsToConsider, pRequest.getProductElementTemplate());

			// If previously service has been deactivated then a request with lower priority should not be executed
			if(latestExecutedServiceStatusChange != null
					&& latestExecutedServiceStatusChange.getAction().equals(serviceDeactivation)
							&& (pRequest.getAction().getConcurrentRequestPriority()
									> serviceDeactivation.getConcurrentRequestPriority()))
			{
				return false;
			}
		}

		// A request without a target is always executed. Same-action pending requests are closed
		// without provisioning first, then opposite ones are canceled.
		if(NullConversion.isNull(pRequest.getTarget()))
		{
			executeDependentRequestWithSameAction(pRequest, requestsToConsider);
			cancelDependentAndExecuteRequest(pRequest, requestsToConsider);
			return true;
		}

		// The order matters: barring deactivation, then barring activation, then contract
		// deactivation. The first handler that returns true ends processing.
		if(cancelRequestsForServiceDeactivation(pRequest, requestsToConsider))
		{
			return true;
		}
		if(cancelRequestsForServiceActivation(pRequest, requestsToConsider))
		{
			return true;
		}
		if(cancelRequestsForContractDeactivation(pRequest, requestsToConsider))
		{
			return true;
		}

		return checkForConflicts(pRequest, requestsToConsider);
	}

	/**
	 * @param pRequest
	 * @param requestsToConsider
	 * @return boolean
	 */
	private boolean checkForConflicts(ConcurrentRequest pRequest, List<ConcurrentRequest> requestsToConsider) {
		boolean isProvisioned = true;
		// if there is no last finished request of the contract, then execute this request
		List<ConcurrentRequest> filteredLastFinishedRequests = getLastFinishedRequests(pRequest, requestsToConsider);
		// Without any finished request for this service there is nothing to conflict with.
		if(filteredLastFinishedRequests.isEmpty())
		{
			pRequest.execute();
		}
		else
		{
			// With a real command (not null, not "NONE"), a finished service deactivation on the
			// same service postpones the request. This path skips closing same-action requests.
			if(pRequest.getCommand() != null && !"NONE".equals(pRequest.getCommand()))
			{
				Iterator<ConcurrentRequest> iter = filteredLastFinishedRequests.iterator();
				while(iter.hasNext())
				{
					ConcurrentRequest req = iter.next();
					if(req.getAction() instanceof ServiceDeactivation)
					{
						return false;
					}
				}
			}
			
			isProvisioned = resolveConflict(pRequest, requestsToConsider, isProvisioned, filteredLastFinishedRequests);
		}
		
		// Same-action pending requests are closed only when this request actually goes to
		// provisioning.
		if(isProvisioned)
		{
			executeUnecessaryRequest(pRequest, requestsToConsider);
		}
		
		return isProvisioned;
	}

	/**
	 * @param pRequest
	 * @param requestsToConsider
	 */
	private void executeUnecessaryRequest(ConcurrentRequest pRequest, List<ConcurrentRequest> requestsToConsider)
									{
		// Pending requests with the same action only need to be set as executed, there is no need to send them to provisioning
		if(pRequest.getStatusI()==ConcurrentRequestStatus.EXECUTED && pRequest.getAction().getLiftingActions().isEmpty())
		{
			// The match needs the same action and service, a different process, and the same
			// command unless the command is null or "NONE".
			List<ConcurrentRequest> unexecutedRequestsWithSameActionFromDifferentProcesses =
				getQueuedRequests(	requestsToConsider,
									STATUS_UNEXECUTED_ARRAY,
									false,
									new ProvisioningRequestAction[]{pRequest.getAction()},
									(!NullConversion.isNull(pRequest.getCommand())  && !"NONE".equals(pRequest.getCommand()))
										? new String[]{pRequest.getCommand()} : _nullStringField,
									pRequest.getTarget(),
									false, true,
									pRequest.getProductElementTemplate(), false, false, null, null);
			// Execute only if pending request has different process
			// otherwise it will be executed with provision request
			for (Iterator iterator = unexecutedRequestsWithSameActionFromDifferentProcesses.iterator(); iterator
					.hasNext();) {
				ConcurrentRequest request = (ConcurrentRequest) iterator.next();
				request.executeWithoutProvisioning();

			}	
		}
	}

	/**
	 * @param pRequest
	 * @param requestsToConsider
	 * @param isProvisioned
	 * @param filteredLastFinishedRequests
	 * @return whether the request is provisioned
	 */
	private boolean resolveConflict(ConcurrentRequest pRequest, List<ConcurrentRequest> requestsToConsider,
			boolean isProvisioned, List<ConcurrentRequest> filteredLastFinishedRequests) {
		// Opposite actions and commands still pending in the same process as pRequest.
		List<ConcurrentRequest> unexecutedOppositeRequestsFromSameProcess =
			getQueuedRequests(	requestsToConsider,
								STATUS_UNEXECUTED_ARRAY,
								false,
								pRequest.getOppositeActions(),
								pRequest.getOppositeCommands(),
								pRequest.getTarget(),
								true, false,
								pRequest.getProductElementTemplate(), false, false, null, null);
		// The same opposite requests, but from every other process.
		List<ConcurrentRequest> unexecutedOppositeRequestsFromDifferentProcesses =
			getQueuedRequests(	requestsToConsider,
								STATUS_UNEXECUTED_ARRAY,
								false,
								pRequest.getOppositeActions(),
								pRequest.getOppositeCommands(),
								pRequest.getTarget(),
								false, true,
								pRequest.getProductElementTemplate(), false, false, null, null);
		// get the last request from the same process
		ConcurrentRequest lastFinishedRequestFromSameProcess = getLastFinishedRequestFromSameProcess(pRequest, filteredLastFinishedRequests);
		// get the last request from the different process
		ConcurrentRequest lastFinishedRequestFromDifferentProcess = getLastFinishedRequestFromDifferentProcess(pRequest, filteredLastFinishedRequests);
		// Check for last finished request from same process
		if(lastFinishedRequestFromSameProcess != null &&
			(lastFinishedRequestFromDifferentProcess == null ||
				lastFinishedRequestFromSameProcess.getSeqNo() >
				lastFinishedRequestFromDifferentProcess.getSeqNo()))
		{
			if(pRequest.isOppositeTo(lastFinishedRequestFromSameProcess))
			{
				if(unexecutedOppositeRequestsFromDifferentProcesses.isEmpty())
				{
					pRequest.execute();
				}
				else
				{
					// pRequest is only marked executed. Together with it, the pending opposite
					// request from another process with the smallest seqNo is closed the same way.
					// Example: seqNos 12, 9 and 15 pick 9.
					pRequest.executeWithoutProvisioning();
					// only the oldest unexecuted opposite request from a different process
					// is executed here
					ConcurrentRequest oldestUnexecutedOppositeRequest = null;
					for(ConcurrentRequest unexecutedOppositeRequest : unexecutedOppositeRequestsFromDifferentProcesses)
					{
						if(oldestUnexecutedOppositeRequest == null)
						{
							oldestUnexecutedOppositeRequest = unexecutedOppositeRequest;
						}
						else
						{
							if(oldestUnexecutedOppositeRequest.getSeqNo()
								> unexecutedOppositeRequest.getSeqNo())
							{
								oldestUnexecutedOppositeRequest = unexecutedOppositeRequest;
							}
						}
					}
					if(oldestUnexecutedOppositeRequest != null)
					{
						oldestUnexecutedOppositeRequest.executeWithoutProvisioning();
					}
					isProvisioned = false;
				}
			}
			else
			{
				pRequest.execute();
			}
		}
		else if(!unexecutedOppositeRequestsFromSameProcess.isEmpty()
				&& (!unexecutedOppositeRequestsFromDifferentProcesses.isEmpty()
						|| lastFinishedRequestFromDifferentProcess != null
						&& lastFinishedRequestFromDifferentProcess.isOppositeTo(pRequest)))
		{
			// there are unexecuted requests with opposite actions in the same process
			// and dependencies to a different process: execute pending unexecuted request
			unexecutedOppositeRequestsFromSameProcess.get(0).
				executeWithoutProvisioning();
			isProvisioned = false;
			TaskManagementAdministrator admin = TaskManagementAdministrator.
					getInstance();
			admin.sendNotification(unexecutedOppositeRequestsFromSameProcess.get(0), "Success");
		}
		else if(lastFinishedRequestFromDifferentProcess != null)
		{
			// Don't send request to provisioning when the last finished request from a
			// different process has a process and the same action with same parameters,
			// or is opposite while this action has restricting actions
			if(lastFinishedRequestFromDifferentProcess.getProcess() != null
					&& lastFinishedRequestFromDifferentProcess.getProcess().length() > 0
					&& ((pRequest.hasSameActionNetworkCommand(lastFinishedRequestFromDifferentProcess))
							|| (pRequest.isOppositeTo(lastFinishedRequestFromDifferentProcess))
									&& !pRequest.getAction().getAllRestrictingActions().isEmpty())){
				isProvisioned = false;
			}
			else
			{
				pRequest.execute();
			}
		}
		return isProvisioned;
	}

	/**
	 * Cancel all unexecuted opposite requests and execute the given request.
	 * @param pRequest the request that should be executed immediate
	 * @param requestsToConsider a list containing all requests that are
	 * considered for processing
	 * @throws ComponentException
	 */
	protected void cancelDependentAndExecuteRequest(ConcurrentRequest pRequest,
			List<ConcurrentRequest> requestsToConsider)
		throws ComponentException
	{
		// Opposites are taken from the action for this command, across all processes and limited
		// to the same service.
		List<ConcurrentRequest> unexecOppositeRequests =
			getQueuedRequests(requestsToConsider,
								STATUS_UNEXECUTED_ARRAY,
								false,
								pRequest.getAction().
									getOppositeActions(pRequest.getCommand()),
								pRequest.getAction().
									getOppositeCommands(pRequest.getCommand()),
								null, false, false,
								pRequest.getProductElementTemplate(), false, false, null, null);

		cancelRequests(pRequest, unexecOppositeRequests);
		pRequest.execute();
	}

	/**
	 * Execute all dependent requests, which have the same action as the given one.
	 * @param pRequest the request, which is going to be executed immediate
	 * @param requestsToConsider a list containing all requests that are
	 * considered for processing
	 * @throws ComponentException
	 */
	protected void executeDependentRequestWithSameAction(ConcurrentRequest pRequest,
			List<ConcurrentRequest> requestsToConsider)
		throws ComponentException
	{
		List<ConcurrentRequest> unexecRequests =
			getQueuedRequests(requestsToConsider,
								STATUS_UNEXECUTED_ARRAY,
								false,
								new ProvisioningRequestAction[]
								{pRequest.getAction()},
								(!NullConversion.isNull(pRequest.getCommand())
										&& !"NONE".equals(pRequest.getCommand())) ?
											new String[]{pRequest.getCommand()} : _nullStringField, null,
								false, false,
								pRequest.getProductElementTemplate(), false, false, null, null);
		for(ConcurrentRequest request : unexecRequests)
		{
			// pRequest is skipped here; the caller executes it itself.
			if(!pRequest.equals(request))
			{
				request.executeWithoutProvisioning();
			}
		}
	}

	/**
	 * cancel all requests except the given one
	 * @param pRequest
	 * @param pRequestsToCancel
	 * @throws ComponentException
	 */
	protected void cancelRequests(ConcurrentRequest pRequest,
			List<ConcurrentRequest> pRequestsToCancel)
		throws ComponentException
	{
		for(ConcurrentRequest request : pRequestsToCancel)
		{
			// Already canceled requests are not canceled again.
			if(!request.equals(pRequest) && !request.isCanceled())
			{
				request.cancel();
			}
		}
	}

	/**
	 * Load concurrent requests for this ConcurrentRequestHandler
	 * from the database.
	 * <p/>
	 * Compare the optimistic locking field of the present
	 * contract instance in CMS with the one in DB before and
	 * after load. If they are equal, the concurrent requests are
	 * up-to-date. When they differ the present contract instance
	 * is refreshed with DB data and an error is thrown to
	 * signal the failure of optimistic lock condition.
	 * @throws ComponentException
	 */
	public void loadQueuedRequests()
		throws ComponentException
	{
		// With handling disabled or a new contract, an empty list is used without touching the
		// database.
		if(TaskManagementSettings.isConcurrentRequestHandlingEnabled()
						&& !getContract().isNew())
		{
			Contract originalContract =
				(Contract)getContract().getOriginalObject();
			// The version is taken before the read and compared after it, so any change in between
			// is detected.
			Number beforeLoadRecVersion = originalContract.getRecVersion();
			List<ConcurrentRequest> result = readAndRefreshConcurrentRequests();

			ValueReadQuery readRecVersion = new ValueReadQuery();

			readRecVersion.setSQLString("SELECT REC_VERSION FROM CONTRACT_ALL WHERE CO_ID=#CO_ID");
			ArrayList<String> arguments = new ArrayList<String>(1);
			arguments.add("CO_ID");
			readRecVersion.setArguments(arguments);

			ArrayList<Long> values = new ArrayList<Long>(1);
			values.add(originalContract.getIDI());
			Number afterLoadRecVersion =
				(Number)TransactionContext.getCurrent().getUnitOfWork().
						executeQuery(readRecVersion, values);


			// A different REC_VERSION means the contract changed while the requests were read. The
			// loaded list is then discarded, and _concurrentRequests stays as it was, so a later
			// call loads again.
			if(!afterLoadRecVersion.equals(beforeLoadRecVersion))
			{
				try
				{
					if(_log.isLoggable(Level.FINER))
					{
						_log.finer("Contract "+originalContract.getIDI()+
								" has changed in the database. It will be"+
								" refreshed in CMS from database.");
					}
					// A failed refresh is swallowed because the lock error below is thrown in
					// either case.
					originalContract.refreshObject();
				}
				catch(ComponentException e)
				{
					// ignored, the optimistic lock error is thrown anyway
				}
				throw new ComponentException(OPTIMISTIC_LOCK_ERROR);
			}
			List<ConcurrentRequest> clonedResult = cloneConcurrentRequests(result);

			this._concurrentRequests = clonedResult;
		}
		else
		{
			this._concurrentRequests = new ArrayList<ConcurrentRequest>();
		}
	}

	/**
	 * Gets the queued requests from a given list of concurrent requests
	 * that match the given parameters
	 * @param pConcurrentRequests list of concurrent request objects to choose from
	 * @param pStati the acceptable stati
	 * @param pIsLastFinishedRequest if <code>true</code> then just the
	 * last executed request is to return for an action-network-command
	 * combination.
	 * @param pActions the acceptable actions
	 * @param pCommands the acceptable commands
	 * @param pProcess a process, which is or is not an acceptable process.
	 * Either pHasDifferentProcess or pHasEqualProcess should be
	 * <code>true</code> when pProcess should be used. When this argument
	 * is <code>null</code>, no filtering on process is taking place.
	 * @param pHasEqualProcess indicates whether pProcess is an acceptable process
	 * @param pHasDifferentProcess indicates whether pProcess is not an acceptable process
	 * @param pProductElementTemplate search selector for a object id
	 * @param pIsLiftingRestriction together with pIsCausingRestriction: when
	 * any of them is set, only unexecuted requests are returned for which an
	 * earlier created unexecuted or executed request exists with an opposite
	 * action (both set), a restricting action (only pIsLiftingRestriction set)
	 * or a lifting action (only pIsCausingRestriction set).
	 * @param pIsCausingRestriction see pIsLiftingRestriction.
	 * When pIsLastFinishedRequest is <code>true</code>, both
	 * must be <code>false</code>.
	 * @param pBefore a point of time, before which the creation date
	 * of a request must be confined. Use <code>null</code> when don't care.
	 * @param pAfter a point of time, after which the creation date
	 * of a request must be confined. Use <code>null</code> when don't care.
	 * @return a list according to the criterias
	 * @throws ComponentException
	 */
	protected List<ConcurrentRequest> getQueuedRequests(List<ConcurrentRequest> pConcurrentRequests,
														short[] pStati,
														boolean pIsLastFinishedRequest,
														ProvisioningRequestAction[] pActions,
														String[] pCommands,
														String pProcess,
														boolean pHasEqualProcess,
														boolean pHasDifferentProcess,
														ProductElementTemplateI pProductElementTemplate,
														boolean pIsLiftingRestriction,
														boolean pIsCausingRestriction,
														Timestamp pBefore,
														Timestamp pAfter)
			throws ComponentException
	{
		// Null actions mean no action filter. Null commands fall back to _nullStringField.
		if(pActions == null)
		{
			pActions = new ProvisioningRequestAction[0];
		}
		if(pCommands == null)
		{
			pCommands = _nullStringField;
		}
		// valid stati: 0 = unexecuted, 1 = executed, 2 = canceled
		assert pStati.length < 1 || (pStati[0] == ConcurrentRequestStatus.UNEXECUTED
			|| pStati[0] == ConcurrentRequestStatus.EXECUTED
			|| pStati[0] == ConcurrentRequestStatus.CANCELLED)
			&& pStati.length < 2 || (pStati[1] == ConcurrentRequestStatus.UNEXECUTED
			|| pStati[1] == ConcurrentRequestStatus.EXECUTED
			|| pStati[1] == ConcurrentRequestStatus.CANCELLED)
			&& pStati.length < 3 || pStati[2] == ConcurrentRequestStatus.UNEXECUTED
			|| pStati[2] == ConcurrentRequestStatus.EXECUTED
			|| pStati[2] == ConcurrentRequestStatus.CANCELLED;
		assert pConcurrentRequests != null;
		// When commands are given, there must be exactly one per action, because the two arrays
		// are read in parallel.
		assert pCommands != null &&
			(pCommands.length == 0 || pActions.length == pCommands.length);
		assert pIsLastFinishedRequest && !pIsLiftingRestriction && !pIsCausingRestriction
			|| !pIsLastFinishedRequest && (pIsLiftingRestriction || pIsCausingRestriction)
			|| !pIsLastFinishedRequest && !pIsLiftingRestriction && !pIsCausingRestriction;
		assert pBefore == null || pAfter == null || pBefore.before(pAfter);

		List<ProvisioningRequestAction> actions = new ArrayList<ProvisioningRequestAction>(
					pActions.length);
		for(int i = 0; i < pActions.length; i++)
		{
			actions.add(pActions[i]);
		}
		// Indexed by status value. A status outside 0..2, whether in pStati or on a request,
		// throws ArrayIndexOutOfBoundsException.
		boolean[] stati = new boolean[3];
		for(int i = 0; i < pStati.length; i++)
		{
			stati[pStati[i]] = true;
		}
		List<String> commands = new ArrayList<String>(pCommands.length);
		for(int i = 0; i < pCommands.length; i++)
		{
			// Entries that NullConversion treats as null are dropped. If none remain, commands are
			// not filtered.
			if(!NullConversion.isNull(pCommands[i]))
			{
				commands.add(pCommands[i]);
			}
		}

		List<ConcurrentRequest> result = new ArrayList<ConcurrentRequest>(
					pConcurrentRequests.size());
		for(ConcurrentRequest request : pConcurrentRequests)
		{
			boolean isMatching = stati[request.getConcurrentRequestStatus()];
			// A command matches only at the same index as its action, so pCommands[i] belongs to
			// pActions[i]. Example: actions {A, B} with commands {"X", "Y"} accept a B request
			// with "Y", but not a B request with "X".
			int pos = actions.indexOf(request.getAction());
			isMatching = isMatching
				&& (actions.isEmpty() || actions.contains(request.getAction()));
			isMatching = isMatching
				&& (commands.isEmpty() ||
				(commands.contains(request.getCommand()) && pos == commands.indexOf(request.getCommand())));
			// The process is compared with the request's target. With both flags false, pProcess
			// is ignored.
			isMatching = isMatching
				&& (pProcess == null || (!pHasEqualProcess && !pHasDifferentProcess)
				|| (pHasEqualProcess && pProcess.equals(request.getTarget()))
				|| (pHasDifferentProcess && !pProcess.equals(request.getTarget())));
			// A null template disables template filtering.
			isMatching = isMatching
				&& (pProductElementTemplate == null ||
					pProductElementTemplate.equals(request.getProductElementTemplate()));
			// Both date bounds are strict: an equal creation date does not match.
			isMatching = isMatching
				&& (NullConversion.isNull(pBefore) || request.getCreationDate().before(pBefore));
			isMatching = isMatching
				&& (NullConversion.isNull(pAfter) || request.getCreationDate().after(pAfter));
			if(isMatching)
			{
				result.add(request);
			}
		}

		if(pIsLastFinishedRequest)
		{
			// Provisioned and unprovisioned requests are reduced separately, so one key can
			// contribute two entries. The order of HashMap values is unspecified.
			Map<Object, ConcurrentRequest> latestExecutedProvisionedRequestPerAction = getLastestRequestPerAction(result, true);
			Map<Object, ConcurrentRequest> latestExecutedUnprovisionedRequestPerAction = getLastestRequestPerAction(result, false);
			result.clear();

			Collection<ConcurrentRequest> latestExecutedProvisionedRequests = latestExecutedProvisionedRequestPerAction.values();
			result.addAll(latestExecutedProvisionedRequests);
			Collection<ConcurrentRequest> latestExecutedUnprovisionedRequests = latestExecutedUnprovisionedRequestPerAction.values();
			result.addAll(latestExecutedUnprovisionedRequests);
		}
		else if(pIsLiftingRestriction || pIsCausingRestriction)
		{
			ArrayList<ConcurrentRequest> requests = new ArrayList<ConcurrentRequest>(result.size());
			for(ConcurrentRequest request : result)
			{
				if(request.getConcurrentRequestStatus() == ConcurrentRequestStatus.UNEXECUTED)
				{
					ProvisioningRequestAction[] tmpActions;
					String[] tmpCommands;
					if(pIsLiftingRestriction)
					{
						if(pIsCausingRestriction)
						{
							tmpActions = request.getAction().getOppositeActions(request.getCommand());
							tmpCommands = request.getAction().getOppositeCommands(request.getCommand());
						}
						else
						{
							tmpActions = request.getAction().getRestrictingActions(request.getCommand());
							tmpCommands = request.getAction().getRestrictingCommands(request.getCommand());
						}
					}
					else
					{
						tmpActions = request.getAction().getLiftingActions(request.getCommand());
						tmpCommands = request.getAction().getLiftingCommands(request.getCommand());
					}
					// Looks at the full input list, not only the filtered result, for requests
					// with status 0 or 1 created strictly before this one. The nested call has
					// both restriction flags false, so it does not recurse further.
					List<ConcurrentRequest> oppositeRequests =
						getQueuedRequests(pConcurrentRequests,
											new short[]{ConcurrentRequestStatus.UNEXECUTED, ConcurrentRequestStatus.EXECUTED},
											pIsLastFinishedRequest,
											tmpActions,
											tmpCommands,
											null, false, false,
											pProductElementTemplate, false, false,
											request.getCreationDate(), null);
					if(oppositeRequests.size() > 0)
					{
						requests.add(request);
					}
				}
			}
			result.clear();
			result.addAll(requests);
		}

		return result;
	}

	/**
	 * @param result
	 * @param pProvisioned
	 * @return Map
	 */
	protected Map<Object, ConcurrentRequest> getLastestRequestPerAction(List<ConcurrentRequest> result, boolean pProvisioned)
	{
		Map<Object, ConcurrentRequest> latestExecutedRequestPerAction = new HashMap<Object, ConcurrentRequest>();

		for(ConcurrentRequest request : result)
		{
			// Only executed requests count, and only those whose provisioned flag equals
			// pProvisioned.
			if(request.getConcurrentRequestStatus() == ConcurrentRequestStatus.EXECUTED
						&& (request.isProvisioned() == pProvisioned))
			{
				// The key is action, template, command and process for service requests, and only
				// action and process for contract requests.
				List<Object> lList = new ArrayList<Object>();
				if(request.getProductElementTemplate() != null)
				{
					lList.add(request.getAction());
					lList.add(request.getProductElementTemplate());
					lList.add(request.getCommand());
					lList.add(request.getProcess());
				}
				else
				{
					lList.add(request.getAction());
					lList.add(request.getProcess());
				}
				HashMapKey lKey = new HashMapKey(lList);

				if(latestExecutedRequestPerAction.containsKey(lKey) == false)
				{
					latestExecutedRequestPerAction.put(lKey, request);
				}
				else
				{
					ConcurrentRequest latestExecutedRequest =
						latestExecutedRequestPerAction.get(lKey);
					// Later modification date wins, with higher seqNo as the tie-break.
					if(latestExecutedRequest.getModificationDate().before(
							request.getModificationDate())
							|| latestExecutedRequest.getModificationDate().equals(
									request.getModificationDate())
							&& latestExecutedRequest.getSeqNo() < request.getSeqNo())
					{
						latestExecutedRequestPerAction.put(lKey, request);
					}
				}
			}
		}
		return latestExecutedRequestPerAction;
	}

	/**
	 * Returns the appropriate GMD action for the combination of the old and new status
	 * and for the given productelement.
	 *
	 * @param pNewStatus the new status
	 * @param pOldStatus the old status
	 * @param pProdElemTempl if this is not <code>null</code>, then this is a service
	 * status change. Otherwise it is a contract status change.
	 * @param pCommand this is accepted when <code>pNewStatus</code>
	 * or <code>pOldStatus</code> is <code>null</code>. It is ignored
	 * else.
	 * @return the action or <code>null</code> if there is no concurrent action for
	 * the given status combination
	 * @throws ComponentException
	 */
	public ProvisioningRequestAction getGMDAction(int pOldStatus,
			int pNewStatus, ProductElementTemplateI pProdElemTempl, String pCommand)
				throws ComponentException
	{
		TaskManagementAdministrator taskMgmntAdmin = TaskManagementAdministrator.
				getInstance();
		ProvisioningRequestAction action = null;

		// status 2 = active, 3 = suspended, 4 = deactivated
		if(pProdElemTempl == null)
		{
			if(pOldStatus == ContractStatusI.Active &&
			pNewStatus == ContractStatusI.Suspended)
			{
				action = taskMgmntAdmin.getGMDAction(TaskManagementSettings.
						CONTRACT_SUSPENSION);
			}
			else if(pOldStatus == ContractStatusI.Suspended &&
			pNewStatus == ContractStatusI.Active)
			{
				action = taskMgmntAdmin.getGMDAction(TaskManagementSettings.
						CONTRACT_REACTIVATION);
			}
			else if(pOldStatus == ContractStatusI.Active
					&& pNewStatus == ContractStatusI.Deactive)
			{
				action = taskMgmntAdmin.getGMDAction(TaskManagementSettings.
						CONTRACT_DEACTIVATION);
			}
			else if(pOldStatus == ContractStatusI.Suspended
					&& pNewStatus == ContractStatusI.Deactive)
			{
				action = taskMgmntAdmin.getGMDAction(TaskManagementSettings.
						CONTRACT_TRANSITION);
			}
		}
		else if(NullConversion.isNull(pOldStatus) || NullConversion.isNull(pNewStatus))
		{
			if("ACTIVATED".equals(pCommand)
					|| "DEACTIVATED".equals(pCommand))
			{
				action = taskMgmntAdmin.getGMDAction(TaskManagementSettings.
						PRODUCTELEMENT_STATUS_CHANGE);
			}
		}
		else
		{
			// Service: 4→2 or 3→2 is an addition, 2→4 or 3→4 a deletion. Other pairs yield null.
			if((pOldStatus == ContractedProductElementI.Deactive
					&& pNewStatus == ContractedProductElementI.Active)
					|| (pOldStatus == ContractedProductElementI.Suspended
							&& pNewStatus == ContractedProductElementI.Active))
			{
				action = taskMgmntAdmin.getGMDAction(TaskManagementSettings.
						PRODUCTELEMENT_ADDITION);
			}
			else if((pOldStatus == ContractedProductElementI.Active
					|| pOldStatus == ContractedProductElementI.Suspended)
					&& (pNewStatus == ContractedProductElementI.Deactive))
			{
				action = taskMgmntAdmin.getGMDAction(TaskManagementSettings.
						PRODUCTELEMENT_DELETION);
			}
		}

		return action;
	}

	/**
	 * Returns <code>true</code> when the status change of a given
	 * service or contract and for the given old and new status should be
	 * handled by this handler.
	 * @param pContractType the type of the contract
	 * @param pOldStatus the old status
	 * @param pNewStatus the new status
	 * @param pProdElemTempl
	 * @param pCommand
	 * @return <code>true</code> when the status change should be handled here
	 * @throws ComponentException
	 */
	public boolean isHandled(ContractType pContractType,
													int pOldStatus,
													int pNewStatus,
													ProductElementTemplateI pProdElemTempl, String pCommand)
				throws ComponentException
	{
		// Requires handling to be enabled and a GMD-supporting contract type that is not an
		// agreement type.
		if(TaskManagementSettings.isConcurrentRequestHandlingEnabled()
			&& !pContractType.isContractAgreementType() && pContractType.isGmdSupported())
		{
			ProvisioningRequestAction action =
				getGMDAction(pOldStatus, pNewStatus, pProdElemTempl, pCommand);
			if(action != null)
			{
				return action.supportsConcurrentRequest(pProdElemTempl);
			}
		}

		return false;
	}

	/**
	 * Create a prefilled concurrent request instance.
	 * @param pConcurrReqBase
	 * @param pOldStatus the old status for the contract or service
	 * @param pNewStatus the new status for the contract or serivce
	 * @param pReasonId the reason for the given status change
	 * @param pUserReasonId the user reason for the given status change
	 * @param pProdElemTempl if this is not <code>null</code>, then this is a service
	 * status change. Otherwise it is a contract status change.
	 * @param pProfile
	 * @param pCommand this is accepted when <code>pNewStatus</code>
	 * or <code>pOldStatus</code> is <code>null</code>. It is ignored
	 * else.
	 * @param pRetentionModes
	 * @param pValidFrom
	 * @param pInstance
	 * @param pEffectiveDate
	 * @param pRequestCode
	 * @return a ConcurrentRequest instance that is prefilled with
	 * data form this class, the request and the community.
	 */
	protected ConcurrentRequest createConcurrentRequest(ConcurrentRequestBase pConcurrReqBase, int pOldStatus, int pNewStatus,
			long pReasonId, long pUserReasonId, ProductElementTemplateI pProdElemTempl,
			ProfileI pProfile, String pCommand, KeyValueI[] pRetentionModes,
			Timestamp pValidFrom, Instance pInstance, Timestamp pEffectiveDate,
			String pRequestCode)
		throws ComponentException
	{
		String process = (String)ServiceContext.getFactoryContext().getMap().
				get("PROCESS");
		// The permission is checked before the action lookup. A missing PROCESS therefore fails
		// even for status changes that map to no action.
		if(NullConversion.isNull(process)
			&& !ServiceContext.getCurrent().getUser().hasPermission(
									"PermEnforceRequestProcessing"))
		{
			throw new ComponentException("CMS.ConcurrentRequest.NoPermissionEnforceRequestProcessing");
		}
		ProvisioningRequestAction action =
			getGMDAction(pOldStatus, pNewStatus, pProdElemTempl, pCommand);
		// A null return means the status combination has no concurrent action.
		if(action == null)
		{
			return null;
		}

		if(NullConversion.isNull(process))
		{
			//When a request is executed without process then it does not have any effect on CMS
			//therefore an explicit and meaningful process is to be given
			List<ConcurrentRequestOppositeAction> lPeredecessorActionsList = action.getLiftingActions();
			if(!lPeredecessorActionsList.isEmpty())
			{
				throw new ComponentException("CMS.ConcurrentRequest.ActionNotAllowedForEmptyProcess");
			}
		}

		ConcurrentRequest concurrentRequest = (ConcurrentRequest)AbstractFactory.
			createObject(ConcurrentRequest.class);
		concurrentRequest.setConcurrentRequestBase(pConcurrReqBase);
		concurrentRequest.setAction(action);
		concurrentRequest.setCommand(pCommand);
		concurrentRequest.setContract(_contract);
		concurrentRequest.setOrgNode((OrgNode)_contract.getContractHolderI());
		concurrentRequest.setProcess(process);
		concurrentRequest.setProvisioningRequestStatus((short) 2);
		concurrentRequest.setRetentionModes(pRetentionModes);
		concurrentRequest.setValidFromDate(pValidFrom);
		concurrentRequest.setReasonId(pReasonId);
		concurrentRequest.setUserReasonId(pUserReasonId);
		concurrentRequest.setProductElementTemplate(pProdElemTempl);
		concurrentRequest.setProfile(pProfile);
		concurrentRequest.setInstance(pInstance);
		concurrentRequest.setEffectiveDate(pEffectiveDate);
		concurrentRequest.setRequestCode(pRequestCode);

		return concurrentRequest;
	}

	/**
	 * Create a prefilled concurrent request instance.
	 * @param pOldStatus the old status for the contract or service
	 * @param pNewStatus the new status for the contract or serivce
	 * @param pReasonId the reason for the given status change
	 * @param pUserReasonId the user reason for the given status change
	 * @param pProdElemTempl if this is not <code>null</code>, then this is a service
	 * status change. Otherwise it is a contract status change.
	 * @param pProfile
	 * @param pCommand this is accepted when <code>pNewStatus</code>
	 * or <code>pOldStatus</code> is <code>null</code>. It is ignored
	 * else.
	 * @param pRetentionModes
	 * @param pValidFrom
	 * @param pInstance
	 * @param pEffectiveDate
	 * @param pRequestCode
	 * @return a ConcurrentRequest instance that is prefilled with
	 * data form this class, the request and the community.
	 */
	public ConcurrentRequest createConcurrentRequest(int pOldStatus, int pNewStatus,
			long pReasonId, long pUserReasonId, ProductElementTemplateI pProdElemTempl,
			ProfileI pProfile, String pCommand, KeyValueI[] pRetentionModes,
			Timestamp pValidFrom, Instance pInstance, Timestamp pEffectiveDate,
			String pRequestCode)
						throws ComponentException
	{
		ConcurrentRequestBase concurrReqBase = createConcurrentRequestBase();
		return createConcurrentRequest(concurrReqBase, pOldStatus, pNewStatus,
				pReasonId, pUserReasonId, pProdElemTempl,
				pProfile, pCommand, pRetentionModes,
				pValidFrom, pInstance, pEffectiveDate,
				pRequestCode);

	}

	/**
	 * @return ConcurrentRequestBase
	 * @throws ComponentException
	 */
	public ConcurrentRequestBase createConcurrentRequestBase()
			throws ComponentException
	{
		return (ConcurrentRequestBase)AbstractFactory.
								createObject(ConcurrentRequestBase.class);

	}

	/**
	 * Create and process a prefilled concurrent request instance.
	 * @param pOldStatus the old status for the contract or service
	 * @param pNewStatus the new status for the contract or serivce
	 * @param pReasonId the reason for the given status change
	 * @param pUserReasonId the user reason for the given status change
	 * @param pProdElemTempl if this is not <code>null</code>, then this is a service
	 * status change. Otherwise it is a contract status change.
	 * @param pProfile
	 * @param pCommand this is accepted when <code>pNewStatus</code>
	 * or <code>pOldStatus</code> is <code>null</code>. It is ignored
	 * else.
	 * @param pRetentionModes
	 * @param pValidFrom
	 * @param pInstance
	 * @param pEffectiveDate
	 * @param pRequestCode
	 * @throws ComponentException if the process of the request fails
	 */
	public void createAndProcess(int pOldStatus, int pNewStatus, long pReasonId,
			long pUserReasonId, ProductElementTemplateI pProdElemTempl,
			ProfileI pProfile, String pCommand,
			KeyValueI[] pRetentionModes,
			Timestamp pValidFrom, Instance pInstance, Timestamp pEffectiveDate,
			String pRequestCode)
		throws ComponentException
	{
		// The result of process() is dropped. A postponed or canceled request stays in the handler
		// list.
		ConcurrentRequest concurrReq = createConcurrentRequest(pOldStatus,
				pNewStatus, pReasonId, pUserReasonId, pProdElemTempl, pProfile, pCommand,
				pRetentionModes, pValidFrom, pInstance, pEffectiveDate, pRequestCode);
		process(concurrReq);
	}

	/**
	 * Create and process a prefilled concurrent request instance.
	 * @param pOldStatus the old status for the contract or service
	 * @param pNewStatus the new status for the contract or serivce
	 * @param pReasonId the reason for the given status change
	 * @param pUserReasonId the user reason for the given status change
	 * @param pProdElemTempl if this is not <code>null</code>, then this is a service
	 * status change. Otherwise it is a contract status change.
	 * @param pProfile
	 * @param pCommand this is accepted when <code>pNewStatus</code>
	 * or <code>pOldStatus</code> is <code>null</code>. It is ignored
	 * else.
	 * @param pRetentionModes
	 * @param pValidFrom
	 * @throws ComponentException if the process of the request fails
	 */
	public void createAndProcess(int pOldStatus, int pNewStatus, long pReasonId,
			long pUserReasonId, ProductElementTemplateI pProdElemTempl,
			Profile pProfile, String pCommand,
			KeyValueI[] pRetentionModes,
			Timestamp pValidFrom)
		throws ComponentException
	{
		ConcurrentRequest concurrReq = createConcurrentRequest(pOldStatus,
				pNewStatus, pReasonId, pUserReasonId, pProdElemTempl,pProfile, pCommand,
				pRetentionModes, pValidFrom, null, null, null);
		process(concurrReq);
	}

	/**
	 * Reads all concurrent requests of the contract from the database.
	 * @throws ComponentException
	 */
	protected List<ConcurrentRequest> readAndRefreshConcurrentRequests()
		throws ComponentException
	{
		ExpressionBuilder builder = new ExpressionBuilder();
		// Reads every request of this contract by CO_ID, whatever its status.
		Expression requestsByContract = builder.getField("CO_ID").equal(
				getContract().getIDI());

		return AbstractFactory.readQueryObjects(ConcurrentRequest.class, requestsByContract,
						false, AbstractFactory.BIND_PARAMETERS_DEFAULT,
						true, true, true);
	}

	/**
	 * Clone all concurrent requests for update
	 * @param pOriginialRequests
	 * @throws ComponentException
	 */
	protected List<ConcurrentRequest> cloneConcurrentRequests(List<ConcurrentRequest> pOriginialRequests)
		throws ComponentException
	{
		List<ConcurrentRequest> clonedRequests = new ArrayList<ConcurrentRequest>(pOriginialRequests.size());
		for(ConcurrentRequest request : pOriginialRequests)
		{
			// Requests already cloned for update are kept as they are. Order and size are
			// preserved.
			clonedRequests.add((ConcurrentRequest)(request.isCloneForUpdate()
			 ? request : request.getInstanceForUpdate()));
		}

		return clonedRequests;
	}

	/**
	 * returns concurrent requests
	 * @return List<ConcurrentRequest>
	 */
	public List<ConcurrentRequest> getConcurrentRequests()
	{
		return _concurrentRequests;
	}
	/**
	 * Try re-processing of all set unexecuted requests. This method is
	 * synchronized for this instance.
	 * @throws ComponentException
	 */
	public synchronized void reprocess()
			throws ComponentException
	{
		List<ConcurrentRequest> unexecutedRequests = getUnexecutedRequests();
		int oldSize;
		int newSize;
		// Each pass stops as soon as one re-processed request changes the unexecuted count, then
		// restarts on the fresh list. The loop ends when a full pass changes nothing or no
		// unexecuted request remains.
		do
		{
			oldSize = unexecutedRequests.size();
			newSize = oldSize;
			Iterator<ConcurrentRequest> unexecutedRequestsIter = unexecutedRequests.iterator();
			while(unexecutedRequestsIter.hasNext() && oldSize == newSize)
			{
				ConcurrentRequest unexecutedRequest = unexecutedRequestsIter.next();
				// Removed before re-processing because process() checks redundancy against every
				// unexecuted request in the handler list. Left in place, the request would match
				// itself on target, action and service, and process() would throw. process() adds
				// it back to the list.
				getConcurrentRequests().remove(unexecutedRequest);
				process(unexecutedRequest);
				List<ConcurrentRequest> tmpUnexecutedRequests = getUnexecutedRequests();
				newSize = tmpUnexecutedRequests.size();
				if(oldSize != newSize)
				{
					unexecutedRequests = tmpUnexecutedRequests;
				}
			}
		}
		while(oldSize != newSize && !unexecutedRequests.isEmpty());
	}

	/**
	 * Returns all unexecuted requests of this handler
	 * @return List<ConcurrentRequests> all unexecuted requests.
	 * Do not update or delete any request of the returned list.
	 * @throws ComponentException
	 */
	protected List<ConcurrentRequest> getUnexecutedRequests()
		throws ComponentException
	{
		// Loads lazily. The returned elements are the handler's live objects.
		if(getConcurrentRequests() == null)
		{
			loadQueuedRequests();
		}
		List<ConcurrentRequest> unexecutedRequests = new ArrayList<ConcurrentRequest>();
		for(ConcurrentRequest request : getConcurrentRequests())
		{
			if(request.getConcurrentRequestStatus() == ConcurrentRequestStatus.UNEXECUTED)
			{
				unexecutedRequests.add(request);
			}
		}

		return unexecutedRequests;
	}


	/**
	 * Checks if this handler contains any unexecuted request.
	 * If there are any processed or cancelled, requests they are ignored in
	 * the check.
	 * @return <code>true</code> when the handler contains any unexecuted requests.
	 * <code>false</code> when there are no requests yet or all requests are executed or
	 * cancelled.
	 * @throws ComponentException
	 */
	public boolean hasUnexecutedRequests()
		throws ComponentException
	{
		if(getConcurrentRequests() == null)
		{
			loadQueuedRequests();
		}
		for(ConcurrentRequest request : getConcurrentRequests())
		{
			if(request.getConcurrentRequestStatus() == ConcurrentRequestStatus.UNEXECUTED)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 *
	 * @param pRequests
	 * @return ConcurrentRequest
	 * @throws ComponentException
	 */
	protected ConcurrentRequest getLatestExecutedContractStatusChangeRequest(List<ConcurrentRequest> pRequests)
			throws ComponentException
	{
		TaskManagementAdministrator taskMgmntAdmin =
			TaskManagementAdministrator.getInstance();
		ProvisioningRequestAction contractDeactivation =
			taskMgmntAdmin.getGMDAction(ContractSettings.CONTRACT_DEACTIVATION);
		ProvisioningRequestAction contractSuspension =
			taskMgmntAdmin.getGMDAction(ContractSettings.CONTRACT_SUSPENSION);
		ProvisioningRequestAction contractActivation =
			taskMgmntAdmin.getGMDAction(ContractSettings.CONTRACT_ACTIVATION);
		ProvisioningRequestAction contractReactivation =
			taskMgmntAdmin.getGMDAction(ContractSettings.CONTRACT_REACTIVATION);
		ProvisioningRequestAction[] lActions = new ProvisioningRequestAction[]
		                                       {contractDeactivation,
				contractSuspension, contractActivation, contractReactivation};
		// A null service disables template filtering for the contract actions.
		return getLastRequestForActions(pRequests, null, lActions);
	}

	/**
	 *
	 * @param pRequests
	 * @param pService
	 * @return ConcurrentRequest
	 * @throws ComponentException
	 */
	protected ConcurrentRequest getLatestExecutedServiceStatusChangeRequest(
			List<ConcurrentRequest> pRequests, ProductElementTemplateI pService)
	throws ComponentException
	{
		TaskManagementAdministrator taskMgmntAdmin =
			TaskManagementAdministrator.getInstance();
		ProvisioningRequestAction serviceDeactivation =
			taskMgmntAdmin.getGMDAction(ContractSettings.PRODUCTELEMENT_DELETION);
		ProvisioningRequestAction serviceActivation =
			taskMgmntAdmin.getGMDAction(ContractSettings.PRODUCTELEMENT_ADDITION);
		ProvisioningRequestAction[] lActions = new ProvisioningRequestAction[]
		                                       {serviceDeactivation, serviceActivation};
		return getLastRequestForActions(pRequests, pService, lActions);
	}

	/**
	 *
	 * @param pRequests
	 * @param pService
	 * @param lActions
	 * @return the latest executed request for the given actions or <code>null</code>
	 */
	protected ConcurrentRequest getLastRequestForActions(
			List<ConcurrentRequest> pRequests,
			ProductElementTemplateI pService,
			ProvisioningRequestAction[] lActions) {
		List<ConcurrentRequest> lastFinishedForActions = getQueuedRequests(
				pRequests,
				STATUS_EXECUTED_ARRAY, true, lActions, null, null, false, false, pService, false,
				false, null, null);
		ConcurrentRequest latestReq = null;
		for(ConcurrentRequest req : lastFinishedForActions)
		{
			if(latestReq == null)
			{
				latestReq = req;
			}
			else
			{
				Timestamp lLatestRequestModificationDate = latestReq.
						getModificationDate();
				Timestamp lModificationDate = req.getModificationDate();
				// Later modification date wins, with higher seqNo as the tie-break. Returns null
				// if nothing has been executed.
				if(lLatestRequestModificationDate.before(lModificationDate)
						|| latestReq.getSeqNo() < req.getSeqNo()
						&& lLatestRequestModificationDate.equals(lModificationDate))
				{
					latestReq = req;
				}
			}
		}
		return latestReq;
	}
}
