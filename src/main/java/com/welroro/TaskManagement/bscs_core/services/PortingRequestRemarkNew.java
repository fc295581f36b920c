/*
 * Handles the PORTING_REQUEST_REMARK.NEW command. execute reads a porting request id and a
 * description, then fetches the latest history entry of that request from PortingRequestService.
 * It attaches a new remark to that entry. The entry must be in update mode first, so a read-only
 * instance is swapped for its update copy before the remark is linked. Nothing is written to
 * pOutput.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaskManagement.bscs_core.HistoricalPortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestRemark;
import com.welroro.TaskManagement.bscs_core.PortingRequestService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class PortingRequestRemarkNew extends DomainService
			implements DomainServiceAdapter
{
	public final static String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/PortingRequestRemarkNew.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/**
	 * Holds the shared instance created on the first getInstance call.
	 */
	protected static volatile PortingRequestRemarkNew _instance;
	protected static final String COMMAND_NAME = "PORTING_REQUEST_REMARK.NEW";

	// in
	protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
	/**
	 * Input key for the remark text, which execute requires along with the request id.
	 */
	protected static final String CDF_DESCRIPTION = "DESCRIPTION";

	protected static final String CDF_ENTRY_USER = "ENTRY_USER";
	protected static final String CDF_STATUS = "STATUS";
	protected static final String CDF_ENTRY_DATE = "ENTRY_DATE";
	protected static final String CDF_REMARK_SEQNO = "REMARK_SEQNO";
	protected static final String CDF_SEQNO = "SEQNO";


	public PortingRequestRemarkNew()
	{
		// Constructing an instance registers it as the handler for COMMAND_NAME.
		initialize();
	}


	public void execute(ServiceContext pContext,
						String pCommandName,
						String pServiceLayerVersion,
						SVLObject pInput,
						SVLObject pOutput) throws ComponentException
	{

		long portingRequestId = getMandatoryLongValue(CDF_PORTING_REQUEST_ID, pInput);
		String description = getMandatoryStringValue(CDF_DESCRIPTION, pInput);

		// History 맨 마지막 status 획득
		HistoricalPortingRequest hRequest =
			PortingRequestService.getInstance().getLastHistoricalPortingRequest( portingRequestId);

		// A request with no history entry cannot take a remark. This raises a
		// HistoricalPortingRequest.NotFound error carrying the request id.
		if ( hRequest == null)
			throw new ComponentException
				("CMS.TaskManagement.HistoricalPortingRequest.NotFound", new Object[] {portingRequestId} );

		
		// An entry that is already an update clone is used as is. Otherwise the update copy
		// replaces it, and the remark is attached to that copy.
		if (!hRequest.isCloneForUpdate())
		{
			hRequest = (HistoricalPortingRequest)hRequest.getInstanceForUpdate();
		}

		// The remark is created through AbstractFactory and linked in both directions: it points
		// to the history entry, and the entry adds it to its remarks.
		PortingRequestRemark remark = (PortingRequestRemark)AbstractFactory.createObject(PortingRequestRemark.class);
		remark.setRequestHistory(hRequest);
		remark.setDescription(description);

		// History attach
		hRequest.addPortingRequestRemark(remark);
	}

	public void initialize()
	{
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}


	/**
	 * Returns the shared instance. On first use it creates, and thereby registers, the handler.
	 */
	public static PortingRequestRemarkNew getInstance()
	{
		if ( _instance == null)
		{
			_instance = new PortingRequestRemarkNew();
		}
		return _instance;
	}

}
