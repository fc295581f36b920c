/*
 * Resends one provisioning request, selected by the mandatory REQUEST_ID. The request is used only
 * if a single query finds it in status 11 or 12 with no notified stored procedure or one equal to
 * 'N'. The resend itself is done by TaskManagementAdministrator.resendTask. Both failure cases end
 * in a ComponentException, and on success nothing is written to the output.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class RequestResend extends CMSManagementService implements
DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/RequestResend.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";	
	/**
	 * Raised when the administrator refuses the resend.
	 */
	protected final static String RC_RESENDING_TASK_NOT_ALLOWED = "CMS.RC6852";
	/**
	 * Raised when the id matches no request that passes the status and stored procedure filter.
	 */
	protected final static String RC_REQUEST_NOT_EXISTANT_OR_WRONG_STATE = "CMS.RC6853";

	/**
	 * Shared instance that getInstance creates on first use.
	 */
	protected static volatile RequestResend _instance = null;

	protected final static String COMMAND_NAME = "REQUEST.RESEND";

	/**
	 * Protected, so callers outside the package and subclasses obtain the service through
	 * getInstance; constructing it registers REQUEST.RESEND.
	 */
	protected RequestResend() {
		initialize();
	}

	public static RequestResend getInstance() {
		if (_instance == null)
			_instance = new RequestResend();
		return _instance;
	}

	public void execute(ServiceContext p_context, String name, String version,
			SVLObject p_input, SVLObject p_output) throws ComponentException {
		// Receiving input parameters
		long requestId = (getMandatoryLongValue("REQUEST_ID", p_input));

		TaskManagementAdministrator admin = TaskManagementAdministrator
		.getInstance();
		ExpressionBuilder eb = new ExpressionBuilder();
		// request states that may be resent
		long[] requestStati = { 11L, 12L };
		// Combines all conditions in one query, so a missing id, a wrong status and a set stored
		// procedure all produce the same null result below.
		Expression expression = eb.get("_status").in(requestStati).and(
				eb.get("_requestId").equal(requestId)).and(
						eb.get("_notifiedStoredProcedure").isNull().or(
								eb.get("_notifiedStoredProcedure").equal('N')));
		
		ProvisioningRequest provReq = (ProvisioningRequest) AbstractFactory
		.readQueryObject(ProvisioningRequest.class, expression, true);
		
		// The error carries the request id as its only message argument.
		if (provReq == null)
			throw new ComponentException(RC_REQUEST_NOT_EXISTANT_OR_WRONG_STATE,
					new Object[] { Long.valueOf(requestId) });
		
		// The actual resend is delegated to the administrator, whose boolean result decides
		// whether this command fails.
		boolean resended = admin.resendTask(provReq);

		if (resended == false)
			throw new ComponentException(RC_RESENDING_TASK_NOT_ALLOWED);
	
	}

	/**
	 * Binds this object to command version CMD_1_0 of REQUEST.RESEND.
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}
}
