/*
 * Routes three read commands to the usage-data service and copies their results into the caller's
 * output object. The constructor takes the shared UsageDataService and then registers this adapter
 * under each of the three command names for CMD_1_0. The registry later hands those commands to
 * execute, which fills a fresh list per call. getInstance creates one shared adapter on its first
 * call.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.UsageData.bscs_core.UsageDataService;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ImplementationRegistry;
import com.welroro.ccb.sfw.application.InconsistentRegistryException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

import java.util.logging.Logger;

public class UsageDataServiceAdapter implements Singleton, DomainServiceAdapter
{
	
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/UsageDataServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Written only inside the synchronized getInstance; volatile makes the assigned reference
	 * visible to other threads.
	 */
	private static volatile UsageDataServiceAdapter instance;
	
	UsageDataService _implementation;
	
	public UsageDataServiceAdapter()
	{
		_implementation = UsageDataService.getInstance();
		// Runs after _implementation is set, so a command dispatched through the registry never
		// reaches a null implementation.
		initialize();
	}
	
	/**
	 * Each branch builds a new list for the service to fill and sets the output key only when the
	 * list has entries, so an empty read leaves the key absent from p_output. The version string
	 * is passed through unchecked, and any other command name throws.
	 */
	public void execute( ServiceContext p_context, String p_commandName, String p_serviceLayerVersion, SVLObject p_input, SVLObject p_output) throws ComponentException, CommandVersionNotSupportedException
	{
		SVLObjectList p_output_list;
		
		if ( "UDR_DISP_ITEM.READ".equals( p_commandName))
		{
			p_output_list = ExchangeFormatFactory.instance().createSVLObjectList();
			_implementation.readDispItem( p_serviceLayerVersion, p_input, p_output_list);
			if ( !p_output_list.isEmpty()) { p_output.setValue( "attributes", p_output_list); }
			return;
		}
		if ( "UDR_DISP_ITEM_DETAILS.READ".equals( p_commandName))
		{
			p_output_list = ExchangeFormatFactory.instance().createSVLObjectList();
			_implementation.readDispItemDetails( p_serviceLayerVersion, p_input, p_output_list);
			if ( !p_output_list.isEmpty()) { p_output.setValue( "Configurable_data_values", p_output_list); }
			return;
		}
		if ( "UNIT_OF_MEASUREMENTS.READ".equals( p_commandName))
		{
			p_output_list = ExchangeFormatFactory.instance().createSVLObjectList();
			_implementation.readUnitOfMeasurements( p_serviceLayerVersion, p_input, p_output_list);
			if ( !p_output_list.isEmpty()) { p_output.setValue( "UnitOfMeasurements", p_output_list); }
			return;
		}
		// Reached only for command names outside the three registered ones.
		throw new CommandVersionNotSupportedException( p_commandName, p_serviceLayerVersion);
	}
	
	public void initialize()
	{
		// All three registrations share one try block, so an exception from the first skips the
		// other two. The exception is logged to SystemLog and not rethrown.
		try
		{
			ImplementationRegistry.registerImplementation( "UDR_DISP_ITEM.READ", "CMD_1_0", this);
			ImplementationRegistry.registerImplementation( "UDR_DISP_ITEM_DETAILS.READ", "CMD_1_0", this);
			ImplementationRegistry.registerImplementation( "UNIT_OF_MEASUREMENTS.READ", "CMD_1_0", this);
		}
		catch (InconsistentRegistryException p_e1)
		{
			Logger.getLogger( "SystemLog").severe( p_e1.toString());
		}
	}
	
	/**
	 * The class lock makes concurrent first calls construct, and so register, only one adapter.
	 */
	public static synchronized UsageDataServiceAdapter getInstance()
	{
		if ( instance == null)
		{
			instance = new UsageDataServiceAdapter();
		}
		return instance;
	}
}
