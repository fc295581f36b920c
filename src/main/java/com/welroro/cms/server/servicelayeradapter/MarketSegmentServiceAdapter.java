/*
 * Forwards market-segment and customer-info service-layer commands to a MarketSegmentService it
 * creates itself. The constructor builds that service and calls initialize, which registers this
 * adapter for each command name under CMD_1_0; getInstance keeps one shared adapter. execute
 * matches the command name in turn. Six names reach a MarketSegmentService method, and five return
 * at once with the output untouched, three of them logging a warning. Any other name raises
 * CommandVersionNotSupportedException.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.MarketSegment.bscs_core.MarketSegmentService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

import java.util.logging.Logger;

/**
 * A ServiceAdapter to register and dispatch services
 */
public class MarketSegmentServiceAdapter implements DomainServiceAdapter, Singleton
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/MarketSegmentServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// keep the sole instance
	private static volatile MarketSegmentServiceAdapter instance = null;

	protected static final String WELCOMEPROCS_READ = "WELCOMEPROCS.READ";
	protected static final String JOBTITLES_READ = "JOBTITLES.READ";
	protected static final String NUMBER_OF_EMPLOYEES_READ = "NUMBER_OF_EMPLOYEES.READ";	
	protected static final String INFO_FIELDS_CONTR_READ = "INFO_FIELDS_CONTR.READ";
	protected static final String INFO_FIELDS_READ = "INFO_FIELDS.READ";
	protected static final String INFO_COMBO_VALUES_CONTR_READ = "INFO_COMBO_VALUES_CONTR.READ";
	protected static final String INFO_COMBO_VALUES_READ = "INFO_COMBO_VALUES.READ";
	protected static final String INFO_CHANNELS_READ = "INFO_CHANNELS.READ";
	protected static final String PHONE_USAGE_READ = "PHONE_USAGE.READ";
	protected static final String PHONE_TYPES_READ = "PHONE_TYPES.READ";
	protected static final String CUSTOMER_INFO_WRITE = "CUSTOMER_INFO.WRITE";
	
	/**
	 * Shared java.util.logging logger named SystemLog, used only for the warnings on retired
	 * commands.
	 */
	protected static final Logger _log = Logger
			.getLogger("SystemLog");
	
	/**
	 * references the implementation service which actually performs the commands
	 */
	protected MarketSegmentService servicesImp;
	
	/**
	 * Public, so further instances can exist beside the getInstance one; each builds its own
	 * MarketSegmentService and registers itself on it.
	 */
	public MarketSegmentServiceAdapter()
	{
		this.servicesImp = new MarketSegmentService();
		initialize();
	}
	
	/**
	 * The version is not checked here but handed on to the service, so only the command name picks
	 * the branch; the context is not used.
	 */
	public void execute(ServiceContext p_context, String p_commandName,
			String p_serviceLayerVersion, SVLObject p_input, SVLObject p_output)
			throws ComponentException, CommandVersionNotSupportedException
	{
		
		if (CUSTOMER_INFO_WRITE.equals(p_commandName))
		{
			servicesImp.writeCustomerInfo(p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if (WELCOMEPROCS_READ.equals(p_commandName))
		{
			servicesImp.readWelcomeProcs(p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if (INFO_FIELDS_CONTR_READ.equals(p_commandName))
		{
			servicesImp.readInfoFieldsContr(p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if (INFO_FIELDS_READ.equals(p_commandName))
		{
			servicesImp.readInfoFields(p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if (INFO_COMBO_VALUES_READ.equals(p_commandName))
		{
			servicesImp.readInfoComboValues(p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if (INFO_COMBO_VALUES_CONTR_READ.equals(p_commandName))
		{
			servicesImp.readInfoComboValuesContr(p_serviceLayerVersion, p_input, p_output);
			return;
		}
		// Registered, but returns without logging and leaves the output as passed in;
		// JOBTITLES.READ behaves the same.
		if (INFO_CHANNELS_READ.equals(p_commandName))
		{		
			return;		
		}
		if (PHONE_USAGE_READ.equals(p_commandName))
		{
			_log.warning("Command "+PHONE_USAGE_READ +
				" is no longer support. Result is always empty.");					
			return;			
		}
		if (PHONE_TYPES_READ.equals(p_commandName))
		{
			_log.warning("Command "+PHONE_TYPES_READ +
				" is no longer support. Result is always empty.");					

			return;			
		}
		if (JOBTITLES_READ.equals(p_commandName))
		{		
			return;			
		}
		if (NUMBER_OF_EMPLOYEES_READ.equals(p_commandName))
		{
			_log.warning("Command "+NUMBER_OF_EMPLOYEES_READ +
				" is no longer support. Result is always empty.");					

			return;
		}
		
		// Reached only by names that no branch above matches; the exception carries both the name
		// and the requested version.
		throw new CommandVersionNotSupportedException(p_commandName,
				p_serviceLayerVersion);
	}
	/**
	 * A holder for the singleton like behavior
	 *
	 * @return the instance of the singleton
	 */
	public static synchronized MarketSegmentServiceAdapter getInstance()
	{
		// The whole method is synchronized, so the check and the creation happen under one lock
		// and two callers cannot both create the shared adapter; every call takes the lock.
		if (instance == null)
		{
			instance = new MarketSegmentServiceAdapter();
		}
		return instance;
	}
	
	/**
	 * called only once at star-up time for the singleton instance
	 * initializes the implementation which actually performs the commands
	 * and tells it that this object will implement its commands.
	 */
	public void initialize(){
		// Every command name handled in execute is registered here, each under CMD_1_0 only.
		servicesImp.registerCommandImplementation(WELCOMEPROCS_READ, "CMD_1_0", this);

		servicesImp.registerCommandImplementation(JOBTITLES_READ, "CMD_1_0", this);

		servicesImp.registerCommandImplementation(NUMBER_OF_EMPLOYEES_READ, "CMD_1_0", this);

		servicesImp.registerCommandImplementation(INFO_FIELDS_CONTR_READ, "CMD_1_0", this);

		servicesImp.registerCommandImplementation(INFO_FIELDS_READ, "CMD_1_0", this);
		
		servicesImp.registerCommandImplementation(INFO_COMBO_VALUES_CONTR_READ, "CMD_1_0", this);

		servicesImp.registerCommandImplementation(INFO_COMBO_VALUES_READ, "CMD_1_0", this);

		servicesImp.registerCommandImplementation(INFO_CHANNELS_READ, "CMD_1_0", this);

		servicesImp.registerCommandImplementation(PHONE_USAGE_READ, "CMD_1_0", this);

		servicesImp.registerCommandImplementation(PHONE_TYPES_READ, "CMD_1_0", this);	
			
		servicesImp.registerCommandImplementation(CUSTOMER_INFO_WRITE, 
			"CMD_1_0", this);

	}
}
