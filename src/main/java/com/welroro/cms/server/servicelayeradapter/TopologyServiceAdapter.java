/*
 * Dispatches five topology read commands to the TopologyService returned by
 * TopologyService.getInstance. It does not extend CMSManagementService, so execute passes only the
 * version, input and output and no customer. Construction registers this adapter for each command
 * and version, and execute compares the command name against the constants and throws for any name
 * it does not match.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.Topology.bscs_core.TopologyService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * Domain service adapter that dispatches the topology service commands
 * to the TopologyService implementation.
 */
public class TopologyServiceAdapter implements Singleton, DomainServiceAdapter
{
    public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/TopologyServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Command names shared by execute and initialize; requests are matched on these string values.
	 */
	protected static final String MARKETS_READ			  	= "MARKETS.READ";
	protected static final String SUB_MARKETS_READ		= "SUB_MARKETS.READ";
	protected static final String SWITCH_REQUEST_DEF_READ	= "SWITCH_REQUEST_DEF.READ";
	protected static final String HLR_READ        = "HLR.READ";
	protected static final String PROFILES_READ   = "PROFILES.READ";

	/**
	 * This field initializer runs before the constructor body, so _implementation is already set
	 * when initialize registers this adapter with it.
	 */
	protected TopologyService _implementation = TopologyService.getInstance();

	private static volatile TopologyServiceAdapter _instance = null;
	
	public TopologyServiceAdapter() 
	{
		initialize();
	}

	public void execute(ServiceContext p_context, 
						String p_commandName, 
						String p_serviceLayerVersion,
						SVLObject p_input, 
						SVLObject p_output)
			throws ComponentException, CommandVersionNotSupportedException
	{
		// Branch order differs from registration order without effect, since the five constants
		// are distinct and a name can match at most one.
		if (HLR_READ.equals(p_commandName))
		{
            _implementation.hlrRead(p_serviceLayerVersion, p_input, p_output);
		}
		else if (MARKETS_READ.equals(p_commandName))
		{
            _implementation.marketsRead(p_serviceLayerVersion, p_input, p_output);
		}
		else if (PROFILES_READ.equals(p_commandName))
		{
            _implementation.profilesRead(p_serviceLayerVersion, p_input, p_output);
		}
		else if (SUB_MARKETS_READ.equals(p_commandName))
		{
            _implementation.submarketsRead(p_serviceLayerVersion, p_input, p_output);
		}
		else if (SWITCH_REQUEST_DEF_READ.equals(p_commandName))
		{
			_implementation.readSwitchRequestDefinitions(p_serviceLayerVersion, p_input, p_output);
		}
		else
		{
			// Reached for null or any unmatched name, with the name and version passed into the
			// exception.
			throw new CommandVersionNotSupportedException(p_commandName, p_serviceLayerVersion);
		}
	}

	/* Get Singleton instance of TopologyServiceAdapter */
	public static synchronized TopologyServiceAdapter getInstance()
	{
		// getInstance is synchronized on the class, so the null check and the creation run under
		// one lock and concurrent first calls build a single adapter.
		if (_instance == null)
		{
			_instance =  new TopologyServiceAdapter();
		}
		
		return _instance;
	}

	/* Helper method for register all implemented commands with service layers.
	 */ 
	public void initialize() 
	{
		_implementation.registerCommandImplementation(HLR_READ, 		   "CMD_1_0", this);
		_implementation.registerCommandImplementation(MARKETS_READ, 	   "CMD_1_0", this);
		// MARKETS.READ and PROFILES.READ are registered for both CMD_1_0 and CMD_2_0; execute has
		// one branch for each, so only the version string passed to marketsRead and profilesRead
		// tells the two versions apart.
		_implementation.registerCommandImplementation(MARKETS_READ, 	   "CMD_2_0", this);
        _implementation.registerCommandImplementation(PROFILES_READ, 	   "CMD_1_0", this);
        _implementation.registerCommandImplementation(PROFILES_READ, 	   "CMD_2_0", this);
		_implementation.registerCommandImplementation(SUB_MARKETS_READ,    "CMD_1_0", this);
		_implementation.registerCommandImplementation(SWITCH_REQUEST_DEF_READ, "CMD_1_0", this);
	}
}
