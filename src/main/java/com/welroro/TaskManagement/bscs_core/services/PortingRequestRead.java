/*
 * Serves the PORTING_REQUEST.READ command. execute takes the porting request id, looks the request
 * up in PortingRequestService, and throws a NotFound ComponentException when none exists. Filling
 * the output is handed to the service's setSVLObjectByPortingRequest, so which attributes appear
 * is decided there rather than by the key constants declared in this class. A lazily created
 * singleton registers itself under the command name when it is constructed.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class PortingRequestRead extends DomainService 
				implements DomainServiceAdapter
{
	public final static String WHAT_ID =
	 "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/PortingRequestRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";


	/**
	 * Holds the shared instance created on the first getInstance call.
	 */
	protected static volatile PortingRequestRead _instance;
	protected static final String COMMAND_NAME = "PORTING_REQUEST.READ";

	// in
	protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
	// out
	protected static final String CDF_EXTERNAL_REQUEST_ID = "EXTERNAL_REQUEST_ID";
	/**
	 * Output keys for a single porting request. The response itself is written by
	 * PortingRequestService.
	 */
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

	public PortingRequestRead()
	{
		// Constructing an instance registers it as the handler for COMMAND_NAME.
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

		// IN
		long idi = getMandatoryLongValue(CDF_PORTING_REQUEST_ID, pInput);

		// The lookup result serves as both the existence check and the source object for the
		// output.
		PortingRequest request = PortingRequestService.getInstance().getPortingRequest(idi);
		// A null result stops execution before the output is touched. The exception carries the
		// requested id.
		if ( request == null){
			throw new ComponentException
				("CMS.TaskManagement.PortingRequest.NotFound", new Object[] {idi} );
		}
		// OUT
		PortingRequestService.getInstance().setSVLObjectByPortingRequest(pOutput, request);

	}

	public void initialize()
	{
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}


	/**
	 * Returns the shared instance. On first use it creates, and thereby registers, the handler.
	 */
	public static PortingRequestRead getInstance()
	{
		if ( _instance == null)
		{
			_instance = new PortingRequestRead();
		}
		return _instance;
	}
}
