/*
 * Serves the PORTING_REQUEST_REMARK.READ command. execute takes a porting request id and an
 * optional history sequence number, checks that the request exists, and asks PortingRequestService
 * for the matching remarks. setOutput places them in a list under "porting request remark".
 * setSVLObject flattens each remark, pulling values from its linked history entry and porting
 * request. When SEQNO is absent, Long.MIN_VALUE is what reaches the service as the sequence
 * number.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestRemark;
import com.welroro.TaskManagement.bscs_core.PortingRequestService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;

public class PortingRequestRemarkRead extends DomainService
			implements DomainServiceAdapter
{
	public final static String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/PortingRequestRemarkRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/**
	 * Holds the shared instance created on the first getInstance call.
	 */
	protected static volatile PortingRequestRemarkRead _instance;
	protected static final String COMMAND_NAME = "PORTING_REQUEST_REMARK.READ";

	protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
	/**
	 * Output attribute holding the remark list. Callers must use this exact lowercase phrase.
	 */
	protected static final String CDF_porting_request_remark = "porting request remark";

	protected static final String CDF_STATUS = "STATUS";
	protected static final String CDF_ENTRY_USER = "ENTRY_USER";
	protected static final String CDF_ENTRY_DATE = "ENTRY_DATE";
	protected static final String CDF_REMARK_SEQNO = "REMARK_SEQNO";
	protected static final String CDF_DESCRIPTION = "DESCRIPTION";
	/**
	 * Optional input that selects the history entry. It is also written back for each remark.
	 */
	protected static final String CDF_SEQNO = "SEQNO";


	public PortingRequestRemarkRead()
	{
		initialize();
	}


	public void execute(ServiceContext pContext,
						String pCommandName,
						String pServiceLayerVersion,
						SVLObject pInput,
						SVLObject pOutput) throws ComponentException
	{
		long id = getMandatoryLongValue(CDF_PORTING_REQUEST_ID, pInput);
		// Default used when the input carries no SEQNO. It is passed to getPortingRequestRemarks
		// unchanged.
		long seqNo = Long.MIN_VALUE;

		// isAttributeSet separates an absent SEQNO from a present one. Only a present value
		// replaces the default.
		if ( pInput.isAttributeSet(CDF_SEQNO))
		{
			seqNo = pInput.getLongValue(CDF_SEQNO);
		}

		// 명령어수행
		PortingRequest request = PortingRequestService.getInstance().getPortingRequest(id);
		// An unknown request id fails with NotFound before any remark lookup is made.
		if ( request == null){
			throw new ComponentException
				("CMS.TaskManagement.PortingRequest.NotFound", new Object[] {id} );
		}

		List<PortingRequestRemark> remarks = 
								PortingRequestService.getInstance().getPortingRequestRemarks(id, seqNo);

		setOutput(pOutput, remarks);
	}

	/**
	 * @param pOutput
	 * @param pRemarks
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	protected void setOutput(SVLObject pOutput, List<PortingRequestRemark> pRemarks)
		throws ValidationException, ComponentException
	{
		SVLObjectList svlList = xfactory.createSVLObjectList();

		// The list is attached before it is filled, so an empty remark result still yields an
		// empty list attribute.
		pOutput.setValue(CDF_porting_request_remark,svlList);

		Iterator<PortingRequestRemark> iter = pRemarks.iterator();
		while (iter.hasNext()){

			SVLObject svlObject = xfactory.createSVLObject();
			svlList.add(svlObject);
			// Each element is appended and then filled, in the iteration order of the service
			// result.
			setSVLObject(svlObject, iter.next());

		}

		return;
	}


	/**
	 * @param pSVLObject
	 * @param pRemark
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	protected void setSVLObject(SVLObject pSVLObject, PortingRequestRemark pRemark)
		throws ValidationException, ComponentException
	{

		// The request id is reached through the chain remark, history entry, porting request,
		// request. Each remark must therefore be linked to a history entry.
		pSVLObject.setValue(CDF_PORTING_REQUEST_ID,
				pRemark.getRequestHistory().getPortingRequest().getRequest().getIDI());

		pSVLObject.setValue(CDF_SEQNO, pRemark.getRequestHistory().getSeqNo());				

		pSVLObject.setValue(CDF_REMARK_SEQNO, pRemark.getRemarkSeqNo());
		pSVLObject.setValue(CDF_DESCRIPTION, pRemark.getDescription());

		pSVLObject.setValue(CDF_ENTRY_USER, pRemark.getEntryUserName());
		// The entry date is written through the inherited setCAASTimeValue helper. The other
		// values are set directly on the object.
		setCAASTimeValue(CDF_ENTRY_DATE, pSVLObject, pRemark.getEntryDate());
		// STATUS is the status of the history entry the remark belongs to, not a status of the
		// remark itself.
		pSVLObject.setValue(CDF_STATUS, pRemark.getRequestHistory().getStatus());
	}

	public void initialize()
	{
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}


	/**
	 * Returns the shared instance. On first use it creates, and thereby registers, the handler.
	 */
	public static PortingRequestRemarkRead getInstance()
	{
		if ( _instance == null)
		{
			_instance = new PortingRequestRemarkRead();
		}
		return _instance;
	}
}
