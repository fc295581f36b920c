/*
 * Reads porting requests, their history entries, remarks, porting actions and directory numbers
 * through AbstractFactory queries, and flattens a PortingRequest into an SVLObject. The instance
 * is created lazily and returned as a single shared object. When a request has failed, the
 * flattening falls back to ids saved in its PortingRequestErrorExtension wherever the request's
 * own links are absent, and treats Long.MIN_VALUE as a saved id that is missing.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.Status;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PortingRequestService extends CMSManagementService {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/PortingRequestService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * setSVLObjectByPortingRequest writes each of these field names as a literal, and also writes
	 * "CO_ID" and "CS_ID", which have no constant.
	 */
	protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";

	protected static final String CDF_EXTERNAL_REQUEST_ID = "EXTERNAL_REQUEST_ID";

	protected static final String CDF_REASON = "REASON";

	protected static final String CDF_STATUS = "STATUS";

	protected static final String CDF_REQUEST_TYPE_ID = "REQUEST_TYPE_ID";

	protected static final String CDF_PORTING_DATE = "PORTING_DATE";

	protected static final String CDF_DN_ID = "DN_ID";

	protected static final String CDF_DIRNUM = "DIRNUM";

	protected static final String CDF_NPCODE = "NPCODE";

	protected static final String CDF_DN_STATUS = "DN_STATUS";

	protected static final String CDF_HMCODE = "HMCODE";

	protected static final String CDF_BU_ID = "BU_ID";

	protected static final String CDF_SOURCE_PLCODE = "SOURCE_PLCODE";

	protected static final String CDF_TARGET_PLCODE = "TARGET_PLCODE";

	protected static final String CDF_TRANSMIT_DATE = "TRANSMIT_DATE";

	protected static final String CDF_ERROR_CODE = "ERROR_CODE";

	protected static final String CDF_ERROR_DES = "ERROR_DES";

	protected static final String CDF_CREATION_DATE = "CREATION_DATE";

	protected static final String CDF_CREATION_USER = "CREATION_USER";

	protected static final String CDF_MOD_DATE = "MOD_DATE";

	protected static final String CDF_MOD_USER = "MOD_USER";

	protected static final String CDF_PURE_POSTPAID_CONTRACT = "PURE_POSTPAID_CONTRACT";

	private static volatile PortingRequestService _instance;

	/**
	 * Created on the first call, after which the same instance is returned.
	 */
	public static PortingRequestService getInstance() {
		if (_instance == null)
			_instance = new PortingRequestService();
		return _instance;
	}

	/**
	 * pID is the PortingRequestBase key. The result is null when no base is found or the base has
	 * no linked request.
	 */
	public PortingRequest getPortingRequest(long pID) throws ComponentException {
		PortingRequest portingRequest = null;
		PortingRequestBase portingRequestBase = (PortingRequestBase) AbstractFactory
				.getObjectFromID(PortingRequestBase.class, new Serializable[] { Long.valueOf(pID) });
		if (portingRequestBase != null)
			portingRequest = portingRequestBase.getPortingRequest();
		return portingRequest;
	}

	/**
	 * Returns an update clone unless the request already is one; a null result from
	 * getPortingRequest is passed through unchanged.
	 */
	public PortingRequest getClonedPortingRequest(long pID) throws ComponentException {
		PortingRequest lPortingRequest = getPortingRequest(pID);
		if (lPortingRequest != null && !lPortingRequest.isCloneForUpdate())
			lPortingRequest = (PortingRequest) lPortingRequest.getInstanceForUpdate();
		return lPortingRequest;
	}

	public List<HistoricalPortingRequest> getHistoricalPortingRequests(long pID) throws ComponentException {
		ExpressionBuilder builder = new ExpressionBuilder();
		// Navigates each history entry through _portingRequest, then _request, to the _id that
		// must equal pID.
		Expression criteria = builder.get("_portingRequest").get("_request").get("_id").equal(pID);
		return AbstractFactory.readQueryObjects(HistoricalPortingRequest.class, criteria);
	}

	/**
	 * Works on an update clone, like getClonedPortingRequest, and returns the history entry with
	 * the largest sequence number. For sequence numbers 1, 3, 2 it returns the entry with 3.
	 * Because maxSeqNo starts at -1, entries with negative numbers are never chosen, and on a tie
	 * the first entry found is kept. A missing request or an empty list yields null.
	 */
	public HistoricalPortingRequest getLastHistoricalPortingRequest(long pID) throws ComponentException {
		HistoricalPortingRequest historicalRequest = null;
		PortingRequest request = getInstance().getPortingRequest(pID);
		if (request != null && !request.isCloneForUpdate())
			request = (PortingRequest) request.getInstanceForUpdate();
		if (request != null) {
			List<HistoricalPortingRequest> requests = request.getHistoricalPortingRequests();
			if (requests.size() > 0) {
				long maxSeqNo = -1L;
				HistoricalPortingRequest req = null;
				Iterator<HistoricalPortingRequest> iter = requests.iterator();
				while (iter.hasNext()) {
					req = iter.next();
					long seqNo = req.getSeqNo();
					if (seqNo > maxSeqNo) {
						historicalRequest = req;
						maxSeqNo = seqNo;
					}
				}
			}
		}
		return historicalRequest;
	}

	public List<PortingAction> getPortingActions(int pID) throws ComponentException {
		List<PortingAction> portingActions;
		// The int id is tested against NullConversion's null marker: a real id filters by _id and
		// throws "CMS.TaskManagement.PortingRequestType.NotFound" with the id as a Long when
		// nothing matches, while the null marker reads every action.
		if (!NullConversion.isNull(pID)) {
			ExpressionBuilder builder = new ExpressionBuilder();
			Expression criteria = builder.get("_id").equal(pID);
			portingActions = AbstractFactory.readQueryObjects(PortingAction.class, criteria);
			if (portingActions.isEmpty())
				throw new ComponentException("CMS.TaskManagement.PortingRequestType.NotFound",
						new Object[] { Long.valueOf(pID) });
		} else {
			portingActions = AbstractFactory.readAllObjects(PortingAction.class);
		}
		return portingActions;
	}

	/**
	 * A pSeqNo of Long.MIN_VALUE returns remarks for all history entries of the request; any other
	 * value restricts the result to the entry with that sequence number.
	 */
	public List<PortingRequestRemark> getPortingRequestRemarks(long pID, long pSeqNo) throws ComponentException {
		ExpressionBuilder builder = new ExpressionBuilder();
		Expression criteria = builder.get("_requestHistory").get("_portingRequest").get("_request").get("_id")
				.equal(pID);
		if (pSeqNo != Long.MIN_VALUE)
			criteria = criteria.and(
					builder.get("_requestHistory").get("_seqNo").equal(pSeqNo));
		return AbstractFactory.readQueryObjects(PortingRequestRemark.class, criteria);
	}

	public DirectoryNumber getDirectoryNumber(long pID) throws ComponentException {
		ExpressionBuilder builder = new ExpressionBuilder();
		Expression criteria = builder.get("_id").equal(pID);
		return (DirectoryNumber) AbstractFactory.readQueryObject(DirectoryNumber.class, criteria);
	}

	/**
	 * Writes the request's fields onto pSVLObject. The status decides whether the reason and the
	 * ids come only from the request's own links or can fall back to the error extension. The
	 * organisation node, dates, error and user fields are written after either branch.
	 */
	public void setSVLObjectByPortingRequest(SVLObject pSVLObject, PortingRequest pRequest)
			throws ValidationException, ComponentException {
		PortingRequestBase prb = pRequest.getRequestBase();
		pSVLObject.setValue("PORTING_REQUEST_ID",
				prb.getIDI());
		// The external id is written only when NullConversion does not treat it as null.
		if (!NullConversion.isNull(prb.getExternalRequestId()))
			pSVLObject.setValue("EXTERNAL_REQUEST_ID",
					prb.getExternalRequestId());
		Status status = pRequest.getStatus();
		pSVLObject.setValue("STATUS",
				PortingRequestStatus.stateToChar(status.getStateI()));
		pSVLObject.setValue("REQUEST_TYPE_ID", (long) pRequest.getActionIDI());
		pSVLObject.setValue("PORTING_DATE",
				xfactory.createSVLDate(pRequest.getPortingDate()));
		// Read once here and used by both branches below.
		DirectoryNumberI lDirectoryNumberI = pRequest.getDirectoryNumberI();
		// in state 8 the error extension supplies values missing on the request
		if (status.getStateI() != PortingRequestStatus.Faild) {
			// In this branch the reason comes from the status, cast to PortingRequestStatus, and
			// never from the error extension.
			if (status.getReasonI() != null)
				pSVLObject.setValue("REASON",
						((PortingRequestStatus) status).getReasonI().getIDI());
			if (lDirectoryNumberI != null) {
				pSVLObject.setValue("DN_ID",
						lDirectoryNumberI.getIDI());
				pSVLObject.setValue("DIRNUM",
						lDirectoryNumberI.getNumberI());
				pSVLObject.setValue("NPCODE",
						lDirectoryNumberI.getResourceRegulationI().getIDI());
				pSVLObject.setValue("DN_STATUS",
						lDirectoryNumberI.getStateI().getResourceStateDesc());
			}
			// CO_ID, BU_ID and the pure-postpaid flag come from the contract. The flag needs the
			// contract's composite product to be a ContractedCompositeProduct.
			if (pRequest.getContractI() != null) {
				pSVLObject.setValue("CO_ID",
						pRequest.getContractI().getIDI());
				pSVLObject.setValue("BU_ID",
						pRequest.getContractI().getBusinessUnitId());
				boolean purePostpaid = ((ContractedCompositeProduct) pRequest.getContractI()
						.getContractedCompositeProductI()).hasOnlyPostpaidCPEsForMNP();
				pSVLObject.setValue("PURE_POSTPAID_CONTRACT", Boolean.valueOf(purePostpaid));
			}
			if (pRequest.getLogicalHLR() != null)
				pSVLObject.setValue("HMCODE",
						pRequest.getLogicalHLR().getIDI());
			if (pRequest.getSourceNetworkI() != null)
				pSVLObject.setValue("SOURCE_PLCODE",
						pRequest.getSourceNetworkI().getIDI());
			if (pRequest.getTargetNetworkI() != null)
				pSVLObject.setValue("TARGET_PLCODE",
						pRequest.getTargetNetworkI().getIDI());
		} else {
			// The extension may be absent, so every fallback checks pre for null. The reason comes
			// only from the extension in this branch. Each other field prefers the request's own
			// link. Example: with no contract and a saved contract id of 42, CO_ID is 42, while
			// BU_ID and PURE_POSTPAID_CONTRACT are left unset.
			PortingRequestErrorExtension pre = prb.getPortingRequestErrorExtension();
			if (pre != null && pre.getReasonId() != Long.MIN_VALUE)
				pSVLObject.setValue("REASON",
						pre.getReasonId());
			if (lDirectoryNumberI != null) {
				pSVLObject.setValue("DN_ID",
						lDirectoryNumberI.getIDI());
				pSVLObject.setValue("DIRNUM",
						lDirectoryNumberI.getNumberI());
				pSVLObject.setValue("NPCODE",
						lDirectoryNumberI.getResourceRegulationI().getIDI());
				pSVLObject.setValue("DN_STATUS",
						lDirectoryNumberI.getStateI().getResourceStateDesc());
			} else if (pre != null && pre.getDirectoryNumber() != null) {
				// Only DIRNUM and, when it was saved, NPCODE can be filled from the extension;
				// DN_ID and DN_STATUS stay unset.
				pSVLObject.setValue("DIRNUM",
						pre.getDirectoryNumber());
				if (pre.getResourceRegulationId() != Long.MIN_VALUE)
					pSVLObject.setValue("NPCODE",
							pre.getResourceRegulationId());
			}
			if (pRequest.getContractI() != null) {
				pSVLObject.setValue("CO_ID",
						pRequest.getContractI().getIDI());
				pSVLObject.setValue("BU_ID",
						pRequest.getContractI().getBusinessUnitId());
				boolean purePostpaid = ((ContractedCompositeProduct) pRequest.getContractI()
						.getContractedCompositeProductI()).hasOnlyPostpaidCPEsForMNP();
				pSVLObject.setValue("PURE_POSTPAID_CONTRACT", Boolean.valueOf(purePostpaid));
			} else if (pre != null && pre.getContractId() != Long.MIN_VALUE) {
				pSVLObject.setValue("CO_ID",
						pre.getContractId());
			}
			if (pRequest.getLogicalHLR() != null) {
				pSVLObject.setValue("HMCODE",
						pRequest.getLogicalHLR().getIDI());
			} else if (pre != null && pre.getLogicalHLRId() != Long.MIN_VALUE) {
				pSVLObject.setValue("HMCODE",
						pre.getLogicalHLRId());
			}
			if (pRequest.getSourceNetworkI() != null) {
				pSVLObject.setValue("SOURCE_PLCODE",
						pRequest.getSourceNetworkI().getIDI());
			} else if (pre != null && pre.getSourceNetworkId() != Long.MIN_VALUE) {
				pSVLObject.setValue("SOURCE_PLCODE",
						pre.getSourceNetworkId());
			}
			if (pRequest.getTargetNetworkI() != null) {
				pSVLObject.setValue("TARGET_PLCODE",
						pRequest.getTargetNetworkI().getIDI());
			} else if (pre != null && pre.getTargetNetworkId() != Long.MIN_VALUE) {
				pSVLObject.setValue("TARGET_PLCODE",
						pre.getTargetNetworkId());
			}
		}
		// Written after both branches, so when an organisation node exists its BU_ID replaces the
		// one taken from the contract.
		if (pRequest.getOrgNodeI() != null) {
			pSVLObject.setValue("CS_ID",
					pRequest.getOrgNodeI().getIDI());
			pSVLObject.setValue("BU_ID",
					pRequest.getOrgNodeI().getBusinessUnitId());
		}
		// The dates and the error and user fields are written whatever the status, with dates
		// converted through xfactory.
		pSVLObject.setValue("TRANSMIT_DATE",
				xfactory.createSVLDateTime(pRequest.getTransmitDate()));
		pSVLObject.setValue("ERROR_CODE",
				pRequest.getErrorCode());
		pSVLObject.setValue("ERROR_DES",
				pRequest.getErrorDescription());
		pSVLObject.setValue("CREATION_DATE",
				xfactory.createSVLDateTime(pRequest.getEntryDate()));
		pSVLObject.setValue("CREATION_USER",
				pRequest.getEntryUserName());
		pSVLObject.setValue("MOD_DATE",
				xfactory.createSVLDateTime(pRequest.getModifyDate()));
		pSVLObject.setValue("MOD_USER",
				pRequest.getModifyUserName());
	}
}
