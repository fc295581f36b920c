/*
 * Looks up one provisioning request by the mandatory REQUEST_ID and copies its attributes, plus
 * its GMD responses and their detail rows, into the output SVL object. The live
 * ProvisioningRequest table is searched first and the historical table only when that finds
 * nothing. The two branches of execute write mostly the same output keys but read them
 * differently: the live branch resolves linked objects, while the historical record already holds
 * plain ids. getSvlObject converts one GMDResponse and hands it to
 * setSvlRequestGMDResponseDetails, which adds the nested detail list.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.TaskManagement.bscs_core.GMDResponse;
import com.welroro.TaskManagement.bscs_core.GMDResponseDetail;
import com.welroro.TaskManagement.bscs_core.HistoricalProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Read a request.
 */
public class RequestRead extends DomainService implements DomainServiceAdapter {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/RequestRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Shared instance that getInstance creates on first use and returns on every later call.
	 */
	protected static volatile RequestRead _instance = null;

	protected final static String COMMAND_NAME = "REQUEST.READ";

	/**
	 * Constructing the service registers it as the handler for REQUEST.READ, so each new instance
	 * registers itself again.
	 */
	public RequestRead() {
		initialize();
	}

	public void initialize() {
		// Binds this object to command version CMD_2_0 of REQUEST.READ through the inherited
		// registration helper.
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}

	/**
	 * Lazily creates the shared instance the first time it is needed and returns that same object
	 * afterwards.
	 */
	public static RequestRead getInstance() {
		if (_instance == null)
			_instance = new RequestRead();
		return _instance;
	}

	/**
	 * Fills pOutput in place and returns nothing; when the id matches neither table, the method
	 * returns without writing any key and without throwing.
	 */
	public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException { 
		// pass in request id
		long requestId = (getMandatoryLongValue("REQUEST_ID", pInput));

		// get up the details of the request
		ExpressionBuilder eb = new ExpressionBuilder();
		ProvisioningRequest req = null;
		HistoricalProvisioningRequest reqHist = null;
		// The same expression on _requestId is used for both the live and the historical lookup,
		// so both tables are matched on the same request id.
		Expression expression = eb.get("_requestId").equal(requestId);
		// Returns the matching domain object, or null when no live provisioning request has this
		// id.
		AbstractDomainObject adoI = AbstractFactory.readQueryObject(
				ProvisioningRequest.class, expression, true, true, true, false);

		// If the request does not hit any record from provisioning request table , then try to get it from historical provisioning request table
		if (adoI == null) 
		{ 
			// Fallback to the historical table; adoI then holds a HistoricalProvisioningRequest,
			// which the instanceof check below uses to choose the output branch.
			adoI = AbstractFactory.readQueryObject(HistoricalProvisioningRequest.class,
					expression); 

			// Unknown id: pOutput stays empty, including the gmd_response list.
			if (adoI == null) 
				return;
		}

		//fetch the GMD Response list for this request id
		expression = eb.get("_request").equal(requestId);

		// GMD responses are queried on the _request attribute for either kind of request, so the
		// same response rows are reported whether the request is live or historical.
		Vector<GMDResponse> gmdResponseListI = AbstractFactory.readQueryObjects(
				GMDResponse.class, expression);

		//create the SVL list for the GMD Response
		SVLObjectList svlRequestGMDResponseList = xfactory.createSVLObjectList();

		SVLObject svlGMDResponse = null;
		Iterator<GMDResponse> iterI = null;
		GMDResponse gmdResponse = null; 

		// Live request: linked network, org node, contract and technology objects are resolved
		// here and their ids written, with Long.MIN_VALUE standing in whenever a link is null.
		if (adoI instanceof ProvisioningRequest) 
		{
			req = (ProvisioningRequest) adoI;
			// output these attributes
			pOutput.setValue("REQUEST_ID", requestId);
			NetworkI networkI = req.getNetworkI();

			// Example: a request without a network still gets a PLCODE key, set to Long.MIN_VALUE
			// rather than left out.
			if (networkI != null)
				pOutput.setValue("PLCODE", networkI.getIDI());
			else
				pOutput.setValue("PLCODE", Long.MIN_VALUE);

			pOutput.setValue("STATUS", req.getStatusI());
			// Dates go through the inherited setCAASTimeValue helper instead of setValue.
			setCAASTimeValue("MOD_DATE", pOutput, req.getLastModificationDateI());
			pOutput.setValue("USER", req.getUserNameI());
			OrgNodeI orgNodeI = req.getOrgNodeI();

			if (orgNodeI != null)
				pOutput.setValue("CS_ID", orgNodeI.getIDI());
			else
				pOutput.setValue("CS_ID", Long.MIN_VALUE);

			pOutput.setValue("VMD_RETRY", req.getNoOfVMDRetriesI());
			pOutput.setValue("ERROR_RETRY", req.getNoOfGMDRetriesI());
			ContractI contractI = req.getContractI();

			if (contractI != null)
				pOutput.setValue("CO_ID", contractI.getIDI());
			else
				pOutput.setValue("CO_ID", Long.MIN_VALUE);

			setCAASTimeValue("INSERT_DATE", pOutput, req.getCreationDateI()); 
			String notifiedSP = req.getNotifiedStoredProcedureI();

			// A null stored procedure name is written as an empty string, so REQUEST_UPDATE is
			// always present.
			if (!NullConversion.isNull(notifiedSP)) 
				pOutput.setValue("REQUEST_UPDATE", notifiedSP);
			else
				pOutput.setValue("REQUEST_UPDATE", "");

			pOutput.setValue("PRIORITY", req.getPriorityI());
			setCAASTimeValue("ACTION_DATE", pOutput, req.getActionDateI());
			pOutput.setValue("SWITCH_ID", req.getNetworkElementId());

			TechnologyI techI = req.getTechnologyI();

			if (techI != null) 
				pOutput.setValue("SCCODE", techI.getIDI());
			else
				pOutput.setValue("SCCODE", Long.MIN_VALUE);

			pOutput.setValue("WORKER_PID", req.getWorkerProcessId());

			// The market id is the technology prefix, so it depends on the same null check as
			// SCCODE and becomes an empty string when no technology is linked.
			if (techI != null)
				pOutput.setValue("GMD_MARKET_ID", techI.getPrefixI());
			else 
				pOutput.setValue("GMD_MARKET_ID", "");

			pOutput.setValue("ACTION_ID", req.getActionIDI());
			pOutput.setValue("DATA_1", req.getData1());
			pOutput.setValue("DATA_2", req.getData2());
			pOutput.setValue("DATA_3", req.getData3());
			pOutput.setValue("ERROR_CODE", req.getErrorCode());
			pOutput.setValue("PARENT_REQUEST", req.getParentRequestI());
			pOutput.setValue("PROVISIONING_FLAG", req.getProvisioningFlagI());
			pOutput.setValue("RATING_FLAG", req.getRatingFlagI());
			String onlineChargingFlag = req.getOnlineChargingFlag();

			// GMDEXT_TASK has no default and is left out entirely when the online charging flag is
			// null.
			if (!NullConversion.isNull(onlineChargingFlag)) 
				pOutput.setValue("GMDEXT_TASK", onlineChargingFlag);

			pOutput.setValue("ERROR_DESCRIPTION", req.getErrorDescription());
			// The list is attached before it is filled, so gmd_response is present even when no
			// responses exist.
			pOutput.setValue("gmd_response", svlRequestGMDResponseList);

			// Each response is converted with getSvlObject, which also attaches that response's
			// detail rows.
			if (!gmdResponseListI.isEmpty())
			{
				iterI = gmdResponseListI.iterator();
				while (iterI.hasNext()) {
					gmdResponse = iterI.next();
					svlGMDResponse = getSvlObject(gmdResponse);
					svlRequestGMDResponseList.add(svlGMDResponse);
				}
			}
		} 
		else 
		{
			// Historical request: network, org node, contract, technology and network element are
			// stored as plain ids, so they are written directly without resolving any object.
			reqHist = (HistoricalProvisioningRequest) adoI;
			// output these attributes
			pOutput.setValue("REQUEST_ID", requestId);
			pOutput.setValue("PLCODE", reqHist.getNetworkI());
			pOutput.setValue("STATUS", reqHist.getStatusI());
			setCAASTimeValue("MOD_DATE", pOutput,reqHist.getLastModificationDateI());
			pOutput.setValue("USER", reqHist.getUserNameI());
			pOutput.setValue("CS_ID", reqHist.getOrgNodeId());
			pOutput.setValue("VMD_RETRY", reqHist.getNoOfVMDRetriesI());
			pOutput.setValue("ERROR_RETRY", reqHist.getNoOfGMDRetriesI());
			long lCoId = reqHist.getContractId();

			// CO_ID is left out when the stored contract id counts as null, unlike the live
			// branch, which writes Long.MIN_VALUE.
			if (!NullConversion.isNull(lCoId)) 
				pOutput.setValue("CO_ID", lCoId);

			setCAASTimeValue("INSERT_DATE", pOutput, reqHist.getCreationDateI());
			String notifiedSP = reqHist.getNotifiedStoredProcedureI();

			if (!NullConversion.isNull(notifiedSP)) 
				pOutput.setValue("REQUEST_UPDATE", notifiedSP);
			else
				pOutput.setValue("REQUEST_UPDATE", "");

			pOutput.setValue("PRIORITY", reqHist.getPriorityI());
			setCAASTimeValue("ACTION_DATE", pOutput, reqHist.getActionDateI());
			pOutput.setValue("SWITCH_ID", reqHist.getNetworkElementI());
			pOutput.setValue("SCCODE", reqHist.getTechnologyI());
			pOutput.setValue("WORKER_PID", reqHist.getWorkerProcessId());

			// The code treats a technology id of Long.MIN_VALUE as no technology and then writes
			// an empty market id.
			if (reqHist.getTechnologyI() != Long.MIN_VALUE) 
			{
				// Only here is a domain object loaded, to read its prefix; CMS.RC6706 is passed to
				// the lookup helper together with the id.
				TechnologyI techI = getAbstractDomainObjectIByID(
						Technology.class, reqHist.getTechnologyI(),
						"CMS.RC6706"); 
				pOutput.setValue("GMD_MARKET_ID", techI.getPrefixI());
			} 
			else 
				pOutput.setValue("GMD_MARKET_ID","");

			// Unlike the live branch, ERROR_CODE, ERROR_DESCRIPTION and GMDEXT_TASK are never
			// written for a historical request.
			pOutput.setValue("ACTION_ID", reqHist.getActionIDI());
			pOutput.setValue("DATA_1", reqHist.getData1());
			pOutput.setValue("DATA_2", reqHist.getData2());
			pOutput.setValue("DATA_3", reqHist.getData3());
			pOutput.setValue("PARENT_REQUEST", reqHist.getParentRequestI());
			pOutput.setValue("PROVISIONING_FLAG", reqHist.getProvisioningFlag());
			pOutput.setValue("RATING_FLAG", reqHist.getRatingFlag());
			// Same response list handling as the live branch: attached first, then filled in query
			// order.
			pOutput.setValue("gmd_response", svlRequestGMDResponseList);

			if (!gmdResponseListI.isEmpty()){
				iterI = gmdResponseListI.iterator();
				while(iterI.hasNext())
				{
					gmdResponse = iterI.next();
					svlGMDResponse = getSvlObject(gmdResponse);
					svlRequestGMDResponseList.add(svlGMDResponse);
				}
			}
		}
	} 

	/**
	 * @param gmdResponse
	 * This method is responsible for adding gmdreponse details
	 */
	protected SVLObject getSvlObject(GMDResponse gmdResponse)
	{
		// Builds one response entry from scalar fields, then the effective date, then the nested
		// details.
		SVLObject svlGMDResponse = xfactory.createSVLObject();
		svlGMDResponse.setValue("RESPONSE_SEQNO", gmdResponse.getSequenceNumber());
		svlGMDResponse.setValue("RESPONSE_RESULT", gmdResponse.getResponseResult());
		svlGMDResponse.setValue("RETURN_CODE", gmdResponse.getReturnCode());
		svlGMDResponse.setValue("RETRY_IND", gmdResponse.getRetryIndicator());

		/* Add effective date */
		SVLDateTime effectiveDate = xfactory.createSVLDateTime(gmdResponse.getEffectiveDateI());
		// The effective date is wrapped as an SVLDateTime by the factory instead of being stored
		// as a raw value.
		svlGMDResponse.setValue("EFFECTIVE_DATE", effectiveDate);
		// Adds gmd_detailed_response to the entry only when the response has detail rows.
		setSvlRequestGMDResponseDetails(svlGMDResponse, gmdResponse);

		return svlGMDResponse;
	}

	/**
	 * Adds the detailed responses of the given GMD response to its SVL object.
	 */

	protected void setSvlRequestGMDResponseDetails(SVLObject pSVLGMDResponse,GMDResponse pGMDResponse)
	{
		// The details come from the response object itself, not from a separate query.
		List<GMDResponseDetail> vGmdRespDetails = pGMDResponse.getResponseDetails();

		// With no details, the gmd_detailed_response key is not set at all, rather than set to an
		// empty list.
		if(!vGmdRespDetails.isEmpty())
		{
			// The list is created with capacity for every detail row, attached, and then filled
			// one entry per GMDResponseDetail in list order.
			SVLObjectList svlRequestGMDResponseDetailsList = xfactory.createSVLObjectList(vGmdRespDetails.size());
			pSVLGMDResponse.setValue("gmd_detailed_response", svlRequestGMDResponseDetailsList);
			for(GMDResponseDetail gmdRespDetail : vGmdRespDetails)
			{
				SVLObject svlGMDresponseDetail = xfactory.createSVLObject();
				svlGMDresponseDetail.setValue("DETAIL_SEQNO", gmdRespDetail
						.getResponseDetailSequenceNumber());
				svlGMDresponseDetail.setValue("ORIGIN_TYPE", gmdRespDetail
						.getOriginType());
				svlGMDresponseDetail.setValue("ORIGIN_ID", gmdRespDetail
						.getOriginId());
				svlGMDresponseDetail.setValue("BASIC_SERVICE_CODE",
						gmdRespDetail.getBasicServiceCode());
				svlGMDresponseDetail.setValue("SUPP_SERVICE_CODE",
						gmdRespDetail.getSupplServiceCode());
				svlGMDresponseDetail.setValue("MO_ID", gmdRespDetail
						.getManagedObjectId());
				svlGMDresponseDetail.setValue("PRM_ACTION", gmdRespDetail
						.getParameterAction());
				svlGMDresponseDetail.setValue("MO_LEVEL", gmdRespDetail
						.getManagedObjectLevel());
				svlGMDresponseDetail.setValue("PRM_TYPE_ID", gmdRespDetail
						.getParameterTypeId());
				svlGMDresponseDetail.setValue("PRM_SUBTYPE_ID", gmdRespDetail
						.getParameterSubTypeId());
				svlGMDresponseDetail.setValue("PRM_SET_ID", gmdRespDetail
						.getParameterSetId());
				svlGMDresponseDetail.setValue("PRM_STATUS", gmdRespDetail
						.getParameterStatus());
				svlGMDresponseDetail.setValue("PRM_ATTRIBUTE", gmdRespDetail
						.getParameterAttribute());
				svlGMDresponseDetail.setValue("PRM_VALUES", gmdRespDetail
						.getParameterValues());
				svlGMDresponseDetail.setValue("PRM_PARENT_ID", gmdRespDetail
						.getParameterParentId());
				svlGMDresponseDetail.setValue("PRM_LEVEL", gmdRespDetail
						.getParameterLevel());
				svlGMDresponseDetail.setValue("PRM_SEQNO", gmdRespDetail
						.getParameterSeqNo());
				svlGMDresponseDetail.setValue("PRM_VALUE_SEQNO", gmdRespDetail
						.getParameterValueSeqNo());
				svlGMDresponseDetail.setValue("RESPONSE_PRM_IND", gmdRespDetail
						.paramContainsResponse());
				svlGMDresponseDetail.setValue("PRM_SIBLING_SEQNO", gmdRespDetail
						.getParameterSiblSeqNumber());
				svlGMDresponseDetail.setValue("PRM_VALUE_ID", gmdRespDetail
						.getParameterValueId());
				// Each detail entry carries the detail sequence number plus origin, service,
				// managed object and parameter fields under fixed output keys.
				svlRequestGMDResponseDetailsList.add(svlGMDresponseDetail);
			}
		}
	}
}
