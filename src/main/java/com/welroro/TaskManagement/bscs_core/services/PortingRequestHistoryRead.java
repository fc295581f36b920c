/*
 * Serves the PORTING_REQUEST_HISTORY.READ command. execute reads a porting request id from the
 * input, confirms through PortingRequestService that the request exists, and then fetches its
 * historical entries from the same service. setOutput wraps these entries in a list stored under
 * the "porting request history" attribute, and setSVLObject fills one list element per history
 * record. When a record carries a DN id, the directory number is looked up through the service.
 * Several attributes are set only when NullConversion reports the source value as non-null, so
 * callers must check whether they are present.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.TaskManagement.bscs_core.HistoricalPortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestBase;
import com.welroro.TaskManagement.bscs_core.PortingRequestService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.List;

public class PortingRequestHistoryRead extends DomainService
			implements DomainServiceAdapter
{
	public final static String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/PortingRequestHistoryRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/**
	 * Holds the shared instance created by getInstance. It is volatile so that a newly assigned
	 * reference is seen by other threads.
	 */
	protected static volatile PortingRequestHistoryRead _instance;
	/**
	 * Command name under which initialize registers this object.
	 */
	protected static final String COMMAND_NAME = "PORTING_REQUEST_HISTORY.READ";

	// in, out
	protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
	/**
	 * Output attribute that holds the list of history entries. Callers must use this exact
	 * lowercase phrase, spaces included.
	 */
	protected static final String CDF_porting_request_history = "porting request history";

	/**
	 * Keys written into each history entry by setSVLObject. PORTING_REQUEST_ID is also the input
	 * key that execute reads.
	 */
	protected static final String CDF_SEQNO = "SEQNO";
	protected static final String CDF_EXTERNAL_REQUEST_ID = "EXTERNAL_REQUEST_ID";
	protected static final String CDF_REASON = "REASON";
	protected static final String CDF_STATUS = "STATUS";
	protected static final String CDF_REQUEST_TYPE_ID = "REQUEST_TYPE_ID";
	protected static final String CDF_PORTING_DATE = "PORTING_DATE";
	protected static final String CDF_DN_ID = "DN_ID";
	protected static final String CDF_DIRNUM = "DIRNUM";
	protected static final String CDF_DN_STATUS = "DN_STATUS";
	protected static final String CDF_HMCODE = "HMCODE";
	protected static final String CDF_CO_ID = "CO_ID";
	protected static final String CDF_CS_ID = "CS_ID";
	protected static final String CDF_SOURCE_PLCODE = "SOURCE_PLCODE";
	protected static final String CDF_TARGET_PLCODE = "TARGET_PLCODE";
	protected static final String CDF_TRANSMIT_DATE = "TRANSMIT_DATE";
	protected static final String CDF_ERROR_CODE = "ERROR_CODE";
	protected static final String CDF_ERROR_DES = "ERROR_DES";
	protected static final String CDF_CREATION_DATE = "CREATION_DATE";
	protected static final String CDF_CREATION_USER = "CREATION_USER";
	protected static final String CDF_MOD_DATE = "MOD_DATE";
	protected static final String CDF_MOD_USER = "MOD_USER";

	public PortingRequestHistoryRead()
	{
		// Registration happens in the constructor, so creating any instance, not only through
		// getInstance, binds the command to that instance.
		initialize();
	}


	/*
	 *  (non-Javadoc)
	 * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(ServiceContext, String, String, SVLObject, SVLObject)
	 */
	public void execute(ServiceContext pContext,
						String pCommandName,
						String pServiceLayerVersion,
						SVLObject pInput,
						SVLObject pOutput) throws ComponentException
	{
		
		// The same id drives both the existence check and the history fetch below.
		long idi = getMandatoryLongValue(CDF_PORTING_REQUEST_ID, pInput);

		// 명령어수행
		PortingRequest request = PortingRequestService.getInstance().getPortingRequest(idi);
		// An unknown id raises a NotFound ComponentException with the id as its argument, so the
		// caller gets an error rather than an empty history list.
		if ( request == null){
			throw new ComponentException
				("CMS.TaskManagement.PortingRequest.NotFound", new Object[] {idi} );
		}

		// 명령어수행
		// * History 반환
		List<HistoricalPortingRequest> hPortingRequests = 
			 		PortingRequestService.getInstance().getHistoricalPortingRequests(idi);

		// The output is written only after both lookups have succeeded, so a failed lookup leaves
		// pOutput untouched.
		setOutput(pOutput, hPortingRequests);
	}


	/**
	 * @param pOutput
	 * @param pRequest
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	protected void setOutput(SVLObject pOutput, List<HistoricalPortingRequest> pRequest)
		throws ValidationException, ComponentException
	{
		SVLObjectList svlList = xfactory.createSVLObjectList();
		// The list is attached before it is filled, so a request with no history still yields an
		// empty list attribute rather than a missing one.
		pOutput.setValue(CDF_porting_request_history,svlList);

		Iterator<HistoricalPortingRequest> iter = pRequest.iterator();
		while (iter.hasNext()){

			SVLObject svlObject = xfactory.createSVLObject();
			// Each element is appended before it is populated, so the output order follows the
			// iteration order of the service's list.
			svlList.add(svlObject);
			setSVLObject(svlObject, iter.next());
		}
		return;
	}


	/**
	 * @param pSVLObject
	 * @param pRequest
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	protected void setSVLObject(SVLObject pSVLObject, HistoricalPortingRequest pRequest)throws ValidationException, ComponentException
	{
		// 명령어수행
		// * History 반환
		PortingRequestBase prb = pRequest.getPortingRequest().getRequestBase();

		// The request id comes from the porting request's base object, not from the history record
		// itself.
		pSVLObject.setValue(CDF_PORTING_REQUEST_ID, prb.getIDI());

		if(!NullConversion.isNull(prb.getExternalRequestId())){
			pSVLObject.setValue(CDF_EXTERNAL_REQUEST_ID, prb.getExternalRequestId());
		}

		pSVLObject.setValue(CDF_SEQNO, pRequest.getSeqNo());
		pSVLObject.setValue(CDF_STATUS, pRequest.getStatus());

		if (!NullConversion.isNull(pRequest.getReasonId()))
			pSVLObject.setValue(CDF_REASON, pRequest.getReasonId());

		pSVLObject.setValue(CDF_REQUEST_TYPE_ID, pRequest.getActionIdI());

		// Dates are converted through xfactory. PORTING_DATE becomes a date value, while the
		// transmit, creation and modification stamps become date-time values.
		pSVLObject.setValue(CDF_PORTING_DATE, xfactory.createSVLDate(pRequest.getPortingDate()));

		pSVLObject.setValue(CDF_DN_ID, pRequest.getDNIDI());

		// DIRNUM and DN_STATUS need a second lookup by DN id and are written only when the record
		// has one. DN_ID itself is set unconditionally just above.
		if (!NullConversion.isNull( pRequest.getDNIDI())){
			DirectoryNumber dn =
						PortingRequestService.getInstance().getDirectoryNumber(pRequest.getDNIDI() );
			pSVLObject.setValue(CDF_DIRNUM, dn.getNumberI());
			pSVLObject.setValue(CDF_DN_STATUS, dn.getStateI().getResourceStateDesc());
		}

		if (!NullConversion.isNull(pRequest.getContractIdI()))
			pSVLObject.setValue(CDF_CO_ID, pRequest.getContractIdI());

		if (!NullConversion.isNull(pRequest.getCustomerIdI()))
			pSVLObject.setValue(CDF_CS_ID, pRequest.getCustomerIdI());

		if (!NullConversion.isNull(pRequest.getHmcodeI()))
			pSVLObject.setValue(CDF_HMCODE, pRequest.getHmcodeI());

		// From here on, every field is copied without a null check.
		pSVLObject.setValue(CDF_SOURCE_PLCODE, pRequest.getSourceNetworkI());
		pSVLObject.setValue(CDF_TARGET_PLCODE, pRequest.getTargetNetworkI());
		pSVLObject.setValue(CDF_TRANSMIT_DATE, xfactory.createSVLDateTime(pRequest.getTransmitDate()));
		pSVLObject.setValue(CDF_ERROR_CODE, pRequest.getErrorCode());
		pSVLObject.setValue(CDF_ERROR_DES, pRequest.getErrorDescription());
		pSVLObject.setValue(CDF_CREATION_DATE, xfactory.createSVLDateTime(pRequest.getEntryDate()));
		pSVLObject.setValue(CDF_CREATION_USER, pRequest.getEntryUserName());
		pSVLObject.setValue(CDF_MOD_DATE, xfactory.createSVLDateTime(pRequest.getModifyDate()));
		pSVLObject.setValue(CDF_MOD_USER, pRequest.getModifyUserName());

	}

	public void initialize()
	{
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}


	/**
	 * Synchronized so that concurrent first calls share one check-and-create step and only one
	 * instance is built.
	 */
	public static synchronized PortingRequestHistoryRead getInstance()
	{
		if ( _instance == null)
		{
			_instance = new PortingRequestHistoryRead();
		}
		return _instance;
	}
}
