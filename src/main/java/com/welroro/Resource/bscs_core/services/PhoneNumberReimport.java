/*
 * Handles the PHONE_NUMBER.REIMPORT command. It reads the phone number and porting date as
 * mandatory values, the NPCODE and SRC_PLCODE ids with their _PUB strings, and an optional request
 * id, reason and error flag. It passes them to the resource administrator's reimport call, then
 * copies the returned porting request's id, status character, reason id, error code and
 * description into the output. The constructor registers the instance as the CMD_2_0 handler.
 * getInstance lazily builds one shared instance with double-checked locking on the volatile field.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;

import java.util.Date;

/**
 * PhoneNumberReimport class.<pre>
 *
 * Description..: Command Handling
 *
 * </pre>
 */
public class PhoneNumberReimport extends DomainService implements DomainServiceAdapter {

	/**
	 * What String for SCCS.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" +
			"com/welroro/Resource/bscs_core/services/PhoneNumberReimport.java, , 4.31.37, " +
			"4.31.37, @@4.31.37, " + "17-Jun-2021 \"";

	/**
	 * Singleton instance.
	 */
	protected static volatile PhoneNumberReimport _instance = null;

	/*
	 * command names and version
	 */
	protected static final String COMMAND_NAME = "PHONE_NUMBER.REIMPORT";

	protected static final String PORTING_DATE = "PORTING_DATE";

	protected static final String SRC_PLCODE = "SRC_PLCODE";

	protected static final String SRC_PLCODE_PUB = "SRC_PLCODE_PUB";

	protected static final String PHONE_NUMBER = "PHONE_NUMBER";

	protected static final String NPCODE = "NPCODE";
	protected static final String NPCODE_PUB = "NPCODE_PUB";
	protected static final String EXTERNAL_REQUEST_ID = "EXTERNAL_REQUEST_ID";
	protected static final String REASON = "REASON";
	protected static final String PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
	protected static final String STATUS = "STATUS";
	protected static final String ERROR_CODE = "ERROR_CODE";
	protected static final String ERROR_DES = "ERROR_DES";
	protected static final String ERROR_CODE_IND = "ERROR_CODE_IND";

	public PhoneNumberReimport() {
		super();
		initialize();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.
	 * sfw.application.ServiceContext, java.lang.String, java.lang.String,
	 * com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
	 */
	@Override
	public void execute(final ServiceContext context, final String commandName,
			final String serviceLayerVersion, final SVLObject input, final SVLObject output)
			throws CommandVersionNotSupportedException, ComponentException {
		// attributes
		final String phoneNumber;
		String resourceRegulationPUB;
		long resourceRegulationId;

		long sourceNetworkId;
		String sourceNetworkPUB;
		String externalRequestId = null;
		// Long.MIN_VALUE stands for an absent REASON and is passed through to the administrator
		// unchanged.
		long reason = Long.MIN_VALUE;
		// Defaults to false when ERROR_CODE_IND is not set.
		boolean errorInd = false;

		final SVLDate svlDate;

		// input values:
		phoneNumber = getMandatoryStringValue(PHONE_NUMBER, input);
		svlDate = getMandatoryDateValue(PORTING_DATE, input);
		sourceNetworkPUB = getStringValue(SRC_PLCODE_PUB, input);
		resourceRegulationPUB = getStringValue(NPCODE_PUB, input);

		// The numeric ids and their _PUB strings are all read with non-mandatory getters, and
		// every one of them is forwarded to the administrator.
		resourceRegulationId = getLongValue(NPCODE, input);
		sourceNetworkId = getLongValue(SRC_PLCODE, input);

		// Optional attributes are read only when set, so the defaults above survive when they are
		// absent.
		if (input.isAttributeSet(EXTERNAL_REQUEST_ID)) {
			externalRequestId = getStringValue(EXTERNAL_REQUEST_ID, input);
		}
		if (input.isAttributeSet(REASON)) {
			reason = getLongValue(REASON, input);
		}
		if (input.isAttributeSet(ERROR_CODE_IND)) {
			errorInd = getBooleanValue(ERROR_CODE_IND, input);
		}

		// Stays null when the porting date yields no SVLDate, and is converted to the CAAS form
		// only at the call below.
		Date portingDate = null;
		if (svlDate != null) {
			portingDate = svlDate.getDate();
		}

		final ResourceAdministrator adminI = ResourceAdministrator.getInstance();

		// reimport phone number
		final PortingRequest portingRequest = adminI.reImportPhoneNumberI(phoneNumber, resourceRegulationId, resourceRegulationPUB,
				CAASDateConverter.toCAASDate(portingDate), sourceNetworkId, sourceNetworkPUB,
				externalRequestId, reason, errorInd);
		// Output is written only after the reimport returns, so an exception from it leaves this
		// command's output untouched.
		output.setValue(PORTING_REQUEST_ID,
				portingRequest.getIDI());

		// The status is reported as the single character that stateToChar maps the request's
		// current state to.
		output.setValue(STATUS, PortingRequestStatus.stateToChar(portingRequest.getStatus()
				.getStateI()));

		// The reason reported is the id stored on the request's status, not the REASON input.
		output.setValue(REASON, (portingRequest.getStatus()
				.getReasonI()).getIDI());
		output.setValue(ERROR_CODE, portingRequest.getErrorCode());
		output.setValue(ERROR_DES, portingRequest.getErrorDescription());
	}

	/**
	 * Runs from the constructor, so each construction registers that instance as the CMD_2_0
	 * handler for COMMAND_NAME.
	 */
	public void initialize() {
		// register implementation
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}

	/**
	 * Return the only instance of this class. If no instance exists a new one
	 * is created.
	 * @return the instance of this class
	 */
	public static PhoneNumberReimport getInstance()
	{
		// The unsynchronized check skips locking once the instance exists. The check inside the
		// lock stops two threads that both saw null from each constructing and registering an
		// instance. volatile makes a non-null read see a fully constructed object.
		if (_instance == null)
		{
			synchronized (PhoneNumberReimport.class)
			{
				if (_instance == null)
				{
					_instance = new PhoneNumberReimport();
				}
			}
		}
		return _instance;
	}

}
