/*
 * Cancels each request id in a comma separated input string through
 * TaskManagementAdministrator.cancelTaskI. The command keeps going after a request fails and
 * records it in a requestsnotcancelled output list. That list is created only when the first
 * failure happens, through getFailedRequestOutputList. An id missing from the live table is
 * checked against the historical table, so the caller can tell an already processed request from
 * an unknown one.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.TaskManagement.bscs_core.HistoricalProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ErrorDictionary;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.StringTokenizer;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Cancels a comma separated list of provisioning requests and reports
 * the requests that could not be cancelled.
 */
public class RequestsCancel extends CMSManagementService 
                            implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/RequestsCancel.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * General error code for an id that is neither live nor historical.
	 */
	protected static final String RC_REQUEST_NOT_EXISTANT_OR_WRONG_STATE = "CMS.RC6853";
	/**
	 * Error code for an id that was found only among historical, already processed requests.
	 */
	protected static final String RC_REQ_IS_PROCESSED = "CMS.TaskManagement.CancelRequestNotAllowed.ReqIsProcessed";
	protected final static String COMMAND_NAME = "REQUESTS.CANCEL";

	/**
	 * Shared instance that getInstance creates on first use.
	 */
	protected static volatile RequestsCancel _instance = null;

	protected RequestsCancel() {
        initialize();
    }

    public static RequestsCancel getInstance() 
    {
        if (_instance == null) 
            _instance = new RequestsCancel();
        return _instance;
    }
    

	/**
	 * Successfully cancelled ids produce no output; only failures are reported.
	 */
	public void execute(ServiceContext p_context, String name, String version, SVLObject p_input, SVLObject p_output)
			throws ComponentException
	{
		// Receiving input parameters
		String pReqList = getMandatoryStringValue("RE_REQUEST_LIST", p_input);
		// A null list is rejected with CMS.RC2002-001, which names the missing RE_REQUEST_LIST
		// parameter.
		if (NullConversion.isNull(pReqList)) 
		{
			throw new ComponentException("CMS.RC2002-001", new Object[] {
					"RE_REQUEST_LIST"});
		}
		SVLObjectList requestOutList = null;
		SVLObject svl_request = null;
		ExpressionBuilder eb = new ExpressionBuilder();
		// StringTokenizer skips empty tokens, so "5,,7" processes ids 5 and 7 only; duplicates are
		// processed once per occurrence.
		StringTokenizer reqTok = new StringTokenizer(pReqList, ",");
		TaskManagementAdministrator admin = TaskManagementAdministrator.getInstance();
		while (reqTok.hasMoreTokens()) 
		{	// for every request ID, find the Request from the table and 
			// call cancelTask
			String rString = reqTok.nextToken().trim();
			// A token that is not a valid long makes parseLong throw NumberFormatException, which
			// is not caught here, so the ids after it are not processed.
			long lId = Long.parseLong(rString);
			ProvisioningRequest lRequest = null;
			// Matches on the REQUEST column directly, not on a mapped attribute name.
			Expression expression = eb.getField("REQUEST").equal(lId); //lId is request id
			lRequest = (ProvisioningRequest) AbstractFactory.readQueryObject(ProvisioningRequest.class,expression); //lRequest is prov obj
			
			if (lRequest == null) 
			{
				// Look up the request among the already processed ones.
				// If found, report that it is processed instead of the
				// general error code.
				requestOutList = getFailedRequestOutputList(p_output, requestOutList);
				svl_request = xfactory.createSVLObject();
				requestOutList.add(svl_request);
				// The failure entry is created before the historical check, so both outcomes share
				// RE_FAILED and differ only in the error code and text.
				svl_request.setValue("RE_FAILED", lId); //set output

				// Example: id 42 absent from the live table but present in the historical one
				// gives RE_ERROR_CODE equal to RC_REQ_IS_PROCESSED, with "42" as the message
				// argument.
				if (getHistoricalProvisioningRequest(lId)!=null)
				{
					svl_request.setValue("RE_ERROR_CODE",RC_REQ_IS_PROCESSED);
					svl_request.setValue("RE_ERROR_TEXT",
							ErrorDictionary.getInstance().getErrorMessage(RC_REQ_IS_PROCESSED,
									ServiceContext.getCurrent().getLocale(),new Object[]{rString}));
				}
				else
				{
					// If not found then report the general error code
					svl_request.setValue("RE_ERROR_CODE",RC_REQUEST_NOT_EXISTANT_OR_WRONG_STATE);
					svl_request.setValue("RE_ERROR_TEXT",
							ErrorDictionary.getInstance().
							getErrorMessage(RC_REQUEST_NOT_EXISTANT_OR_WRONG_STATE,
									ServiceContext.getCurrent().getLocale(),new Object[]{rString}));
				}
				// Skips the cancel step, because there is no live object to cancel.
				continue;
			}
	
			// The cancel works on the object returned by getInstanceForUpdate, not on the one
			// returned by the query.
			lRequest = (ProvisioningRequest) lRequest.getInstanceForUpdate();

			try 
			{   //cancel behavior 0
				// Calls the administrator with cancel behaviour 0; its boolean result and any
				// ComponentException are the only failure signals.
				boolean bCancelReq = admin.cancelTaskI(lRequest, 0);

				// A plain refusal is recorded with RE_FAILED only, with no error code or text.
				if (!bCancelReq) 
				{
					requestOutList = getFailedRequestOutputList(p_output, requestOutList);
					svl_request = xfactory.createSVLObject();
                    requestOutList.add(svl_request);
                    svl_request.setValue("RE_FAILED", lRequest.getIDI());
				}
			} 
			catch (ComponentException e) 
			{
				// A thrown error is reported with its own code, and its text is localized to the
				// current context's locale using the exception's arguments.
				requestOutList = getFailedRequestOutputList(p_output,requestOutList);
				svl_request = xfactory.createSVLObject();
				requestOutList.add(svl_request);
                svl_request.setValue("RE_FAILED", lRequest.getIDI());
                svl_request.setValue("RE_ERROR_CODE", e.getErrorCode());
                svl_request.setValue("RE_ERROR_TEXT", ErrorDictionary.getInstance()
                        .getErrorMessage(e.getErrorCode(),
                        ServiceContext.getCurrent().getLocale(),
                        e.getArguments()));
			}
		}
	}

	/**
	 * Returns the existing failure list or, on the first failure, creates it and attaches it as
	 * requestsnotcancelled; callers must keep the returned list so later failures go into the same
	 * one.
	 */
	protected SVLObjectList getFailedRequestOutputList(SVLObject p_output,
			SVLObjectList requestOutList)
{
	SVLObjectList lRequestList = requestOutList;
	if (lRequestList == null) 
	{
		lRequestList = xfactory.createSVLObjectList();
		p_output.setValue("requestsnotcancelled", lRequestList);
	}
	return lRequestList;
}
	
	/**
	 * Looks up the same REQUEST column in the historical table and returns null when the id is
	 * absent.
	 */
	protected HistoricalProvisioningRequest getHistoricalProvisioningRequest(long pId)
{
	ExpressionBuilder eb = new ExpressionBuilder();
	Expression expression = eb.getField("REQUEST").equal(pId);
	return (HistoricalProvisioningRequest) AbstractFactory
			.readQueryObject(HistoricalProvisioningRequest.class,
					expression);
}
	
	/**
	 * Binds this object to command version CMD_1_0 of REQUESTS.CANCEL.
	 */
	public void initialize()
	{
		 registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}
}
