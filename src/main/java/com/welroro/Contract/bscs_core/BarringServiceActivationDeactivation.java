package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.Contract.bscs_core.persistence.PBarringServiceActivationDeactivation;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class BarringServiceActivationDeactivation extends
		ProvisioningRequestAction {
	/** Key word substitution - do not edit */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/BarringServiceActivationDeactivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PBarringServiceActivationDeactivation.class);
    }
	@Override
	public void execute(ConcurrentRequest pRequest) throws ComponentException {
		assert pRequest != null;
		ContractedCompositeProduct contrCompProd = (ContractedCompositeProduct) pRequest
				.getContract().getContractedCompositeProductI();

		// check for contracted composite product
		if (contrCompProd == null) {
			throw new ComponentException("CMS.RC6221");
		}

		// find contracted product element
		ContractedProductElement contrProdElem = contrCompProd
				.getContractedProductElement(pRequest.getProductElementTemplate()
								.getIDI(), pRequest.getProfile());
		if (contrProdElem == null) {
			throw new ComponentException("CMS.RC6608-003", new Object[] {
					pRequest.getContract().getIDI(),
					pRequest.getProductElementTemplate().getIDI(),
					pRequest.getProfile().getIDI() });

		}

		UserI user = ServiceContext.getCurrent().getUser();
		// Switch to the request's creation user and keep the current one
		ServiceContext.getCurrent().switchUserEnforced(
				pRequest.getCreationUser());
		try {
			ActionDetailsI actionDetails = setBarringNetworkCommand(
					contrProdElem, pRequest.getCommand());
			if (actionDetails.NewTask != null) {
				long requestId = actionDetails.NewTask.getIDI();
				if (actionDetails.NewTask instanceof ProvisioningRequest) {
					((ProvisioningRequest) actionDetails.NewTask)
							.setStatus(pRequest.getProvisioningRequestStatus());
					if (pRequest.getTransactionId() != Long.MIN_VALUE) {
						((ProvisioningRequest) actionDetails.NewTask)
								.setTransactionId(pRequest.getTransactionId());
					}
				}
				pRequest.setProvisioningRequestId(requestId);
			}
			actionDetails.setProcess(pRequest.getProcess());
		} finally {
			ServiceContext.getCurrent().switchUserEnforced(user.getUsername());
		}
		
	}
	
	protected ActionDetailsI setBarringNetworkCommand(
			ContractedProductElement pContractProductElement,
			String pCommand) throws ComponentException, ValidationException {

		NetworkCommandI cmd = null;
		if ("ACTIVATED".equals(pCommand)) {
			cmd = NetworkCommandI.SwitchOn;
		} else if ("DEACTIVATED".equals(pCommand)) {
			cmd = NetworkCommandI.SwitchOff;
		} else {
			cmd = NetworkCommandI.Interrogate;
		}

		pContractProductElement.setNetworkCommand(cmd);

		TaskManagementAdministrator lTaskAdmin = TaskManagementAdministrator
				.getInstance();

		int lActionId = TaskManagementSettings.PRODUCTELEMENT_STATUS_CHANGE;

		AbstractDomainObjectI[] lAbstractDomainObjectsI = new AbstractDomainObjectI[] {
				pContractProductElement.getContractI(),
				pContractProductElement };

		long lTime = ServerTime.getCurrentTimeAsLong();

		short lPriority = ContractAdministrator.getInstance()
				.getCommonDomainAdministrator().getUserPriorityI(
						GMDActionI.TransparentMode);
		TaskTypeI lTaskTypeI = TaskTypeI.Provisioning;
		boolean lBypassFlag = false;
		boolean lAlternateLine = false;
		long lParentRequest = linkToParentRequestIfNecessary(pContractProductElement);
		String lRatingFlag = "N";
		String lProvisioningFlag = "Y";
		String lInTrigger = "";

		ActionDetailsI lActionDetailsI = new ActionDetailsI(lActionId,
				lAbstractDomainObjectsI, lTime, lPriority, lTaskTypeI, null,
				lBypassFlag, lAlternateLine, lParentRequest, lRatingFlag,
				lProvisioningFlag, lInTrigger);

		lTaskAdmin.generateTaskI(pContractProductElement.getContractI(),
				lActionDetailsI);

		return lActionDetailsI;
	}
	
	
	private long linkToParentRequestIfNecessary(
			ContractedProductElement pContractProductElement) {
		long lParentRequestId = Long.MIN_VALUE;

		CPEStatusHistoryI lPendingStatusEntryI = pContractProductElement
				.getPendingStatusEntryI();

		if (lPendingStatusEntryI != null) {
			// state 2 is required for the service
			if (lPendingStatusEntryI.isNew()) {
				if (lPendingStatusEntryI.getStateI() == ContractedProductElementI.Active) {
					ContractTaskHandler lTaskHandler = pContractProductElement.getContract()
					.getContractTaskHandler();

			// request associated to contract activation
			lParentRequestId = getExistingRequestIdForAction(
							lTaskHandler, ContractSettings.CONTRACT_ACTIVATION);

					if (NullConversion.isNull(lParentRequestId)) {
						lParentRequestId = getExistingRequestIdForAction(
								lTaskHandler,
								ContractSettings.PRODUCTELEMENT_ADDITION);
					}
				} else {
					throw new ValidationException(
							"CMS.Contract.RegisteredServiceRequired",
							new Object[] {
									new Long(pContractProductElement
											.getContract().getIDI()),
									pContractProductElement.getContract()
									.getPublicKeyI(),
									new Long(pContractProductElement
											.getProductElementID()),
									pContractProductElement
											.getProductElementI()
											.getShortNameI() });
				}
			} else {
				throw new ValidationException("Contract.PendingRequests",
						new Object[] {
								new Long(pContractProductElement
										.getCustomerContract().getIDI()),
								pContractProductElement.getCustomerContract()
										.getPublicKey() });
			}

		} else if (pContractProductElement.getStateI() != ContractedProductElementI.Active) {
			throw new ValidationException(
					"CMS.Contract.RegisteredServiceRequired", new Object[] {
							new Long(pContractProductElement.getContract()
									.getIDI()),
							pContractProductElement.getContract()
									.getPublicKeyI(),
							new Long(pContractProductElement
									.getProductElementID()),
							pContractProductElement.getProductElementI()
									.getShortNameI() });
		}
		return lParentRequestId;
	}

	protected long getExistingRequestIdForAction(
			ContractTaskHandler pTaskHandler, int pActionId) {
		TaskManagementAdministrator lTaskAdmin;
		ActionDetailsI lActionDetails;

		lActionDetails = pTaskHandler.getFirstActionDetails(pActionId);
		if (lActionDetails == null) {
			return Long.MIN_VALUE;
		}

		if (NullConversion.isNull(lActionDetails.PreallocatedRequestId)) {
			lTaskAdmin = TaskManagementAdministrator.getInstance();
			lActionDetails.PreallocatedRequestId = lTaskAdmin
					.getNewRequestIdI();
		}

		return lActionDetails.PreallocatedRequestId;
	}

}
