package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * PhoneNumberValidate class.<pre>
 * 
 * Description..: Command Handling
 * 
 * </pre>
 */
public class PhoneNumberValidate extends DomainService implements DomainServiceAdapter {

	/**
	 * What String for SCCS.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" +
			"com/welroro/Resource/bscs_core/services/PhoneNumberValidate.java, , 4.31.37, " +
			"4.31.37, @@4.31.37, " + "17-Jun-2021 \"";

	/**
	 * Singleton instance.
	 */
	protected static volatile PhoneNumberValidate _instance = null;

	/*
	 * command names and version
	 */
	protected static final String COMMAND_NAME = "PHONE_NUMBER.VALIDATE";

	protected static final String CDF_LOCAL_PREFIX = "LOCAL_PREFIX";

	protected static final String CDF_SUFFIX = "SUFFIX";

	protected static final String CDF_NPCODE = "NPCODE";

	protected static final String CDF_PLCODE = "PLCODE";

	protected static final String CDF_ADDITIONAL_RESOURCE_CHECK = "ADDITIONAL_RESOURCE_CHECK";

	/**
	 * Construction registers this instance as the command handler.
	 */
	public PhoneNumberValidate() {
		super();
		initialize();
	}

	/**
	 * executes command
	 * @param context - the service context
	 * @param commandName - command name
	 * @param serviceLayerVersion - version of the command
	 * @param input - command input
	 * @param output - command output
	 * @throws ComponentException
	 */
	@Override
	public void execute(ServiceContext context, String commandName, String serviceLayerVersion,
			SVLObject input, SVLObject output) throws ComponentException {

		// declare local variables
		String localPrefix = null;
		String suffix;
		long resourceRegulationId;
		long networkId;
		boolean additionalResourceCheck = false;

		// The local prefix is optional; when it is not set, null is passed to the validation.
		if (input.isAttributeSet(CDF_LOCAL_PREFIX)) {
			localPrefix = input.getStringValue(CDF_LOCAL_PREFIX);
		}

		// Suffix, NPCODE and PLCODE are read through the mandatory getters, unlike the optional
		// prefix and check flag.
		suffix = getMandatoryStringValue(CDF_SUFFIX, input);
		resourceRegulationId = getMandatoryLongValue(CDF_NPCODE, input);
		networkId = getMandatoryLongValue(CDF_PLCODE, input);

		// The additional resource check stays off unless the input explicitly sets it.
		if (input.isAttributeSet(CDF_ADDITIONAL_RESOURCE_CHECK)) {
			additionalResourceCheck = input.getBooleanValue(CDF_ADDITIONAL_RESOURCE_CHECK);
		}

		// get instance of resource administrator and validate resource
		final ResourceAdministrator ra = ResourceAdministrator.getInstance();
		// Nothing is written to the output; the caller learns the result only from whether this
		// call returns normally or throws.
		ra.validatePhoneNumber(localPrefix, suffix, resourceRegulationId, networkId,
				additionalResourceCheck);

	}

	/**
	 * Binds PHONE_NUMBER.VALIDATE at version CMD_1_0 to this instance.
	 */
	public void initialize() {

		// register implementation
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);

	}

	/**
	 * Return the only instance of this class. If no instance exists a new one
	 * is created.
	 * @return the instance of this class
	 */
	public static PhoneNumberValidate getInstance()
	{
		// A new instance is created only while the field is still null; later calls return the
		// stored one.
		if (_instance == null)
		{
			_instance = new PhoneNumberValidate();
		}
		return _instance;
	}

}
